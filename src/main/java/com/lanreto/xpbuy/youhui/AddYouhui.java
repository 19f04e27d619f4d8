/*
 * Shows a form screen with title and content fields, a photo button and a photo view, all taken
 * from the add_youhui layout. onCreate sets the layout before initView runs, because findViewById
 * only finds views once the content view exists. Every control's click listener, including submit,
 * simply calls finish, so no field value is read or sent anywhere.
 */
package com.lanreto.xpbuy.youhui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanreto.xpbuy.R;

public class AddYouhui extends Activity{
	private Button backBtn;
	private Button submitBtn;
	private EditText titleEt;
	private EditText contentEt;
	private ImageButton photoBtn;
	private ImageView photoIv;
	private String imgPath = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_youhui);
		initView();
	}
	/**
	 * Looks up each widget by its id and then wires its listener; an id absent from the layout
	 * would give null and fail on setOnClickListener.
	 */
	private void initView(){
		backBtn = (Button)findViewById(R.id.back_btn);
		submitBtn = (Button)findViewById(R.id.addBtn);
		titleEt = (EditText)findViewById(R.id.titleEt);
		contentEt = (EditText)findViewById(R.id.contentEt);
		photoBtn = (ImageButton)findViewById(R.id.contentImg);
		photoIv = (ImageView)findViewById(R.id.photoIv);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		photoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		photoIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
