/*
 * Maps three broadcast action strings to the three callback methods. Actions that match none of
 * them are ignored, as are broadcasts that arrive before a callback is set.
 */
package com.dornebex.timeBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static field, so a callback set through any receiver instance is seen by every instance,
     * including ones the system creates to deliver broadcasts.
     */
    private static AlarmCallback listener;

    public interface  AlarmCallback {
        void showUnderAgeDialog();
        void sendAlive();
        void showSleepDialog();
    }

    public  void setAlarmCallback(AlarmCallback alarmCallback){
        // Written through this, but it assigns the static field shared by all instances.
        this.listener = alarmCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("SHLog", "action = "+action);
        if ("underAgeDialog".equals(action)) { //实名制dialog
            if(listener!=null)
                listener.showUnderAgeDialog();
        }else if ("underAgeAlive".equals(action)){ //实名制实时时间发送
            if(listener!=null)
                listener.sendAlive();
        }else if("underAgeSleepTime".equals(action)){
            if(listener!=null)
                listener.showSleepDialog();
        }

    }

}
