/*
 * A hub screen that links to the profile, messages, fuel-consumption, cost, maintenance and
 * insurance screens. Pub.UID equal to "0" is treated as logged out. In that state the login button
 * and the profile and message entries all open LoginActivity for a result. A successful result
 * only switches the button label to the logout text.
 */
package com.lanreto.xpbuy.geren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.login.LoginMgr;

public class PersonalCenter extends Activity
{

	private Button backBtn;
	private Button loginBtn;

	private RelativeLayout btn1;
	private RelativeLayout btn2;
	private RelativeLayout btn3;
	private RelativeLayout btn4;
	private RelativeLayout btn6;
	private RelativeLayout btn7;

	/**
	 * A single request code is shared by all three ways of reaching LoginActivity, so
	 * onActivityResult handles them all alike.
	 */
	private final int TOLOGIN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		init();
	}

	private void init()
	{
		backBtn = (Button) findViewById(R.id.back_btn);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		btn1 = (RelativeLayout) findViewById(R.id.gerenziliaoLayout);
		btn2 = (RelativeLayout) findViewById(R.id.xiaoxizhongxinLayout);
		btn3 = (RelativeLayout) findViewById(R.id.shaiyouhaoLayout);
		btn4 = (RelativeLayout) findViewById(R.id.bifeiyongLayout);
		btn6 = (RelativeLayout) findViewById(R.id.baoyangshouceLayout);
		btn7 = (RelativeLayout) findViewById(R.id.baoxianjisuanLayout);

		BtnClickListener btnListener = new BtnClickListener();
		btn1.setOnClickListener(btnListener);
		btn2.setOnClickListener(btnListener);
		btn3.setOnClickListener(btnListener);
		btn4.setOnClickListener(btnListener);
		btn6.setOnClickListener(btnListener);
		btn7.setOnClickListener(btnListener);

		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The label is picked once, here, from the login state at creation; after that only the
		// click handler and onActivityResult change it.
		if ("0".equals(Pub.UID))
		{
			loginBtn.setText("登录");
		}
		else
		{
			loginBtn.setText("注销");
		}
		loginBtn.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if ("0".equals(Pub.UID))
				{
					Intent intent = new Intent();
					intent.setClass(PersonalCenter.this, LoginActivity.class);
					startActivityForResult(intent, TOLOGIN);
				}
				else
				{
					// Logout completes right here, so the label is reset at once instead of
					// waiting for a result.
					LoginMgr.instance().unLogin();
					loginBtn.setText("登录");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login leaves the label as "登录".
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// This also runs when the login was started from the profile or message entry. The
			// user comes back to this screen with the label updated, and the chosen screen is not
			// opened on its own.
			case TOLOGIN:
				loginBtn.setText("注销");
				break;
			}
		}
	}

	/**
	 * One listener serves all six entries and tells them apart by view id. A view whose id matches
	 * none of them does nothing.
	 */
	class BtnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			if (btn1.getId() == v.getId())
			{

				// Only the profile and message entries check the login state; the other four open
				// their screens whatever Pub.UID holds.
				if ("0".equals(Pub.UID))
				{
					intent.setClass(PersonalCenter.this, LoginActivity.class);
					startActivityForResult(intent, TOLOGIN);
				}
				else
				{

					intent.setClass(PersonalCenter.this, PersonalInfo.class);
					startActivity(intent);
				}
			}
			else if (btn2.getId() == v.getId())
			{
				if ("0".equals(Pub.UID))
				{
					intent.setClass(PersonalCenter.this, LoginActivity.class);
					startActivityForResult(intent, TOLOGIN);

				}
				else
				{
					intent.setClass(PersonalCenter.this, MsgActicity.class);
					startActivity(intent);

				}
			}
			else if (btn3.getId() == v.getId())
			{
				intent.setClass(PersonalCenter.this, ShaiyouhaoActivity.class);
				startActivity(intent);
			}
			else if (btn4.getId() == v.getId())
			{
				intent.setClass(PersonalCenter.this, BifeiyongActivity.class);
				startActivity(intent);
			}
			else if (btn6.getId() == v.getId())
			{
				intent.setClass(PersonalCenter.this, BaoyangshouceActivity.class);
				startActivity(intent);

			}
			else if (btn7.getId() == v.getId())
			{
				intent.setClass(PersonalCenter.this, BaoxianjisuanActivity.class);
				startActivity(intent);

			}
		}
	}
}
