/*
 * Shows a static about screen. It loads the layout and makes the back button close the activity.
 * It gives the text view a bottom margin of one fortieth of the screen height, then returns the
 * base class's result from its own creation step.
 */
package com.lanreto.xpbuy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.comm.Pub;

public class ActivityAbout extends BaseActivity {

    private Button backBtn;
    private TextView text;

    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_new);
        backBtn = (Button) findViewById(R.id.btn_back);
        text = (TextView) findViewById(R.id.xiaopang_text);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int height = Pub.getScreenHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)text.getLayoutParams();

        // Integer division: a screen 1920 pixels high gives a margin of 48 pixels.
        layoutParams.setMargins(0, 0, 0, height / 40);
        text.setLayoutParams(layoutParams);
        return super._onCreate(savedInstanceState);
    }
}
