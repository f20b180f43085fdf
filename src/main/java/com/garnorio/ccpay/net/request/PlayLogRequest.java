/*
 * Reports how long the game was played, plus any error log cached in SharedPreferences, along with
 * app and device details. The constructor reads the cached log and sets crashFlag to 1 when the
 * log is non-empty. execute sends only when the play time is non-zero and the app is in the
 * foreground, and it clears the cached time and log before sending. The static helpers read and
 * write that cache in one preferences file. The request is flagged unsigned, and its reply is not
 * parsed.
 */
package com.garnorio.ccpay.net.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.AppUtils;
import com.garnorio.ccpay.util.DeviceUtils;
import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.ForegroundUtils;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 游玩时间上传，同时附带本地缓存的错误日志
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayLogRequest extends ApiTask {

    /**
     * Read once in the constructor, so a log saved after that point is not part of this request.
     */
    public String errorLog;
    public int crashFlag;

    long playTime;

    public PlayLogRequest(Context ctx,long playTime, AbstractCallback cb) {
        super(ctx, cb);

        errorLog = getErrorLog(ctx);
        if(TextUtils.isEmpty(errorLog)){
            crashFlag = 0;
        }else{
            crashFlag = 1;
        }

        this.playTime = playTime;

        apiMethod = "reportLog.developGame.uploadUserPlayLog";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Returns null for every reply, so no data is taken from the server's answer.
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {

        params.put("report_package_name", mContext.getPackageName() );
        params.put("report_version_code", AppUtils.getVersionCode(mContext));
        params.put("report_version_name", AppUtils.getVersionName(mContext));

        //为空时上报 "unknown"
        String modelTemp= Build.MANUFACTURER;
        if(TextUtils.isEmpty(modelTemp)){
            modelTemp = "unknown";
        }
        params.put("report_manufacturer", modelTemp);

        modelTemp= Build.MODEL;
        if(TextUtils.isEmpty(modelTemp)){
            modelTemp = "unknown";
        }
        params.put("report_model_name", modelTemp);

        params.put("report_os_version", Build.VERSION.RELEASE);


        String systemUi = DeviceUtils.getSystemUiName();
        // The system UI name is cut to its first 64 characters, so a 70-character name sends
        // characters 0 to 63.
        if(systemUi.length()>64){
            systemUi = systemUi.substring(0,64);
        }
        params.put("system_ui_name", systemUi);

        params.put("play_time", playTime);
        params.put("crash_flag", crashFlag);
        params.put("crash_bug_log", errorLog);

    }

    @Override
    public void execute() {
        FileUtils.log("playTime >>>> " + playTime);

        FileUtils.log("playTime >>>> " + ForegroundUtils.isForeground(mContext));

        // With zero play time, or with the app in the background, nothing is sent and the cache
        // stays as it was.
        if(playTime !=0 && ForegroundUtils.isForeground(mContext)){
            //上传前清空本地缓存的游玩时间和错误日志
            savePlayTime(mContext,0);
            saveErrorLog(mContext,"");
            super.execute();
        }

    }


    @Override
    public boolean isSigned() {
        // Returns false so this request is flagged as not signed.
        return false;
    }


    /**
     * Returns 0 when nothing has been saved.
     */
    public static long getPlayTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        return preferences.getLong("play_time", 0);
    }

    /**
     * Builds a request with an empty callback, so nothing observes the outcome, and runs execute,
     * which may send nothing.
     */
    public static void uploadPlayLog(final Context ctx,long playTime) {
        PlayLogRequest request = new PlayLogRequest(ctx,playTime, new AbstractCallback(){
        });

        request.execute();
    }

    public static void savePlayTime(Context context,long playTime){
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("play_time", playTime);
        // apply writes to disk asynchronously, but the in-memory value read back on the next line
        // is already updated.
        editor.apply();
        FileUtils.log("readPlayTime(context) >>>> "  +  getPlayTime(context));
    }

    public static void saveErrorLog(Context context,String log){
        FileUtils.log("log):"+log);
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("error", log);
        editor.apply();
        FileUtils.log("readErrorLog(context):"+getErrorLog(context) );
    }

    /**
     * Returns an empty string when no log has been saved, which the constructor treats as no
     * crash.
     */
    public static String getErrorLog(Context context){
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        return preferences.getString("error", "");
    }




}
