/*
 * Provides one form for either a new topic or a reply, picked by the "posttype" intent extra, with
 * an emoticon grid and one optional image. The post button checks the fields. A topic first goes
 * through a category dialog that sets typeid; a reply goes straight to showDialog(posttype).
 * onPrepareDialog starts a worker thread running postTopic or addReply. Each uploads the image
 * through uploadImg, posts form fields through Pub.SetObj, and returns to the UI thread with
 * runOnUiThread to remove the dialog, show a toast, and on success set RESULT_OK and finish. The
 * dialog id equals posttype, so removeDialog(posttype) closes the dialog that was shown.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.FaceGridView;
import com.lanreto.xpbuy.obj.Obj_UpLoadUrl;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostTopic extends BaseActivity {
	private Button backBtn, postBtn;
	private TextView headTv;
	private EditText titleEt, contentEt;
	private ImageButton faceBtn, photoBtn;
	private ImageView photoIv;
	private FaceGridView faceView;// 显示表情的控件
	/**
	 * Read from the "posttype" intent extra, and -1 when the extra is absent. With -1 no header is
	 * set and the post button does nothing.
	 */
	private int posttype = 0;// 发表类型标识符
	/**
	 * An empty string means no image; onActivityResult fills it and delImgDialog clears it.
	 */
	private String imgPath = "";
	/**
	 * -1 stands for the default category and is not sent. typeDialog sets it to one of the typeids
	 * values.
	 */
	private int typeid=-1;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.post_topic);
		initialize();// 初始化
		return super._onCreate(savedInstanceState);
	}

	/**
	 * 实例化控件，设置监听
	 */
	private void initialize() {
		faceView = (FaceGridView) findViewById(R.id.faceGrid);
		backBtn = (Button) findViewById(R.id.back_btn);
		postBtn = (Button) findViewById(R.id.postTopic);
		headTv = (TextView) findViewById(R.id.headTv);
		titleEt = (EditText) findViewById(R.id.topicTitileEt);
		contentEt = (EditText) findViewById(R.id.topicContentEt);
		faceBtn = (ImageButton) findViewById(R.id.contentFace);
		photoBtn = (ImageButton) findViewById(R.id.contentImg);
		photoIv = (ImageView) findViewById(R.id.photoIv);
		photoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choseDialog();
			}
		});
		photoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delImgDialog();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A topic needs both a trimmed title and trimmed content before the category
				// dialog opens. A reply checks only its content and then shows the progress dialog
				// directly.
				switch (posttype) {
				case PostType.ADD_TOPIC:
					if (titleEt.getText().toString().trim().equals("")) {
						Toast.makeText(PostTopic.this, "标题不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (contentEt.getText().toString().trim()
							.equals("")) {
						Toast.makeText(PostTopic.this, "发帖内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						typeDialog();
					}
					break;
				case PostType.ADD_REPLY:
					if (contentEt.getText().toString().trim().equals("")) {
						Toast.makeText(PostTopic.this, "回复内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						showDialog(posttype);
					}
				default:
					break;
				}
			}
		});
		faceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grid is shown only while the content box has focus, which also keeps
				// getCurrentFocus non-null. The soft keyboard is hidden first so the grid takes
				// its place.
				if (faceView.getVisibility() == View.VISIBLE) {
					faceView.setVisibility(View.GONE);// 隐藏表情
				} else if (faceView.getVisibility() == View.GONE) {
					if (contentEt.hasFocus()) {// 内容框有焦点时才显示表情
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
						faceView.setVisibility(View.VISIBLE);// 显示

					}
				}

			}
		});

		contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// Hiding the grid when the content box loses focus keeps it from staying open over
				// other fields.
				if (!hasFocus) {
					faceView.setVisibility(View.GONE);// 失去焦点时隐藏表情
				}
			}
		});

		contentEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch itself, for example
				// placing the cursor and opening the keyboard.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击内容框时隐藏表情
					faceView.setVisibility(View.GONE);
				}

				return false;
			}
		});
		faceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position indexes BBSFaceUtil.faceRes, and addFace inserts that face
				// resource into the content box.
				int faceRes = BBSFaceUtil.faceRes[position];// 获取到图片
				BBSFaceUtil.addFace(PostTopic.this, faceRes);// 添加表情
			}
		});

		// Sets the header text; the title box is hidden for a reply, since only postTopic sends a
		// title.
		posttype = getIntent().getIntExtra("posttype", -1);
		switch (posttype) {
		case PostType.ADD_TOPIC://主题标题
			headTv.setText("发表主题帖");
			titleEt.setVisibility(View.VISIBLE);
			break;
		case PostType.ADD_REPLY://回复标题
			headTv.setText("回复帖子");
			titleEt.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * 显示发表进度窗 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same "submitting" progress dialog; the id shown is posttype.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交");
		return dialog;
		
	}
	/**
	 * 准备发帖
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Each time showDialog is called, one request thread starts, chosen by the same id.
		switch (id) {
		case PostType.ADD_TOPIC:
			new Thread() {
				@Override
				public void run() {
					postTopic();
				}
			}.start();
			break;
		case PostType.ADD_REPLY:
			new Thread() {
				@Override
				public void run() {
					addReply();
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * 发表主帖
	 */
	private void postTopic() {
		String title = titleEt.getText().toString().trim();
		String content = BBSFaceUtil.getEditContent(contentEt);
		String url = "Pub/dealer?action=addtoppic";// 请求url
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		BasicNameValuePair ttile = new BasicNameValuePair("title", title);
		BasicNameValuePair ccontent = new BasicNameValuePair("content",content);
		// A new topic sends toppicid "0"; addReply sends the real topic id under the same key.
		BasicNameValuePair topptype = new BasicNameValuePair("toppicid", "0");
		lnvp.add(ttile);
		lnvp.add(ccontent);
		lnvp.add(topptype);
		//判断是否有图片，有的话上传图片并把图片地址传过去
		String imgurl = uploadImg();
		if(!imgurl.equals("")){
			lnvp.add(new BasicNameValuePair("bbsimg", imgurl));
		}
		//根据所选分类，确定标签的类型
		if(typeid!=-1){
			lnvp.add(new BasicNameValuePair("typeid", typeid+""));
		}
		
		// rst starts at 0, so an exception during the request ends in the failure toast. The
		// server reports success as a value above 0.
		int rst = 0;
		try {
			//rst:=0,添加失败；
			//rst>0,添加成功
			rst = Pub.SetObj(url, lnvp, Integer.class);
		} catch (Exception e1) {
		}
		//提示发表结果
		if (rst == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeDialog(PostTopic.this.posttype);
					UIUtil.toast("失败，请重试");
				}
			});
		} else if (rst > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeDialog(PostTopic.this.posttype);
					UIUtil.toast("成功");
					//设置回调值
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	/**
	 * 添加回复
	 */
	private void addReply() {
		// Both ids come from the launching intent. If either is -1, nothing is sent.
		int yinyongid = getIntent().getIntExtra("yinyongid", -1);
		int topicid = getIntent().getIntExtra("topicid", -1);
		if (topicid == -1 || yinyongid == -1)
			return;
		String content = BBSFaceUtil.getEditContent(contentEt);
		//判断是否有图片，有的话上传图片并把图片地址传过去
		String imgurl = uploadImg();
		if(!imgurl.equals("")){
			// A reply carries its image inside the message as an img tag rather than as a separate
			// field. For example, URL u appends <img src='u'/> to the content.
			content += "<img src='"+imgurl+"'/>";
		}
		String url = "Pub/dealer?action=addReply";// 请求url
		
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		BasicNameValuePair ttopicid = new BasicNameValuePair("toppicid",topicid + "");
		BasicNameValuePair ccontent = new BasicNameValuePair("message", content);
		BasicNameValuePair treplypostid = new BasicNameValuePair("replypostid",yinyongid + "");
		lnvp.add(ttopicid);
		lnvp.add(ccontent);
		lnvp.add(treplypostid);
		// Starts false, so an exception during the request ends in the failure toast.
		boolean isSuc = false;
		try {
			//isSuc:true,发表成功；
			//isSuc:false,发表失败
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {
		}
		if (isSuc) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeDialog(PostTopic.this.posttype);
					UIUtil.toast("成功");
					setResult(RESULT_OK);
					finish();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeDialog(PostTopic.this.posttype);
					UIUtil.toast("失败");
				}
			});
		}
	}
	/**
	 * 上传图片，返回图片地址
	 */
	private String uploadImg(){
		//判断是否有图片，有的话上传图片并把图片地址传过去
		String imgurl = "";
		// Returns "" when no image is attached or when the upload or JSON parsing throws.
		// Otherwise it returns the first entry of the parsed string list.
		if(!imgPath.equals("")){
			try {
				String result = Pub.uploadFile(imgPath);
				Gson gson = new Gson();
				Obj_UpLoadUrl ut = gson.fromJson(result, Obj_UpLoadUrl.class);
				imgurl = ut.getStrings().get(0);
			} catch (Exception e) {
			}
		}
		return imgurl;
	}
	/**
	 * 选择贴子的标签
	 */
	private void typeDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择分类");
		final String[] items =new String[]{"默认","保养","维修","保险","FB","咨询"};
		// typeids runs parallel to items, so the clicked index maps a label to its id. "保养" at
		// index 1 gives 5, and "默认" gives -1, which is not sent.
		final int[] typeids = new int[]{-1,5,6,7,8,9};
		dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				typeid = typeids[which];
				Log.i(items[which]+":"+typeid);
			}
		});
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//根据posttype，显示对话框
				showDialog(posttype);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * 选择拍照或者相册的对话框
	 */
	private void choseDialog(){
		String[] favMod = new String[]{"拍照", "相册"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择");
		dialog.setItems(favMod, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0://拍照
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 0 means camera and 1 means gallery; onActivityResult hands each
					// to the matching CameraUtil method.
					startActivityForResult(intent1, 0);
					break;
				case 1://相册
					try {
						Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
						intent2.setType("image/*");
						startActivityForResult(intent2, 1);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(PostTopic.this, "找不到相册", Toast.LENGTH_SHORT).show();
					}
					
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}
	/**
	 * 删除图片的对话框
	 */
	private void delImgDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择");
		String[] mod = new String[]{"删除"};
		dialog.setItems(mod, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing imgPath keeps uploadImg from sending the image; clearing the view only
				// removes the preview.
				imgPath = "";
				photoIv.setImageBitmap(null);
			}
		});
		dialog.show();
	}
	/**
	 * 处理onActivityResult返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 0://拍照
				imgPath = CameraUtil.getImgFromCamera(data);
				break;
			case 1://相册
				imgPath = CameraUtil.getImgFromGallery(this, data);
				break;
			default:
				break;
			}
			// decodeFile returns null when the path cannot be decoded, which clears the preview.
			// imgPath still keeps whatever CameraUtil returned.
			Bitmap bmp = BitmapFactory.decodeFile(imgPath);
			photoIv.setImageBitmap(bmp);
			Log.d("imgPath:" + imgPath);
			if (bmp != null) {
				Log.i(bmp.getWidth()+"*"+bmp.getHeight());
			}
		}
		
	}
}
