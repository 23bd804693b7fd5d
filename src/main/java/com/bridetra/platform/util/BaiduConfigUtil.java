/*
 * Builds a diagnostic JSON report and can show it in a dialog. Both rely on a static folder that
 * initReport or showConfigDialog sets from a context. initReport resets the file to "{}" and then
 * calls saveValue once per key. Each saveValue reads the whole file through readConfig, parses it,
 * adds one key and rewrites the file through writeConfig, so every write repeats the full read and
 * parse. The remaining helpers check a debug switch file, test for the main thread and list the
 * call stack.
 */
package com.bridetra.platform.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a JSON report in config_baidu.json in the app's private files folder. Every write is
 * skipped when that file or the folder is absent, so reporting only happens where the file was
 * placed beforehand.
 */
public class BaiduConfigUtil {

    // The report holds the app key and this device's id, so it stays out of shared storage. Set
    // from the context that initReport or showConfigDialog is given; no report is found before.
    private static File storageDir;

    /**
     * If the file is empty or can't be parsed, the JSONObject constructor throws, so the key is
     * dropped and only a stack trace is printed.
     */
    public static void saveValue(String key,String value){

        if(BaiduConfigUtil.isConfigExists()) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(readConfig());
                jsonObj.put(key,value);
                writeConfig(jsonObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The folder is set before the existence check, so the dialog works without initReport. It
     * shows the raw file text, and the button has no listener, so it only dismisses.
     */
    public static void showConfigDialog(Context context){
        storageDir = context.getFilesDir();
        if(BaiduConfigUtil.isConfigExists()) {
            new AlertDialog.Builder(context).setMessage(readConfig()).setPositiveButton("确定", null).show();
        }
    }

    public static void checkDebugSwitch(){
        // Unlike the report, the switch file is looked up at the root of external storage.
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/logcontroller.json";
        File switchFile=new File(path);
        if(switchFile.exists()){
            // This only ever switches debugging on; a missing file leaves Constants.DEBUG as it
            // was.
            Constants.DEBUG=true;
        }
    }

    public static boolean isConfigExists(){
        String path=getStoragePath()+"/config_baidu.json";
        File configFile=new File(path);
        if(configFile.exists()){
            return true;
        }else{
            return false;
        }
    }

    public static String getStoragePath(){
        // String.valueOf turns an unset folder into the text "null", so before initialization the
        // checked paths are relative ones starting with that text.
        return String.valueOf(storageDir);
    }


    /**
     * 读取文件内容
     */
    public static String readConfig() {
        // This value is returned as is when the file is missing or a read fails, so callers get ""
        // rather than null.
        String text = "";

        try {
            String path=getStoragePath()+"/config_baidu.json";
            File configFile=new File(path);

            if (configFile.isFile() && configFile.exists()) {

                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(configFile));
                BufferedReader bufferedReader = new BufferedReader(read);

                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator; JSON stays parsable because raw line
                    // breaks can only sit between its tokens.
                    text += lineTxt;
                }
                read.close();
            } else {
                System.out.println("文件不存在");
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }

        return text;
    }

    public static void writeConfig(String content){
        // Only the folder is checked, so a missing file is created. FileOutputStream truncates an
        // existing file, so content replaces it completely.
        if(new File(getStoragePath()).exists()) {
            try {

                FileOutputStream fos = new FileOutputStream(getStoragePath()+"/config_baidu.json");
                try {
                    // getBytes uses the platform default charset, which is the same default
                    // readConfig decodes with through InputStreamReader.
                    fos.write(content.getBytes());
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static void resetConfig(){
        if(new File(getStoragePath()).exists()) {
            try {
                File configFile = new File(getStoragePath()+"/config_baidu.json");
                if(configFile.exists()){
                    configFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(getStoragePath()+"/config_baidu.json");
                try {
                    // "{}" gives saveValue a parsable empty object to add keys to.
                    fos.write("{}".getBytes());
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isMainThread(){
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        if(Looper.myLooper() == Looper.getMainLooper()){
            return true;
        }else{
            return false;
        }
    }

    public static String getCallStackNames(){

        StringBuffer sb=new StringBuffer();

        // Elements start at the innermost frame, so the first names come from the capture and this
        // method. Each name is followed by "&", e.g. frames a and b give "a&b&".
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();

        for(int i=0; i<traceElements.length; i++)
        {
            sb.append(traceElements[i].getMethodName());
            sb.append("&");
        }

        return sb.toString();
    }


    public static void initReport(Context context){
        // Set before isConfigExists so the check looks in this context's files folder.
        storageDir = context.getFilesDir();
        try {
            if(isConfigExists()){
                // Clearing first means the report holds only keys from this run.
                resetConfig();
                saveValue("sdk_初始化","ok");
                saveValue("sdk_版本号","2.2.0");
                saveValue("sdk_日期","2015-03-05");
                saveValue("game_包名",context.getPackageName());
                saveValue("game_appid", AppMetaData.of(context).getString(
                        "mAppid"));
                saveValue("game_appkey", AppMetaData.of(context).getString(
                        "mAppkey"));
                // getPackageInfo can throw NameNotFoundException. The outer catch then skips every
                // later key, while keys already saved stay in the file.
                saveValue("game_versionCode",String.valueOf(context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode));
                saveValue("game_versionName",context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName);
                saveValue("init_堆栈",getCallStackNames());
                saveValue("init_主线程",String.valueOf(isMainThread()));
                saveValue("udid", DeviceId.get());
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }






}
