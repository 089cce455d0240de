/*
 * On the "updateApp" action, fetches a JSON version record from a fixed server and compares its
 * version with the installed versionName. If the server's version is newer, it downloads the APK
 * to external storage and opens the system installer. Control goes from execute to a UI-thread
 * runnable that builds the progress dialog. downFile then streams the file on a worker thread,
 * down posts a message to the main-looper handler, and the handler closes the dialog and calls
 * update. The shared field pd must be set before downFile runs.
 */
package com.drabera.mobile.android.deerjet.mydeer.plugin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.drabera.mobile.android.deerjet.mydeer.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class AppVersionControl extends CordovaPlugin {

    ProgressDialog pd = null;
    String UPDATE_SERVERAPK = "MyDeer.apk";

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Returning false tells Cordova this plugin does not handle the action.
        if (!action.equals("updateApp")) return false;
        HttpRequestor requestor = new HttpRequestor();
        try{
            //edit url here
            String serverConf = requestor.doGet("http://update.vendor.example:9603/mobi/version?type=android");
            Gson gson  = new Gson();
            ServerConfBean serverConfBean = gson.fromJson(serverConf, ServerConfBean.class);
            String downUrl = serverConfBean.getpUrl();
            String serverVersion = serverConfBean.getVersion();

            String currentVersion = getCurrentVersion();
            // Both versions become single integers so a plain comparison decides, e.g. 1.2.3 gives
            // 1203 and 1.3 gives 1300, so 1.3 counts as newer.
            int serverVersionInt = getVersionTotal(serverVersion);
            int currentVersionInt = getVersionTotal(currentVersion);
            if (currentVersionInt < serverVersionInt){
                if (action.equals("updateApp")){
                    // Dialogs must be built on the UI thread; execute returns true at once without
                    // waiting for the download.
                    MainActivity.myMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd = new ProgressDialog(MainActivity.myMainActivity);
                            pd.setTitle("正在下载");
                            pd.setMessage("请稍后。。。");
                            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            downFile(downUrl);
                        }
                    });
                    return true;
                }

            }
            return true; // already the latest version
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Reached only after an exception in the steps above; the user is told to download the app
        // manually, and false is returned.
        MainActivity.myMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.myMainActivity);
                ad.setTitle("升级失败").setMessage("请访问www.store.example下载最新版小鹿助手！");
                ad.show();
            }
        });

        return false;
    }


    /**
     * Returns the installed versionName, or an empty string if the lookup fails, which
     * getVersionTotal turns into 0.
     */
    public String getCurrentVersion(){
        String version = "";
        try{
            PackageManager manager = MainActivity.myMainActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MainActivity.myMainActivity.getPackageName(), 0);
            version = info.versionName;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Weights major by 1000, minor by 100 and patch by 1; only two- or three-part strings count,
     * other shapes give 0, and a non-numeric part throws NumberFormatException.
     */
    public int getVersionTotal(String version) {
        int versionTotal = 0;
        if (version != null && !"".equals(version)) {
            String[] versionArr = version.split("\\.");
            if ( versionArr != null && versionArr.length == 3 )
            versionTotal = Integer.parseInt(versionArr[0])*1000 + Integer.parseInt(versionArr[1])*100 + Integer.parseInt(versionArr[2])*1;
            else if (versionArr != null && versionArr.length == 2 )
                versionTotal = Integer.parseInt(versionArr[0])*1000 + Integer.parseInt(versionArr[1])*100;
        }
        return versionTotal;
    }

    /**
     * Must be called on the UI thread because it shows the dialog; network and file work run on a
     * new thread.
     */
    public void downFile(final String url){
        pd.show();
        new Thread(){
            @SuppressWarnings("resource")
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try{
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null){
                        // Fixed file name at the external storage root, overwritten on each
                        // download; update reads the same path.
                        File file = new File(Environment.getExternalStorageDirectory(),UPDATE_SERVERAPK);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] b = new byte[1024];
                        int bytesRead = -1;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((bytesRead = is.read(b))!=-1){
                            fileOutputStream.write(b,0,bytesRead);
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null){
                        fileOutputStream.close();
                    }
                    // The install step starts only after the file is fully written; any exception
                    // skips it.
                    down();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                finally {
                    // Releases the client's connections whether or not the download succeeded.
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /**
     * Bound to the main looper so the dialog cancel and the installer launch run on the UI thread;
     * the message content is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.cancel();
            update();
        }
    };

    public void down(){
        new Thread(){
            public void run() {
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
            }
        }.start();
    }

    public void update(){
        // ACTION_VIEW with the package-archive MIME type asks the system installer to open the
        // downloaded file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),UPDATE_SERVERAPK)),
                "application/vnd.android.package-archive");
        MainActivity.myMainActivity.startActivity(intent);
    }
}
