/*
 * View callbacks receiving the result code and response for the verification-code, code-verify,
 * set-password and login requests.
 */
package app.register;

import com.dornebex.base.BaseView;

public interface RegistLoginView  extends BaseView {
    void receiveUserGetRegistCode(int code, String msg);
    void receiveUserPhoneRegist(int code, String msg);
    void receiveUserPhoneSetPwd(int code, String msg);
    void receiveUserLogin(int code,String msg);

}
