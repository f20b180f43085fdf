/*
 * Submits a rebate application for a game with package id, role, server, account type, the account
 * to apply for, recharge date and contact account. Unlike most requests here, the fields are
 * public and set through setters after construction, so callers must fill them before the request
 * is sent. putParams copies all eight fields as they stand, nulls included. parseResponse returns
 * the server's msg with 200 on success or -1 on rejection.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class RebateGameApplyRequest extends ApiTask {
    /**
     * Kept as a string here, while the config and game time requests send packageId as an int.
     */
    public String packageId;
    /**
     * 角色名称
     */
    public String roleName;
    /**
     * 角色ID
     */
    public String roleId;
    /**
     * 游戏区服名
     */
    public String serverName;
    /**
     * 返利游戏申请账号的类型
     */
    public String accountType;
    /**
     * 要申请的CC账号
     */
    public String ccplayAccount;
    /**
     * 充值日期
     */
    public String rechargeDate;
    /**
     * 联系账号
     */
    public String contactAccount;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCcplayAccount(String ccplayAccount) {
        this.ccplayAccount = ccplayAccount;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    /**
     * Leaves every field null; the setters supply the values.
     */
    public RebateGameApplyRequest(Context ctx, ApiCallback cb) {
        super(ctx, cb);
        apiMethod = "v3.content.userRebateGameApply";
    }

    /**
     * Both branches need msg; if it is missing, getString throws and defaultError is returned.
     */
    public Object parseResponse(JSONObject response) {
        ApiResult result = null;
        try {
            JSONObject object = response.getJSONObject(apiMethod);
            if (object.getBoolean("isSuccess")) {
                String msg = object.getString("msg");
                result = new ApiResult(200, msg);
            } else {
                String msg = object.getString("msg");
                result = new ApiResult(-1, msg);
            }
        } catch (Exception e) {
            // Parse errors are mapped to defaultError without printing a stack trace.
            result = defaultError;
        }
        return result;
    }

    public void putParams(TreeMap<String, Object> params) {
        params.put("packageId", packageId);
        params.put("roleName", roleName);
        params.put("roleId", roleId);
        params.put("serverName", serverName);
        params.put("accountType", accountType);
        params.put("ccplayAccount", ccplayAccount);
        params.put("rechargeDate", rechargeDate);
        params.put("contactAccount", contactAccount);
    }
}
