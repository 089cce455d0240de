/*
 * Fetches a URL with an HTTP GET and returns the response body as a UTF-8 string. Any status other
 * than 200 is thrown as an Exception naming the status and URL. Each call builds its own client
 * and shuts down its connection manager in the finally block, whether the call returns or throws.
 */
package com.drabera.mobile.android.deerjet.mydeer.plugin;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequestor {

    @SuppressWarnings("resource")
    public String doGet(String url) throws Exception {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                throw new Exception("HTTP " + status + " from " + url);
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
