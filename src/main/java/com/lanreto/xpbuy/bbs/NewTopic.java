/*
 * Lets the user write a title and body, optionally attach one image from the camera or gallery,
 * and post them as a new topic for the fellow id passed in the launching intent. Pressing send
 * checks both fields and goes through the login screen when Pub.UID is "0"; otherwise it shows
 * progress dialog 0. Preparing that dialog starts a worker thread that runs sendTopic and posts
 * the resulting list to handler. The handler then removes the dialog and shows a toast; on success
 * it sets RESULT_OK and finishes. The chosen image lives only in imgPath: it is empty when nothing
 * is attached, and sendTopic uploads it before the post request.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_FourStrPair_List;
import com.lanreto.xpbuy.obj.Obj_TopicImgUrl;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewTopic extends Activity {
	
	private ImageButton backBtn, imgBtn;
	private Button sendBtn;
	private EditText contentEt, titleEt;
	private ImageView uploadImg;
	/**
	 * An empty string means no image is attached; onActivityResult sets it, delImgDialog clears
	 * it, and sendTopic reads it.
	 */
	private String imgPath = "";
	/**
	 * Read from the "fellowid" extra, defaulting to 0 when the extra is missing, and sent as the
	 * id query parameter.
	 */
	private int fellowid;
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult, where TOCAMERA and
	 * TOGALLY share one branch.
	 */
	private final int TOLOGIN = 0, TOGALLY = 1, TOCAMERA = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_topic);
		fellowid = getIntent().getIntExtra("fellowid", 0);
		initializeView();
	}
	
	private void initializeView(){
		backBtn = (ImageButton)findViewById(R.id.backBtn);
		sendBtn = (Button)findViewById(R.id.sendTopic);
		titleEt = (EditText)findViewById(R.id.titleEdit);
		contentEt = (EditText)findViewById(R.id.contentEdit);
		imgBtn = (ImageButton)findViewById(R.id.chosePicBtn);
		uploadImg = (ImageView)findViewById(R.id.uploadImg);
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是否填写标题和内容
				boolean writeable = titleEt.getText().toString().equals("") || contentEt.getText().toString().equals("");
				// The flag is true when either field is empty. There is no trim, so a title made
				// only of spaces passes.
				if (writeable) {
					Toast.makeText(NewTopic.this, "请输入标题和内容", Toast.LENGTH_SHORT).show();
				}else {
					// A UID of "0" sends the user to login with TOLOGIN, so that a RESULT_OK there
					// opens the progress dialog and the post goes ahead without a second tap.
					if("0".equals(Pub.UID)){//去登录
						Intent intent = new Intent(NewTopic.this, LoginActivity.class);
						startActivityForResult(intent, TOLOGIN);
					}else {
						//发布
						showDialog(0);

					}
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//从相册或相机增加图片
		imgBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choseDialog();
				
			}
		});
		//显示图片，点击显示删除菜单
		uploadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delImgDialog();

			}
		});
	}
	//发表进度窗
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same progress dialog; only id 0 is requested in this class.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在发表");
		return dialog;
	}
	//发表准备
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			
			// Each showDialog(0) starts one thread here, which keeps the network upload and post
			// off the main thread. The result, which may be null, reaches handler through msg.obj.
			new Thread() {
				@Override
				public void run() {
					List<Obj_FourStrPair> lfsp = sendTopic(fellowid);
					Message msg = handler.obtainMessage();
					msg.obj = lfsp;
					msg.sendToTarget();
				};
			}.start();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the user backing out, is ignored, so imgPath and the
		// preview keep their previous values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TOLOGIN://登录返回
				showDialog(0);
				break;
				
			case TOCAMERA://照相
			case TOGALLY:
			{
				//获取用户所选择的图片返回的结果，注意：返回的可能是Uri，也可能用Bitmap方式返回
				ContentResolver resolver = getContentResolver();
				Uri uri = data.getData();
				// With no Uri, the thumbnail bitmap in the "data" extra is saved through
				// Pub.saveImage, and the returned path becomes imgPath. The preview is set only
				// when that path is non-empty.
				if(uri == null){//用户用直接用照相机拍照的这种情况返回的是Bitmap对象
					Bitmap bitmap = (Bitmap)data.getExtras().get("data");
					//保存图片到本地
					imgPath = Pub.saveImage(bitmap);//保存图片，并获取到路径
					Log.d("imgPath:" + imgPath);
					//判断图片是否有找到，找到了显示图片
					if(!imgPath.equals("")){
						uploadImg.setImageBitmap(bitmap);
					}
					
				}else{//返回Uri。判断是文件还是内容
					Log.d("uri:" + uri);
					// The Uri is turned into a filesystem path, and the bitmap is loaded from the
					// Uri only when a path was found. An exception is logged and leaves the
					// preview unchanged.
					try {
						imgPath = getPathByUri(uri);
						Log.d("imgPath:" + imgPath);
						//判断图片是否有找到，找到了显示图片
						if(!imgPath.equals("")){
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
							uploadImg.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						Log.d("异常？" + e);
						e.printStackTrace();
					}

				}
			}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Runs on the worker thread. Sends title and content, plus "img" holding the uploaded image
	 * URL when an image is attached. Returns the parsed pair list, or null if the post request or
	 * its parsing throws.
	 */
	private List<Obj_FourStrPair> sendTopic(int fellowid){
		List<Obj_FourStrPair> lfsp = null;
		String title = titleEt.getText().toString();
		String content = contentEt.getText().toString();
		String url = "Pub/Info?actionType=addtopic&id="+fellowid;//请求url
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();//请求集合
		BasicNameValuePair tite = new BasicNameValuePair("title", title);
		BasicNameValuePair cont = new BasicNameValuePair("content", content);
		lnvp.add(tite);
		lnvp.add(cont);
		//判断是否有图片，有的话上传图片并把图片地址传过去
		if(!imgPath.equals("")){
			try {
				//上传图片返回图片地址
				String result = Pub.SaveFile(imgPath).replace("[", "").replace("]", "");
				Gson gson = new Gson();
				Obj_TopicImgUrl oiu = gson.fromJson(result, Obj_TopicImgUrl.class);
				String imgUrl = oiu.getStrings();
				Log.d("图片地址：" + imgUrl);
				BasicNameValuePair img = new BasicNameValuePair("img", imgUrl);
				lnvp.add(img);
			} catch (Exception e) {
			}
		}
		//获取服务器返回的数据
		try {
			Obj_FourStrPair_List fspl = Pub.SetObj(url, lnvp, Obj_FourStrPair_List.class);
			lfsp = fspl.getObj_FourStrPairs();
		} catch (Exception e) {
		}
		return lfsp;
	}
	
	/**
	 * Runs on the main thread. A first value of "0" in the first pair means failure, with second
	 * as the reason; any other value is success. A null or empty list only removes the dialog and
	 * leaves the form open.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			removeDialog(0);
			@SuppressWarnings("unchecked")
			List<Obj_FourStrPair> lfsp = (List<Obj_FourStrPair>)msg.obj;
			if(lfsp != null && lfsp.size() != 0){
				String first = lfsp.get(0).getFirst();
				String second = lfsp.get(0).getSecond();
				Log.d("first:" + first + "," + "second:" + second );
				if(first.equals("0")){
					Toast.makeText(NewTopic.this, "发表失败，" + second, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(NewTopic.this, "发表成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	};
	/**
	 * 选择拍照或者相册的对话框
	 */
	private void choseDialog(){
		// Item 0 launches the camera and item 1 the gallery. Only the gallery launch catches
		// ActivityNotFoundException.
		String[] favMod = new String[]{"拍照", "相册"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择");
		dialog.setItems(favMod, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0://拍照
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent1, TOCAMERA);
					break;
				case 1://相册
					try {
						Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
						intent2.setType("image/*");
						startActivityForResult(intent2, TOGALLY);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(NewTopic.this, "找不到相册", Toast.LENGTH_SHORT).show();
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
				// Clearing imgPath is what keeps the image out of the next send; clearing the view
				// only removes the preview.
				imgPath = "";
				uploadImg.setImageBitmap(null);
			}
		});
		dialog.show();
	}
	/**
	 * 根据uri，获取图片路径
	 */
	private String getPathByUri(Uri uri){
		String str = "";
		String scheme = uri.getScheme().toString();
		//判断是文件类型还是内容类型
		if(scheme.equals("content")){//内容类型
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			str = actualimagecursor.getString(actual_image_column_index);
			if(str == null){
				str = "";
			}
		}else if(scheme.equals("file")){//file类型
			str = uri.toString().replace("file://", "");
		}
		return str;
	}
	
	
}
