// Stand-in for the Intercom SDK's messenger screen (not served): a plain screen naming who the chat is with.
package io.intercom.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MessengerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Support chat: " + Intercom.client().user());
        setContentView(text);
    }
}
