/*
 * Screen that lets the user pick a dealer either by scanning or by typing a code. The scan button
 * opens CaptureActivity. The input button stores a non-empty typed code through BaseInfo.setEId
 * and opens CaptureResultActivity. Both paths finish this screen, so back from the next screen
 * does not return here. The back key is intercepted and asks for confirmation before closing.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.util.Log;

public class CaptureTipsActivity extends Activity {
	private Button scanbtn;
	private Button inputbtn;
	private EditText codeRt;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_tips);
		init();
	}

	private void init() {
		scanbtn = (Button) findViewById(R.id.scanbtn);
		inputbtn = (Button) findViewById(R.id.inputbtn);
		codeRt = (EditText) findViewById(R.id.codeEt);
		
		scanbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CaptureTipsActivity.this, CaptureActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		
		inputbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty entry is rejected with a toast and the screen stays open;
				// a code made only of spaces passes on to the next screen.
				if(codeRt.getText().toString() == null ||
						codeRt.getText().toString().equals("")){
					Toast.makeText(CaptureTipsActivity.this.getApplication(), "请输入4S店编码", Toast.LENGTH_LONG).show();
				}else{
					Log.d("EId:"+codeRt.getText().toString());
					// The code is stored before the next activity is started, and "type" is sent
					// as the string "1", not as an int extra.
					BaseInfo.setEId(codeRt.getText().toString());
					Log.d("EId1111111:"+BaseInfo.getEId());
					Intent intent = new Intent();
					intent.setClass(CaptureTipsActivity.this,	CaptureResultActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
					finish();
					
				}
			}
		});
		
		scanbtn.setFocusable(true);

	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN opens the dialog, so one press does not show two dialogs. Returning
		// true keeps the default back handling from closing the screen without asking.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backDialog();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void backDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("退出程序");
		dialog.setMessage("确定退出本应用吗？");
		dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This only finishes this activity; any others below it in the task are left as
				// they are.
				finish();
			}
		});
		dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
