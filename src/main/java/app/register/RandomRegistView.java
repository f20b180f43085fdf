/*
 * View callbacks receiving result code and message for random-account fetch and registration
 * requests.
 */
package app.register;

import com.dornebex.base.BaseView;

public interface RandomRegistView extends BaseView {
    void receiveUserGetRandomRegistAccount(int code, String msg);
    void receiveUserRegist(int code, String msg);
}
