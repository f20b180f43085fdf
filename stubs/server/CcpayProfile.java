package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's account centre, part of CcpayApi, on the accounts of CcpayAccounts: the profile
 * (account, nickname, phone), nickname and password changes, phone changes with the codes sent to the old and the
 * new phone (a phone bound to another account is named with that account, and moves with a new code), uploaded
 * pictures (served back under /ccpay/image/ID) and account deletion requests, which need uploaded pictures.
 */
public class CcpayProfile {
    private final CcpayApi api;
    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Accounts that have paid, by uid: their phone stays theirs. */
    public final Set<String> recharged = ConcurrentHashMap.newKeySet();
    /** The deletion requests received, their params with the account's uid. */
    public final List<JSONObject> deletions = new CopyOnWriteArrayList<>();

    CcpayProfile(CcpayApi api) {
        this.api = api;
    }

    Object answer(String method, JSONObject params, String uid, String base) throws CcpayApi.Refused, JSONException {
        CcpayAccounts accounts = api.accounts;
        switch (method) {
            case "v3.sdk.profile":
                CcpayAccounts.Account account = accounts.loggedIn(uid);
                return new JSONObject().put("userName", account.userName).put("nickname", nicknames.getOrDefault(uid, ""))
                        .put("phone", account.phone == null ? "" : account.phone);
            case "v3.user.updateProfile":
                accounts.loggedIn(uid);
                nicknames.put(uid, params.optString("nickname"));
                return new JSONObject();
            case "v3.user.updatePassword":
                account = accounts.loggedIn(uid);
                if (!account.password.equals(params.optString("old_password"))) {
                    throw new CcpayApi.Refused(1007, "原密码错误");
                }
                account.password = CcpayAccounts.checkPassword(params.optString("new_password"));
                return new JSONObject();
            case "v3.user.sendUpdatePhoneSms":
                return accounts.sendCode(params.optString("new_phone"));
            case "v3.user.checkCurrentPhoneForUpdatePhone":
                accounts.checkCode(String.valueOf(accounts.loggedIn(uid).phone), params.optString("validate_code"), false);
                return new JSONObject();
            case "v3.user.updatePhone":
                return updatePhone(accounts.loggedIn(uid), params);
            case "v4.sdkUser.updatePhone":
                account = accounts.loggedIn(uid);
                CcpayAccounts.Account other = accounts.accounts.get(params.optString("oldUserId"));
                if (other == null || other.phone == null) {
                    throw new CcpayApi.Refused(1006, "该手机号未绑定账号");
                }
                accounts.checkCode(other.phone, params.optString("validateCode"), true);
                account.phone = other.phone;
                other.phone = null;
                return new JSONObject();
            case "v3.file.uploadImage":
                accounts.loggedIn(uid);
                String id = "img" + (images.size() + 1);
                images.put(id, Base64.getDecoder().decode(params.optString("image")));
                return new JSONObject().put("id", id).put("previewUrl", base + "image/" + id);
            case "v3.account.applyDelete":
                account = accounts.loggedIn(uid);
                for (String image : params.optString("accountImage").split(",")) {
                    if (!images.containsKey(image)) {
                        throw new CcpayApi.Refused(1012, "请上传账号截图");
                    }
                }
                deletions.add(params.put("uid", account.uid));
                return new JSONObject();
            default:
                return accounts.answer(method, params, uid);
        }
    }

    /** The old phone, when there is one, and the new one, each with its code; a phone another account has is refused with that account. */
    private JSONObject updatePhone(CcpayAccounts.Account account, JSONObject params) throws CcpayApi.Refused, JSONException {
        String phone = params.optString("new_phone");
        if (account.phone != null) {
            if (!account.phone.equals(params.optString("old_phone"))) {
                throw new CcpayApi.Refused(1008, "原手机号不正确");
            }
            api.accounts.checkCode(account.phone, params.optString("old_validate_code"), false);
        }
        api.accounts.checkCode(phone, params.optString("new_validate_code"), false);
        CcpayAccounts.Account other = api.accounts.findByPhone(phone);
        if (other != null && other != account) {
            CcpayApi.Refused refused = new CcpayApi.Refused(1009, "该手机号已绑定其他账号");
            refused.results = new JSONObject().put("userId", Integer.parseInt(other.uid)).put("userName", other.userName)
                    .put("isRecharged", recharged.contains(other.uid));
            throw refused;
        }
        api.accounts.codes.remove(phone);
        if (account.phone != null) {
            api.accounts.codes.remove(account.phone);
        }
        account.phone = phone;
        return new JSONObject();
    }

    /** Serves an uploaded picture at /ccpay/image/ID; false for any other path. */
    boolean sendImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = images.get(path.substring(path.lastIndexOf('/') + 1));
        if (!path.contains("/image/") || image == null) {
            return false;
        }
        StandInServer.send(exchange, 200, "image/jpeg", image);
        return true;
    }
}
