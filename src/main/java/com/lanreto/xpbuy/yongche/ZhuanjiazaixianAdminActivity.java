/*
 * Shows a paged list of Obj_Qustion items fetched through Pub.GetObjList, and lets the user act on
 * one row through a four-button dialog or move to other screens through a top popup. Every request
 * goes through getData, which builds its URL from the GETDATASTYLE and reid fields and then resets
 * both to 0, so an action request is followed by plain list requests. Results reach the UI thread
 * as handler messages: GETDATA for direct loads, and GETDATA2 for loads started while the progress
 * dialog is shown. showList either replaces prolist on page 1 or appends to it. A reply from
 * ZhuanjiazaixianActivity comes back as a JSON string that getProlist turns into a fresh page 1.
 */
package com.lanreto.xpbuy.yongche;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.ActivityFixingAppointment;
import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_Qustion;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ZhuanjiazaixianAdminActivity extends BaseActivity{
    private PullListView listView;
    private ZhuanjiazaixianAdminActivityListItemAdapter adapter;
    private Button back;
    private Button morebtn;
    /**
     * Page number sent with every request, starting at 1: refresh sets it to 1, load-more
     * increments it before fetching, and an empty result steps it back so the next load-more asks
     * for the same page again.
     */
    private int page=1;
    /**
     * GETDATA and GETDATA2 serve as handler message codes, and GETDATA2 is also the managed dialog
     * id whose preparation starts a fetch.
     */
    private final int GETDATA=0;
    private final int GETDATA2=1;
    private Dialog dialog;
    private Dialog dialog2;
    /**
     * Chooses the URL in getData: 0 gives the u_tiwenliebiao action, 1 gives u_shenhewenti and 2
     * gives u_shanchuwenti, both with reid; any other value falls back to the style 0 URL.
     */
    private int GETDATASTYLE=0;
    /**
     * Action codes given to ChoseNewsClick2, one for each of the four buttons in
     * choseNewsDialog().
     */
    private final static int SHENHE=0;//审核
    private final static int HUIFU=1;//回复
    private final static int SHANCHU=2;//删除
    private final static int CANCELBTN=3;//取消
    /**
     * Item id sent with styles 1 and 2; getData clears it together with GETDATASTYLE.
     */
    private int reid=0;
    /**
     * The same list object is handed to the adapter, so showList changes it in place and never
     * replaces it.
     */
    private List<Obj_Qustion> prolist=new ArrayList<Obj_Qustion>();
    /**
     * Row codes for the popup built by choseNewsDialog(int) and matched in ChoseNewsClick.
     */
    private static final int TV =0;
    private static final int TV1 =1;
    private static final int TV2 =2;
    private static final int TV3 =3;
    private static final int TV4=4;
    private static final int TV5 =5;
    private static final int TV6 =6;
    private static final int TV7 =7;
    /**
     * Index into prolist of the last tapped row; ChoseNewsClick2 reads it when a button is
     * pressed, not when the dialog opens.
     */
    private int position=0;
    private int isHomeBg=0;

    @Override
    public boolean _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zhuanjiazaixianadminactivity);
        // Defaults to 0 when the extra is absent, which gives the back-button style and hides
        // morebtn.
        isHomeBg=getIntent().getIntExtra("isHomeBg", 0);
        init();
        return true;
    }
    private void init(){
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        morebtn=(Button)findViewById(R.id.morebtn);
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseNewsDialog(1);
            }
        });
        listView=(PullListView)findViewById(R.id.listView);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the fetch, so getData builds the URL for the next
                // page; updata runs on this listener's thread and hands its result to handler.
                page++;
                updata();
            }
        });

        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void refresh() {
                page=1;
                updata();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// the list has a header row, so item positions are shifted by one
				position=arg2-1;
				Log.d("position="+position);
				choseNewsDialog();
			}
		});
        if(isHomeBg==1){
        	back.setBackgroundResource(R.drawable.blue_home_btn);
        	morebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseNewsDialog(1);
                }
            });
        }else{
        	back.setBackgroundResource(R.drawable.blue_back_btn_selector);
        	morebtn.setVisibility(View.GONE);
        }
        // The first load runs on a new thread, and its result arrives as a GETDATA message.
        new Thread(updataRun).start();
    }
    Runnable updataRun=new Runnable() {
        @Override
        public void run() {
            updata();
        }
    };
    /**
     * Fetches synchronously on the caller's thread, then sends the list, which may be null, to
     * handler as GETDATA so that showList runs on the UI thread.
     */
    private void updata(){
        List<Obj_Qustion> result=getData();
        Message msg=handler.obtainMessage();
        msg.obj=result;
        msg.what=GETDATA;
        msg.sendToTarget();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Every managed dialog id gets the same progress dialog; this class only shows id
        // GETDATA2.
        ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("正在提交请求...");
        return dialog;
    }
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Showing dialog GETDATA2 starts the fetch here, so the progress dialog stays up for the
        // whole request; the handler later removes it, so a later showDialog builds a new one.
        switch(id){
            case GETDATA2:
                new Thread(){

					@Override
					public void run() {
						List<Obj_Qustion> result=getData();
                        Message msg=handler.obtainMessage();
                        msg.what=GETDATA2;
                        msg.obj=result;
                        msg.sendToTarget();						
					}
                	
                }.start();
                break;
        }
    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case GETDATA:
                    List<Obj_Qustion> result=(List<Obj_Qustion>)msg.obj;
                    // A null list leaves the screen as it is. An empty list means the page had
                    // nothing: for example, an empty page 3 sets page back to 2, a toast is shown
                    // and auto load-more is switched off.
                    if(result!=null){
                        if(result.size()==0){
                        	if(page>1)page--;
                            Toast.makeText(getApplication(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            listView.setIsAutoLoadMore(false);
                            break;
                        }
                        listView.setIsAutoLoadMore(true);
                        showList(result);
                    }
                    break;
                case GETDATA2:
                    // Removed before the result is checked, so the progress dialog goes away even
                    // when the list is null or empty.
                    removeDialog(GETDATA2);                   
                    List<Obj_Qustion> result2=(List<Obj_Qustion>)msg.obj;
                    if(result2!=null){
                        if(result2.size()==0){
                        	if(page>1)page--;
                            Toast.makeText(getApplication(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            listView.setIsAutoLoadMore(false);
                            break;
                        }
                        listView.setIsAutoLoadMore(true);
                        showList(result2);
                    }
                    break;
                default:break;
            }
        }
    };
    private List<Obj_Qustion> getData(){
        String url;
        Log.d("变化前：GETDATASTYLE2="+GETDATASTYLE+"-reid2="+reid);
        // Example: style 1 with reid 42 on page 1 gives
        // "Pub/dealer?action=u_shenhewenti&id=42&page=1&pagesize=10".
        switch(GETDATASTYLE){
        case 0:
        	url="Pub/dealer?action=u_tiwenliebiao&page="+page+"&pagesize=10";
        break;
        case 1:
        	url="Pub/dealer?action=u_shenhewenti&id="+reid+"&page="+page+"&pagesize=10";
        break;
        case 2:
        	url="Pub/dealer?action=u_shanchuwenti&id="+reid+"&page="+page+"&pagesize=10";
        break;
        default:
        	url="Pub/dealer?action=u_tiwenliebiao&page="+page+"&pagesize=10";
        	break;
        }	
        List<Obj_Qustion> result=Pub.GetObjList(url, Obj_Qustion.class);
        // Reset after the request, whatever its outcome, so the next refresh or load-more asks for
        // the plain list again.
        GETDATASTYLE=0;
        reid=0;
        Log.d("变化后GETDATASTYLE3="+GETDATASTYLE+"-reid3="+reid);
        return result;
    }
    private void showList(List<Obj_Qustion> lst){
        // The adapter holds prolist itself, so for page > 1 appending and notifying is enough,
        // once a page has made it.
        if(page==1){
            prolist.clear();
        }
        prolist.addAll(lst);
        if(page==1 || adapter==null){              
            // Built on prolist itself, with this activity passed as parentActivity; page 1 always
            // gets a new adapter.
            adapter=new ZhuanjiazaixianAdminActivityListItemAdapter(this,prolist,this);
            listView.setAdapter(adapter);
        }else if(page>1){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Starts an action request: it stores the style and id, resets to page 1 so the response
     * replaces the list, and shows dialog GETDATA2, whose onPrepareDialog runs getData on a new
     * thread.
     */
    public void updateData(int GETDATASTYLE,int reid){
        this.GETDATASTYLE=GETDATASTYLE;
        this.reid=reid;
        page=1;
        Log.d("点击时：GETDATASTYLE="+GETDATASTYLE+"-reid="+reid);
        showDialog(GETDATA2);
    }
    /**
     * Confirmation step before a delete: only the neutral button goes on to updateData, while the
     * negative button just closes the dialog.
     */
    private void delDialog(final int GETDATASTYLE,final int reid){
    	AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setMessage("确定删除？");
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNeutralButton("删除",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	updateData(GETDATASTYLE,reid);
            }
        });
        dialog.show();
    }
    /**
     * Builds the four-button dialog for the tapped row at 3/5 of the screen width, for example 648
     * px on a 1080 px screen, and stores it in the dialog field so that ChoseNewsClick2 can close
     * it.
     */
    private void choseNewsDialog(){
        dialog =new Dialog(this, R.style.KDialog);
        dialog.setContentView(R.layout.dialog2);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=Pub.getScreenWidth(this)*3/5;
        window.setAttributes(params);
        Button btn1=(Button)dialog.findViewById(R.id.btn1);
        Button btn2=(Button)dialog.findViewById(R.id.btn2);
        Button btn3=(Button)dialog.findViewById(R.id.btn3);
        Button btn4=(Button)dialog.findViewById(R.id.btn4); 
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE); 
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        btn1.setOnClickListener(new ChoseNewsClick2(SHENHE));
        btn2.setOnClickListener(new ChoseNewsClick2(HUIFU));
        btn3.setOnClickListener(new ChoseNewsClick2(SHANCHU));
        btn4.setOnClickListener(new ChoseNewsClick2(CANCELBTN));
 
        dialog.show();
    }
    /**
     * One listener per button, each holding its action code; for every button, including cancel,
     * it reads the item at position and closes the dialog afterwards.
     */
    class ChoseNewsClick2 implements View.OnClickListener{
        private int what;
        public ChoseNewsClick2(int what){
            this.what=what;
        }
        @Override
        public void onClick(View v) {
        	Log.d("position="+position);
        	Log.d("id="+prolist.get(position).getId());
            switch(what){
                case SHENHE:
                    // Style 1 sends the item's id with the u_shenhewenti action and reloads page 1
                    // behind the progress dialog.
                    updateData(1,prolist.get(position).getId());
                    break;
                case HUIFU:
                    // Opens ZhuanjiazaixianActivity with type 1, the item's id and its text;
                    // because it uses request code 0, the reply comes back through
                    // onActivityResult.
                    Intent intent=new Intent();
                    intent.setClass(ZhuanjiazaixianAdminActivity.this, ZhuanjiazaixianActivity.class);
                    Log.d("跳转发送内容reid="+prolist.get(position).getId()+"--question="+prolist.get(position).getMsg());
                    intent.putExtra("type", 1);
                    intent.putExtra("reid", prolist.get(position).getId());
                    intent.putExtra("question", prolist.get(position).getMsg());
                    startActivityForResult(intent, 0);
                    break;
                case SHANCHU:
                    // Style 2 is only sent once the user confirms in delDialog.
                    delDialog(2,prolist.get(position).getId());
                    break;
                case CANCELBTN:

                    break;

                default:break;
            }
            dialog.dismiss();
        }

    }
    /**
     * Builds the popup anchored to the top of the window at 2/5 of the screen width. On a 1080 px
     * screen the width is 432 and x = 540 - 216 - 2 = 322. Row tv3 is hidden, and row tv2 gets a
     * different background and a yellow text color.
     */
    private void choseNewsDialog(int SEETYPE){
        dialog =new Dialog(this, R.style.KADialog);
            dialog.setContentView(R.layout.dialogp);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);       
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=Pub.getScreenWidth(this)*2/5;
        Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
        Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
        Log.d("width", "高度："+params.width);
        Log.d("height", "宽度："+params.height);   
        params.x=Pub.getScreenWidth(this)/2-params.width/2-2;
        window.setAttributes(params);
        LinearLayout tv=(LinearLayout)dialog.findViewById(R.id.tv);
        tv.setOnClickListener(new ChoseNewsClick(TV));
        LinearLayout tv1=(LinearLayout)dialog.findViewById(R.id.tv1);
        tv1.setVisibility(View.VISIBLE);
        tv1.setOnClickListener(new ChoseNewsClick(TV1));
        LinearLayout tv2=(LinearLayout)dialog.findViewById(R.id.tv2);
        tv2.setVisibility(View.VISIBLE);
        tv2.setOnClickListener(new ChoseNewsClick(TV2));
        ImageView tv2img=(ImageView)dialog.findViewById(R.id.tv2img);
        tv2img.setBackgroundResource(R.drawable.yijiantiwen_btn_bg2);
        TextView tv2txt=(TextView)dialog.findViewById(R.id.tv2txt);
        tv2txt.setTextColor(Color.rgb(234, 173, 4));
        LinearLayout tv3=(LinearLayout)dialog.findViewById(R.id.tv3);
        tv3.setVisibility(View.GONE);
        tv3.setOnClickListener(new ChoseNewsClick(TV3));
        LinearLayout tv4=(LinearLayout)dialog.findViewById(R.id.tv4);
        tv4.setVisibility(View.VISIBLE);
        tv4.setOnClickListener(new ChoseNewsClick(TV4));
        LinearLayout tv5=(LinearLayout)dialog.findViewById(R.id.tv5);
        tv5.setVisibility(View.VISIBLE);
        tv5.setOnClickListener(new ChoseNewsClick(TV5));
        LinearLayout tv6=(LinearLayout)dialog.findViewById(R.id.tv6);
        tv6.setVisibility(View.VISIBLE);
        tv6.setOnClickListener(new ChoseNewsClick(TV6));
        LinearLayout tv7=(LinearLayout)dialog.findViewById(R.id.tv7);
        tv7.setVisibility(View.VISIBLE);
        tv7.setOnClickListener(new ChoseNewsClick(TV7));	
        dialog.show();
    }
    /**
     * TV and TV2 only close the popup. Every other code starts the intent built in the switch,
     * then closes the popup and finishes this activity.
     */
    class ChoseNewsClick implements View.OnClickListener{
        private int what;
        public ChoseNewsClick(int what){
            this.what=what;
        }
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            switch(what){
                case TV2:
                    dialog.dismiss();
                    return;
                case TV1:
                	intent.setClass(getApplication(), YijianjiuyuanActivity.class);
                	intent.putExtra("isHomeBg", 1);
                    break;
                case TV:
                	dialog.dismiss();
                    return;
                case TV3:
                    // The target activity depends on UserInfo.isAdmin(); both choices receive
                    // isHomeBg 1.
                    if(UserInfo.isAdmin()){
                        intent.setClass(getApplication(), ActivityFixingAppointment4S.class);
                        intent.putExtra("isHomeBg", 1);
                    }else{
                        intent.setClass(getApplication(), ActivityFixingAppointment.class);
                        intent.putExtra("isHomeBg", 1);
                    }
                    break;
                case TV4:
                	// TV4 to TV7 all open FourInOneActivity and differ only in the type extra: 4,
                	// 2, 1 and 3.
                	intent.setClass(getApplication(), FourInOneActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("isHomeBg", 1);
                    break;
                case TV5:
                	intent.setClass(getApplication(), FourInOneActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("isHomeBg", 1);
                    break;
                case TV6:
                    intent.setClass(getApplication(), FourInOneActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("isHomeBg", 1);
                    break;
                case TV7:
                    intent.setClass(getApplication(), FourInOneActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("isHomeBg", 1);
                    break;
                default:break;
            }
            startActivity(intent);
            dialog.dismiss();
            finish();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, data must carry "resultStr".
        if(resultCode==RESULT_OK){
            String dataStr=data.getStringExtra("resultStr");
            Log.d("处理后返回结果result1="+dataStr);
            // If parsing fails, getProlist returns an empty list; with page set to 1, showList
            // then clears the list on screen.
            List<Obj_Qustion> lst=getProlist(dataStr);
            // the reply gives page 1 again, which replaces the list
            page=1;
            showList(lst);
        }
    }
    /**
     * Parses the text from the first '[' up to the second-to-last character, dropping the final
     * character; for example, '{"a":[{...}]}' yields '[{...}]'. Without a '[' it returns an empty
     * list. Any exception, including a null string, is logged, and the items already parsed are
     * kept.
     */
    private List<Obj_Qustion> getProlist(String dataStr) {
        List<Obj_Qustion> lcs=new ArrayList<Obj_Qustion>();
        try{
            Gson gson=new Gson();
            JsonParser parser=new JsonParser();
            int idx=dataStr.indexOf("[");
            if(idx >=0){
                JsonArray jarray=parser.parse(dataStr.substring(idx,dataStr.length()-1)).getAsJsonArray();
                for(JsonElement obj:jarray){
                    Obj_Qustion cse=gson.fromJson(obj, Obj_Qustion.class);
                    lcs.add(cse);
                }
            }
        }catch(Exception e){
            Log.e("getobjlist:",e.getMessage());
        }
        return lcs;
    }
}
