package com.elberia.webkit;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

// Collects device and app details and reports them together with the given state
class AwpEnvironment$1 implements Runnable {
    private AwpEnvironment environment;
    private int state;

    AwpEnvironment$1(AwpEnvironment awpEnv, int i) {
        this.environment = awpEnv;
        this.state = i;
    }

    @Override
    public void run() {
        try {
            if (this.state == 0) {
                AwpEnvironment.access$3900(this.environment.context);
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("awp-androidmodel", Build.MODEL);
            jSONObject.put("awp-androidid", Settings.Secure.getString(this.environment.context.getContentResolver(), "android_id"));
            jSONObject.put("awp-androidversion", Build.VERSION.SDK_INT);
            jSONObject.put("awp-packagename", this.environment.context.getPackageName());
            PackageManager packageManager = this.environment.context.getPackageManager();
            jSONObject.put("awp-appname", (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.environment.context.getPackageName(), 0)));
            jSONObject.put("awp-appid", TextUtils.isEmpty(this.environment.appId) ? "" : this.environment.appId);
            jSONObject.put("awp-version", AwpVersion.getAwpVersion());
            jSONObject.put("awp-state", this.state);
            AwpEnvironment.access$4100(jSONObject.toString());
        } catch (Throwable th) {
        }
    }
}
