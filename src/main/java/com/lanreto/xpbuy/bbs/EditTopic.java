/*
 * Edits an existing topic (posttype 1) or reply (posttype 3), taking its type, title, body list
 * and topic or reply id from the launching intent. The body is loaded into an editable layout, and
 * the user can insert faces from a grid and attach one image from the camera or gallery. Posting a
 * topic needs a non-blank title and a category choice, while a reply posts straight away. Both
 * then call showDialog(posttype), and onPrepareDialog starts a worker thread running editTopic or
 * editReply. That thread uploads any image, sends the form, and back on the UI thread removes the
 * progress dialog, shows a toast, and on success sets RESULT_OK and finishes.
 */
package com.lanreto.xpbuy.bbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.EditBBsContentLayout;
import com.lanreto.xpbuy.module.FaceGridView;
import com.lanreto.xpbuy.obj.Obj_TopicItemContent;
import com.lanreto.xpbuy.obj.Obj_UpLoadUrl;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditTopic extends BaseActivity {
	
	private EditText titleEt;
	private EditBBsContentLayout contentLayout;
	private Button backBtn;
	private Button postBtn;
	private ImageButton faceBtn;
	private ImageButton photoBtn;
	private ImageView photoIv;
	private FaceGridView faceView;
	/**
	 * Empty means no image is attached. It is set in onActivityResult and cleared by the delete
	 * dialog or when the file fails to decode.
	 */
	private String imgPath = "";
	/**
	 * 1 for a topic, 3 for a reply, -1 if the extra is missing. It also serves as the dialog id,
	 * so it selects the submit path in onPrepareDialog.
	 */
	private int posttype;
	/**
	 * -1 means no category, and the "typeid" parameter is then left out.
	 */
	private int typeid = -1;

	protected boolean _onCreate(Bundle savedInstanceState) {
		initialize();
		return super._onCreate(savedInstanceState);
	}
	
	private void initialize() {
		setContentView(R.layout.edit_topic);
		backBtn = (Button) findViewById(R.id.back_btn);
		postBtn = (Button) findViewById(R.id.postTopic);
		titleEt = (EditText) findViewById(R.id.topicTitileEt);
		contentLayout = (EditBBsContentLayout) findViewById(R.id.topicContentEt);
		faceBtn = (ImageButton) findViewById(R.id.contentFace);
		photoBtn = (ImageButton) findViewById(R.id.contentImg);
		photoIv = (ImageView) findViewById(R.id.photoIv);
		faceView = (FaceGridView) findViewById(R.id.faceGrid);
		
		Intent intent = getIntent();
		posttype = intent.getIntExtra("posttype", -1);

		// Any other posttype leaves the title field as the layout defines it.
		switch (posttype) {
		case 1:
			titleEt.setVisibility(View.VISIBLE);
			titleEt.setText(intent.getStringExtra("title"));
			break;
		case 3:
			titleEt.setVisibility(View.GONE);
			break;
		}
		
		// Uses the same type mapping as ContentAdapter: 0 is text and 1 is url.
		List<Obj_TopicItemContent> lTopicItemContent = 
			(List<Obj_TopicItemContent>) intent.getSerializableExtra("content");
		for (int i=0;i<lTopicItemContent.size();i++) {
			Obj_TopicItemContent topicItemContent = lTopicItemContent.get(i);
			String content = topicItemContent.getContent();
			int type = topicItemContent.getType(); 
			if (type == 0) {
				contentLayout.addContent(content, "text");
			} else if (type == 1) {
				contentLayout.addContent(content, "url");
			}
		}
		
		photoBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				choseDialog();
			}
		});

		photoIv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				delImgDialog();
			}
		});
		
		postBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				switch (posttype) {
				case 1:
					if (titleEt.getText().toString().trim().equals("")) {
						UIUtil.toast("标题不能为空");
					} else {
						typeDialog();
					}
					break;
				case 3:
					showDialog(posttype);
					break;
				}
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		faceBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Works as a toggle. A second press hides the grid, and the grid opens only while
				// the body has focus, after the soft keyboard is hidden so the two don't overlap.
				if (faceView.getVisibility() == View.VISIBLE) {
					faceView.setVisibility(View.GONE);
				} else if (faceView.getVisibility() == View.GONE 
						&& contentLayout.hasFocus()) {
					InputMethodManager imm = (InputMethodManager)getSystemService
					(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
					faceView.setVisibility(View.VISIBLE);
					
					
				}
			}
		});
		titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1) {
					faceView.setVisibility(View.GONE);
				}
				
			}
		});
		// Returns false so the touch still reaches the layout after the grid is hidden.
		contentLayout.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN){  
					faceView.setVisibility(View.GONE);	
				}
				return false;
			}
		});
		faceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// The grid position indexes faceRes, and the chosen resource is inserted into the
				// activity's content.
				int i = BBSFaceUtil.faceRes[position];
				BBSFaceUtil.addFace(EditTopic.this,i);
			}
		});
	}
	
	/**
	 * Every id gets the same progress dialog. The submission itself is started in onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交");
		return dialog;
	}
	
	/**
	 * Android calls this each time the dialog is shown, so each showDialog(posttype) starts one
	 * submission thread. Removing the dialog afterwards lets the next attempt go through here
	 * again.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			new Thread() {
				
				public void run() {
					editTopic();
				}
			}.start();
			break;
		case 3:
			new Thread() {
				
				public void run() {
					editReply();
				}
			}.start();
			break;
		}	
	}
	
	/**
	 * Sends title, body and "toppicid" to the "addtoppic" action. The server answers with an
	 * integer, and only a positive value counts as success, while 0 or any exception shows the
	 * retry toast.
	 */
	private void editTopic() {
		int topicid = getIntent().getIntExtra("topicid", -1);
		String title = titleEt.getText().toString();
		String content = contentLayout.getContent();
		String url = "Pub/dealer?action=addtoppic";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		BasicNameValuePair titlePair = new BasicNameValuePair("title", title);
		BasicNameValuePair contentPair = new BasicNameValuePair("content", content);
		BasicNameValuePair topicPair = new BasicNameValuePair("toppicid", topicid + "");
		lnvp.add(titlePair);
		lnvp.add(contentPair);
		lnvp.add(topicPair);
		
		// Uploads before posting. An empty result, from no image or a failed upload, leaves out
		// "bbsimg".
		String imgurl = uploadImg();
		if (!imgurl.equals("")) {
			lnvp.add(new BasicNameValuePair("bbsimg", imgurl));
		}
		
		if (typeid != -1) {
			lnvp.add(new BasicNameValuePair("typeid", typeid + ""));
		}
		
		int id = 0;
		try {
			id = Pub.SetObj(url, lnvp, Integer.class);
		} catch (Exception e) {}
		if (id == 0) {
			runOnUiThread(new Runnable() {
				
				public void run() {
					// Removing the dialog, rather than only dismissing it, makes a retry recreate
					// it and run onPrepareDialog again.
					removeDialog(posttype);
					UIUtil.toast("失败，请重试");
				}
			});
		} else if (id > 0) {
			runOnUiThread(new Runnable() {
				
				public void run() {
					removeDialog(posttype);
					UIUtil.toast("成功");
					EditTopic.this.setResult(RESULT_OK);
					EditTopic.this.finish();
				}
			});
		}
	}
	
	/**
	 * With a valid reply id, the uploaded image is appended to the message as an img tag: body
	 * "hi" and url u become "hi<img src='u'/>". A reply id of -1 sends nothing.
	 */
	private void editReply() {
		int replyid = getIntent().getIntExtra("replyid", -1);
		String content = contentLayout.getContent();
		if (replyid != -1) {
			String imgurl = uploadImg();
			if (!imgurl.equals("")) {
				content = content + "<img src='" + imgurl + "'/>";
			}
			String url = "Pub/dealer?action=editreply";
			List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
			BasicNameValuePair postPair = new BasicNameValuePair("postid", replyid + "");
			BasicNameValuePair messagePair = new BasicNameValuePair("message", content);
			lnvp.add(postPair);
			lnvp.add(messagePair);
			
			boolean isSuc = false;
			try {
				isSuc = Pub.SetObj(url, lnvp, Boolean.class);
			} catch (Exception e) {}
			
			if (isSuc) {
				runOnUiThread(new Runnable() {
					
					public void run() {
						removeDialog(posttype);
						UIUtil.toast("成功");
						EditTopic.this.setResult(RESULT_OK);
						EditTopic.this.finish();
					}
				});	
			} else {
				runOnUiThread(new Runnable() {
					
					public void run() {
						removeDialog(posttype);
						UIUtil.toast("失败");
					}
				});	
			}
			
		}
	}
	
	/**
	 * Uploads the file at imgPath, parses the JSON reply into Obj_UpLoadUrl and takes its first
	 * string. No image, or any exception, returns "".
	 */
	private String uploadImg() {
		String imgurl = "";
		if (!imgPath.equals("")) {
			String result;
			try {
				result = Pub.uploadFile(imgPath);
				Obj_UpLoadUrl objUpLoadUrl = new Gson().fromJson(result, Obj_UpLoadUrl.class);
				imgurl = objUpLoadUrl.getStrings().get(0);
			} catch (Exception e) {
			}
		}
		return imgurl;
	}
	
	/**
	 * Request code 0 is the camera and 1 is the gallery, matched again in onActivityResult.
	 */
	private void choseDialog() {
		String[] choices = {"拍照", "相册"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择");
		dialog.setItems(choices, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 0);
					break;
				case 1:
					try {
						Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
						intent1.setType("image/*");
						startActivityForResult(intent1, 1);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(EditTopic.this, "找不到相册", Toast.LENGTH_SHORT).show();
					}
					break;
				}	
			}
		});
		dialog.show();
	}
	
	/**
	 * Clearing imgPath makes uploadImg skip the upload, and clearing the bitmap removes the
	 * preview.
	 */
	private void delImgDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择");
		dialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				imgPath = "";
				photoIv.setImageBitmap(null);
			}
		});
		dialog.show();
	}
	
	/**
	 * The list opens with "默认" checked, which maps to -1. Tapping entry 2 sets typeid to 6, and
	 * confirming then starts the submission.
	 */
	private void typeDialog() {
		final String[] items = {"默认","保养","维修","保险","FB","咨询"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择分类");
		// category ids sent to the server, one per entry in items
		final int[] typeids = {-1, 5, 6, 7, 8, 9};
		dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				typeid = typeids[which];
				Log.i(items[which] + ":" + typeid);
			}
		});
		
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				showDialog(posttype);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is handled. The chosen file is decoded for the preview, and a
		// null bitmap clears imgPath so nothing gets uploaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				imgPath = CameraUtil.getImgFromCamera(data);
				break;
			case 1:
				imgPath = CameraUtil.getImgFromGallery(this, data);
				break;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			photoIv.setImageBitmap(bitmap);
			Log.d("imgPath:" + imgPath);
			if (bitmap == null) {
				imgPath = "";
				return;
			}
			Log.i(bitmap.getWidth() + "*" + bitmap.getHeight());
		}
	}
}
