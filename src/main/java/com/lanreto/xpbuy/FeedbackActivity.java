/*
 * Feedback form whose post button sends the typed text to "Pub/dealer?action=feedback" as the
 * "msg" parameter through Pub.SetObj. The request runs on a separate thread. The thank-you toast
 * and finish happen right away, without waiting for the result, so the user is never told whether
 * sending worked.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanreto.xpbuy.comm.Pub;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * Description: 意见反馈
 * </p>
 */
public class FeedbackActivity extends Activity {
	private Button backBtn;
	private Button postBtn;
	private EditText msgEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		backBtn = (Button) findViewById(R.id.btn_back);
		postBtn = (Button) findViewById(R.id.postBtn);
		msgEt = (EditText) findViewById(R.id.feedbackEt);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declared final so the anonymous thread below can capture it.
				final String msg = msgEt.getText().toString();
				if (msg.equals("")) {
					Toast.makeText(FeedbackActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Network work is kept off the UI thread. The thread keeps running after this
					// activity finishes.
					new Thread() {
						@Override
						public void run() {
							feedBack(msg);
						}
					}.start();
					Toast.makeText(FeedbackActivity.this, "您的意见已提交，感谢您的贡献！", Toast.LENGTH_SHORT).show();
					FeedbackActivity.this.finish();
				}
			}
		});
	}

	private void feedBack(String msg) {
		// Any exception from the request is dropped without a message or log.
		try {
			String url = "Pub/dealer?action=feedback";
			List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
			lnvp.add(new BasicNameValuePair("msg", msg));
			Pub.SetObj(url, lnvp, String.class);
		} catch (Exception e) {

		}
	}
}
