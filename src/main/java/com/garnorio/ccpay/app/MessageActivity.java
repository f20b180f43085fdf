/*
 * Hosts the message list screen. At creation it sets the title and layout, then adds a new
 * MessageListFragment into the layout's frame. The activity holds no state and handles no clicks
 * of its own.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnorio.ccpay.feature.MessageListFragment;
import com.garnorio.pay.sdk.msg.R;

/** Messages, from the floating menu's "msg": the replies to the user's feedback. */
public class MessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_msg);
        setContentView(R.layout.lion_activity_system_msg_list);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lion_layout_framelayout, new MessageListFragment()).commit();
    }
}
