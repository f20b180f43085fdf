/*
 * Checks binding a phone to a logged-in adult through PhoneBindManager's dialog. A correct code
 * stores the phone on the SDK and calls back once with true and the code. A wrong code, or a phone
 * already bound to another account, is refused with a toast, leaves the SDK phone null and never
 * calls back. The callback appends "ok code" to bound, so its contents show each call.
 */
package com.garnorio.ccpay.j.phonebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnorio.ccpay.sdk.SDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** Binding a phone to the account logged in through the adapter, with the stand-in's SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest extends PluginTestBase {
    private final List<String> bound = new ArrayList<>();

    private void openBinding() throws Exception {
        logIn("player1", ADULT);
        // idle lets the dialog show before the form is filled.
        PhoneBindManager.getInstance().showPhoneBindDialog(activity, (ok, code) -> bound.add(ok + " " + code));
        AppDriver.idle();
    }

    @Test
    public void bindingWithTheSentCodeGivesTheSdkThePhone() throws Exception {
        openBinding();
        typePhoneAndCode("13700137000");
        // accounts.codes holds the code sent to each phone, which is what the callback should
        // receive, e.g. "[true 123456]".
        String code = accounts.codes.get("13700137000");
        AppDriver.click(activity, "lion_dlg_sure");
        assertTrue(toast("手机号绑定成功"));
        assertEquals("13700137000", SDK.getInstance().getPhone());
        assertEquals("[true " + code + "]", bound.toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndAPhoneOfAnotherAccountIsNamed() throws Exception {
        accounts.addAccount("other", "secret12", "13600136000");
        openBinding();
        AppDriver.type(activity, "lion_dlg_input_phone", "13700137000");
        AppDriver.type(activity, "lion_dlg_input_security", "000000");
        AppDriver.click(activity, "lion_dlg_sure");
        assertTrue(toast("验证码错误"));
        // After the refused code the dialog is opened again for the second attempt, with the same
        // callback.
        PhoneBindManager.getInstance().showPhoneBindDialog(activity, (ok, code) -> bound.add(ok + " " + code));
        AppDriver.idle();
        typePhoneAndCode("13600136000");
        AppDriver.click(activity, "lion_dlg_sure");
        assertTrue(toast("该手机号已绑定账号 other"));
        assertNull(SDK.getInstance().getPhone());
        assertTrue(bound.isEmpty());
    }
}
