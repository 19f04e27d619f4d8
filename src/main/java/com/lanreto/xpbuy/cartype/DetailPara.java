/*
 * Shows the full parameter sheet of one car model as an expandable list of sixteen titled groups.
 * onCreate wires the back button and the list, then calls showDialog(0); onPrepareDialog raises
 * the loading flag and starts a worker thread that reads the "id" intent extra, fetches an
 * Obj_CarProp through getDetailData and posts it to the handler field. The handler runs on the
 * main thread, passes a non-null result to showPara, clears the flag and removes the progress
 * dialog. showPara turns each section of the model object into label/value row maps and binds
 * them, under the titles in prop, to a SimpleExpandableListAdapter. The flag is written to the
 * saved state so that a recreated activity leaves the restored dialog to the system instead of
 * calling showDialog again.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.SimpleExpandableListAdapter;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_CarProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one car model's parameters, driven by the String extra "id" of its launching intent.
 * The fetch runs on a plain background thread and all view work happens on the main thread, so the
 * only handoff between the two is the Message sent to the handler field.
 */
public class DetailPara extends Activity {

    /**
     * Target of the adapter built in showPara. It is assigned in onCreate, and messages for the
     * main thread are processed only after onCreate returns, so the handler always finds it set.
     */
    private ExpandableListView listView;
    private ImageButton btn_back;
    /**
     * True from the moment onPrepareDialog starts a load until handleMessage has processed the
     * result. It is read and written only on the main thread (onPrepareDialog, handleMessage,
     * onSaveInstanceState), so it needs no synchronisation. It is saved under the key "loading",
     * which onCreate checks to decide whether to call showDialog itself.
     */
    private boolean loading;

    /**
     * Group titles in display order. Position i here is paired with position i of childrenList in
     * showPara, so these 16 titles must stay in the same order as childList1 to childList16 are
     * added there; adding a title needs a child list added at the same position.
     */
    private final String[] prop = {
            "基本参数", "车身", "发动机", "变速箱", "底盘转向", "车轮制动",
            "安全装备", "操控配置", "外部配置", "内部配置", "座椅配置", "多媒体配置",
            "灯光配置", "玻璃_后视镜", "空调_冰箱", "高科技配置"
    };


    /**
     * Inflates the layout, wires the back button and the list, then decides whether to start a
     * load. With no saved state, or a saved state whose flag is false, it calls showDialog(0),
     * which starts the fetch. A restored state with the flag false fetches again too, since the
     * list's adapter is not kept across recreation and showPara has to run again to fill it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below; until the layout is set they have no view
        // tree to search.
        setContentView(R.layout.detail_para);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        // The back button only closes the screen; no result is set for the caller.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The view with id propGroup in detail_para; showPara gives it its adapter and opens its
        // first group.
        listView = (ExpandableListView) findViewById(R.id.propGroup);
        // The first call builds the dialog through onCreateDialog, and every call then runs
        // onPrepareDialog. That is where the background load starts, so the spinner is already up
        // before the worker thread runs. A dialog saved while loading is restored by the system,
        // which runs onPrepareDialog itself.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
            showDialog(0);
        }
    }

    /**
     * Calling super first lets the framework store view state and the state of managed dialogs;
     * the loading flag is then added to the same bundle. When the flag is true here, the progress
     * dialog is among the saved managed dialogs, which is what onCreate relies on when it skips
     * showDialog after a restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loading", loading);
    }

    /**
     * Builds the one managed dialog used by this activity, a progress dialog with a wait message.
     * The id is not examined; 0 is the only id used in this class. Because the handler calls
     * removeDialog(0), each new load gets a fresh dialog built here rather than the earlier
     * instance reused.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog dialog = new ProgressDialog(DetailPara.this);
        dialog.setMessage("请稍候");
        return dialog;
    }

    /**
     * Runs each time dialog 0 is shown, including when the system restores it after recreation,
     * and each run starts one new worker thread. So the number of loads equals the number of times
     * the dialog is shown or restored.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                // Set on the main thread before the thread starts, so a save that happens while
                // the fetch is running records true.
                loading = true;
                // load the model details in the background and hand them to the handler
                new Thread() {
                    // Runs off the main thread so the fetch in getDetailData does not hold up the
                    // UI. The result goes back only through a Message, so showPara and the dialog
                    // calls run on the main thread, where view work has to happen.
                    public void run() {
                        // The model id is the String extra "id" of the launching intent. carProp
                        // is null when getDetailData caught an exception or when the fetch itself
                        // handed back null.
                        Obj_CarProp carProp = DetailPara.this.getDetailData(getIntent().getStringExtra("id"));
                        // obtainMessage takes a Message from the shared pool with its target
                        // already set to this handler, so sendToTarget below needs no other
                        // addressing. The worker refers to this activity instance, so the reply
                        // goes to this instance's handler.
                        Message msg = DetailPara.this.handler.obtainMessage();
                        // A null obj is still sent. handleMessage depends on receiving exactly one
                        // message per load in every case, because that message is what clears the
                        // flag and removes the dialog.
                        msg.obj = carProp;
                        msg.sendToTarget();
                    }
                }.start();
                break;
            default:
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity object is being constructed,
     * which happens on the main thread, so it is bound to the main looper and handleMessage runs
     * there. Within this class only the worker thread in onPrepareDialog sends to it, one message
     * per load.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker is the only sender and puts either an Obj_CarProp reference or null into
            // obj, so the cast matches every message this class sends.
            Obj_CarProp carProp = (Obj_CarProp) msg.obj;
            // On a failed fetch nothing new is shown: the list keeps whatever adapter it already
            // had, which is none on a first load, and no error text is displayed.
            if (carProp != null) {
                showPara(carProp);
            }
            // Both steps run for either outcome, so a failed fetch still lowers the flag and
            // closes the spinner just as a successful one does.
            loading = false;
            // removeDialog dismisses the dialog and discards the managed instance, so the next
            // showDialog(0) goes through onCreateDialog again and then onPrepareDialog, which
            // starts another load.
            removeDialog(0);
        }

    };

    /**
     * Runs on the worker thread. It builds a relative request path from the model id and hands it,
     * with the class to produce, to Pub.GetObj, returning that result as is. Any exception from
     * the call is caught and discarded and the method returns null, which is how the handler
     * learns that the load failed. Example: a typeid of "123" gives the path
     * Pub/Info?actionType=modeldetail&id=123.
     */
    private Obj_CarProp getDetailData(String typeid) {
        Obj_CarProp carProp = null;
        try {
            String url = "Pub/Info?actionType=modeldetail&id=" + typeid;
            carProp = Pub.GetObj(url, Obj_CarProp.class);
        } catch (Exception e) {
        }
        return carProp;
    }


    /**
     * Builds the two-level data the adapter needs and installs it. groupList holds one map per
     * title under the key groupProp; childrenList holds one list per group whose maps carry the
     * key name (label, from getFirst) and the key first (value, from getSecond). Every section
     * getter and field getter on carProp is called without a null check, so the method requires a
     * fully populated object; a null anywhere would throw on the main thread from inside
     * handleMessage. It runs only from the handler.
     */
    private void showPara(Obj_CarProp carProp) {
        List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
        // One group map per title in prop order, so groupList ends with 16 entries, one for each
        // child list added further down.
        for (int i = 0; i < prop.length; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            temp.put("groupProp", prop[i]);
            groupList.add(temp);
        }
        List<List<Map<String, String>>> childrenList = new ArrayList<List<Map<String, String>>>();
        // Rows for group 0, the first title in prop, filled from the getM_基本参数() section. Each of
        // the sixteen child lists is built by the same pattern: a counted loop whose switch picks
        // one field per index.
        List<Map<String, String>> childList1 = new ArrayList<Map<String, String>>();
        // The count is written by hand and must equal the number of cases. Here it is 21 with
        // cases 0 to 20, so every index fills its map; a count above the number of cases would add
        // rows whose maps hold neither key.
        final int NUM_1 = 21;
        for (int i = 0; i < NUM_1; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            // first and down are overwritten by every case; the empty defaults would remain only
            // for an index with no case. The key names cross over: the getFirst text is stored
            // under name and the getSecond text under first, and the adapter binds name to
            // propName and first to carPro.
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    // Example: if this field's getFirst returns a label L and getSecond a value V,
                    // the row map becomes {name=L, first=V}, so the row shows L in propName and V
                    // in carPro.
                    first = carProp.getM_基本参数().get车型名称().getFirst();
                    down = carProp.getM_基本参数().get车型名称().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_基本参数().get厂商指导价().getFirst();
                    down = carProp.getM_基本参数().get厂商指导价().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_基本参数().get品牌().getFirst();
                    down = carProp.getM_基本参数().get品牌().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_基本参数().get级别().getFirst();
                    down = carProp.getM_基本参数().get级别().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_基本参数().get发动机().getFirst();
                    down = carProp.getM_基本参数().get发动机().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_基本参数().get变速箱().getFirst();
                    down = carProp.getM_基本参数().get变速箱().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_基本参数().get长宽高().getFirst();
                    down = carProp.getM_基本参数().get长宽高().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_基本参数().get车体结构().getFirst();
                    down = carProp.getM_基本参数().get车体结构().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_基本参数().get最高车速().getFirst();
                    down = carProp.getM_基本参数().get最高车速().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_基本参数().get官方加速().getFirst();
                    down = carProp.getM_基本参数().get官方加速().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_基本参数().get官方制动().getFirst();
                    down = carProp.getM_基本参数().get官方制动().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_基本参数().get官方综合路况油耗().getFirst();
                    down = carProp.getM_基本参数().get官方综合路况油耗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_基本参数().get本站实测加速().getFirst();
                    down = carProp.getM_基本参数().get本站实测加速().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_基本参数().get本站实测制动().getFirst();
                    down = carProp.getM_基本参数().get本站实测制动().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 14:
                    first = carProp.getM_基本参数().get本站实测油耗().getFirst();
                    down = carProp.getM_基本参数().get本站实测油耗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 15:
                    first = carProp.getM_基本参数().get整车质保().getFirst();
                    down = carProp.getM_基本参数().get整车质保().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 16:
                    first = carProp.getM_基本参数().get生产年份().getFirst();
                    down = carProp.getM_基本参数().get生产年份().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 17:
                    first = carProp.getM_基本参数().get添加日期().getFirst();
                    down = carProp.getM_基本参数().get添加日期().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 18:
                    first = carProp.getM_基本参数().get更新日期().getFirst();
                    down = carProp.getM_基本参数().get更新日期().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 19:
                    first = carProp.getM_基本参数().get厂商().getFirst();
                    down = carProp.getM_基本参数().get厂商().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 20:
                    first = carProp.getM_基本参数().get工信部综合油耗().getFirst();
                    down = carProp.getM_基本参数().get工信部综合油耗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            // One map is added per index, so the on-screen order of the rows is the case order, 0
            // through 20.
            childList1.add(temp);
        }
        // Rows for group 1, the 车身 title, taken from the getM_车身() section in the same label/value
        // layout as group 0.
        List<Map<String, String>> childList2 = new ArrayList<Map<String, String>>();
        // 13 rows, matching cases 0 to 12.
        final int NUM2 = 13;
        for (int i = 0; i < NUM2; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_车身().get长度().getFirst();
                    down = carProp.getM_车身().get长度().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_车身().get宽度().getFirst();
                    down = carProp.getM_车身().get宽度().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_车身().get高度().getFirst();
                    down = carProp.getM_车身().get高度().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_车身().get轴距().getFirst();
                    down = carProp.getM_车身().get轴距().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_车身().get前轮距().getFirst();
                    down = carProp.getM_车身().get前轮距().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_车身().get后轮距().getFirst();
                    down = carProp.getM_车身().get后轮距().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_车身().get最小离地间隙().getFirst();
                    down = carProp.getM_车身().get最小离地间隙().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_车身().get车重().getFirst();
                    down = carProp.getM_车身().get车重().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_车身().get车身结构().getFirst();
                    down = carProp.getM_车身().get车身结构().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_车身().get车门数().getFirst();
                    down = carProp.getM_车身().get车门数().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_车身().get座位数().getFirst();
                    down = carProp.getM_车身().get座位数().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_车身().get油箱容积().getFirst();
                    down = carProp.getM_车身().get油箱容积().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_车身().get行李箱容积().getFirst();
                    down = carProp.getM_车身().get行李箱容积().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            // After this loop childList2 holds 13 maps in case order.
            childList2.add(temp);
        }
        // Rows for group 2, the 发动机 title, from the getM_发动机() section.
        List<Map<String, String>> childList3 = new ArrayList<Map<String, String>>();
        // 23 rows with cases 0 to 22, one of the two largest groups together with the seat group.
        final int NUM3 = 23;
        for (int i = 0; i < NUM3; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_发动机().get发动机型号().getFirst();
                    down = carProp.getM_发动机().get发动机型号().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_发动机().get排量().getFirst();
                    down = carProp.getM_发动机().get排量().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_发动机().get排量级别().getFirst();
                    down = carProp.getM_发动机().get排量级别().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_发动机().get进气形式().getFirst();
                    down = carProp.getM_发动机().get进气形式().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_发动机().get气缸排列形式().getFirst();
                    down = carProp.getM_发动机().get气缸排列形式().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_发动机().get气缸数().getFirst();
                    down = carProp.getM_发动机().get气缸数().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_发动机().get每缸气门数().getFirst();
                    down = carProp.getM_发动机().get每缸气门数().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_发动机().get压缩比().getFirst();
                    down = carProp.getM_发动机().get压缩比().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_发动机().get配气机构().getFirst();
                    down = carProp.getM_发动机().get配气机构().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_发动机().get缸径().getFirst();
                    down = carProp.getM_发动机().get缸径().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_发动机().get冲程().getFirst();
                    down = carProp.getM_发动机().get冲程().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_发动机().get最大马力().getFirst();
                    down = carProp.getM_发动机().get最大马力().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_发动机().get最大功率().getFirst();
                    down = carProp.getM_发动机().get最大功率().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_发动机().get最大功率转速().getFirst();
                    down = carProp.getM_发动机().get最大功率转速().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 14:
                    first = carProp.getM_发动机().get最大扭矩().getFirst();
                    down = carProp.getM_发动机().get最大扭矩().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 15:
                    first = carProp.getM_发动机().get最大扭矩转速().getFirst();
                    down = carProp.getM_发动机().get最大扭矩转速().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 16:
                    first = carProp.getM_发动机().get发动机特有技术().getFirst();
                    down = carProp.getM_发动机().get发动机特有技术().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 17:
                    first = carProp.getM_发动机().get燃油().getFirst();
                    down = carProp.getM_发动机().get燃油().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 18:
                    first = carProp.getM_发动机().get燃油标号().getFirst();
                    down = carProp.getM_发动机().get燃油标号().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 19:
                    first = carProp.getM_发动机().get供油方式().getFirst();
                    down = carProp.getM_发动机().get供油方式().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 20:
                    first = carProp.getM_发动机().get缸盖材料().getFirst();
                    down = carProp.getM_发动机().get缸盖材料().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 21:
                    first = carProp.getM_发动机().get缸体材料().getFirst();
                    down = carProp.getM_发动机().get缸体材料().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 22:
                    first = carProp.getM_发动机().get环保标准().getFirst();
                    down = carProp.getM_发动机().get环保标准().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            // childList3 ends with 23 maps; combined with the two earlier groups that makes 57
            // rows so far.
            childList3.add(temp);
        }

        // Rows for group 3, the 变速箱 title, from the getM_变速箱() section.
        List<Map<String, String>> childList4 = new ArrayList<Map<String, String>>();
        // Only 3 rows, cases 0 to 2. Example: index 1 stores the getFirst and getSecond text of
        // get挡位个数() under name and first.
        final int NUM4 = 3;
        for (int i = 0; i < NUM4; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_变速箱().get名称().getFirst();
                    down = carProp.getM_变速箱().get名称().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_变速箱().get挡位个数().getFirst();
                    down = carProp.getM_变速箱().get挡位个数().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_变速箱().get变速箱类型().getFirst();
                    down = carProp.getM_变速箱().get变速箱类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList4.add(temp);
        }

        // Rows for group 4, the 底盘转向 title, from the getM_底盘转向() section.
        List<Map<String, String>> childList5 = new ArrayList<Map<String, String>>();
        // 4 rows, cases 0 to 3.
        final int NUM5 = 4;
        for (int i = 0; i < NUM5; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_底盘转向().get驱动方式().getFirst();
                    down = carProp.getM_底盘转向().get驱动方式().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_底盘转向().get前悬挂类型().getFirst();
                    down = carProp.getM_底盘转向().get前悬挂类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_底盘转向().get后悬挂类型().getFirst();
                    down = carProp.getM_底盘转向().get后悬挂类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_底盘转向().get助力类型().getFirst();
                    down = carProp.getM_底盘转向().get助力类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList5.add(temp);
        }

        // Rows for group 5, the 车轮制动 title, from the getM_车轮制动() section.
        List<Map<String, String>> childList6 = new ArrayList<Map<String, String>>();
        // 6 rows, cases 0 to 5.
        final int NUM6 = 6;
        for (int i = 0; i < NUM6; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_车轮制动().get前制动器类型().getFirst();
                    down = carProp.getM_车轮制动().get前制动器类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_车轮制动().get后制动器类型().getFirst();
                    down = carProp.getM_车轮制动().get后制动器类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_车轮制动().get驻车制动类型().getFirst();
                    down = carProp.getM_车轮制动().get驻车制动类型().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_车轮制动().get前轮胎规格().getFirst();
                    down = carProp.getM_车轮制动().get前轮胎规格().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_车轮制动().get后轮胎规格().getFirst();
                    down = carProp.getM_车轮制动().get后轮胎规格().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_车轮制动().get备胎().getFirst();
                    down = carProp.getM_车轮制动().get备胎().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList6.add(temp);
        }

        // Rows for group 6, the 安全装备 title, from the getM_安全装备() section.
        List<Map<String, String>> childList7 = new ArrayList<Map<String, String>>();
        // 14 rows, cases 0 to 13; the last two getters carry Latin letters in their names and are
        // used as they stand.
        final int NUM7 = 14;
        for (int i = 0; i < NUM7; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_安全装备().get驾驶座安全气囊().getFirst();
                    down = carProp.getM_安全装备().get驾驶座安全气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_安全装备().get副驾驶安全气囊().getFirst();
                    down = carProp.getM_安全装备().get副驾驶安全气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_安全装备().get前排侧气囊().getFirst();
                    down = carProp.getM_安全装备().get前排侧气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_安全装备().get后排侧气囊().getFirst();
                    down = carProp.getM_安全装备().get后排侧气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_安全装备().get前排头部气囊().getFirst();
                    down = carProp.getM_安全装备().get前排头部气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_安全装备().get后排头部气囊().getFirst();
                    down = carProp.getM_安全装备().get后排头部气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_安全装备().get膝部气囊().getFirst();
                    down = carProp.getM_安全装备().get膝部气囊().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_安全装备().get安全带未系提示().getFirst();
                    down = carProp.getM_安全装备().get安全带未系提示().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_安全装备().get发动机电子防盗().getFirst();
                    down = carProp.getM_安全装备().get发动机电子防盗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_安全装备().get车内中控锁().getFirst();
                    down = carProp.getM_安全装备().get车内中控锁().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_安全装备().get遥控钥匙().getFirst();
                    down = carProp.getM_安全装备().get遥控钥匙().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_安全装备().get无钥匙启动系统().getFirst();
                    down = carProp.getM_安全装备().get无钥匙启动系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_安全装备().getFIX儿童座椅接口().getFirst();
                    down = carProp.getM_安全装备().getFIX儿童座椅接口().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_安全装备().getLATCH儿童座椅接口().getFirst();
                    down = carProp.getM_安全装备().getLATCH儿童座椅接口().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList7.add(temp);
        }

        // Rows for group 7, the 操控配置 title, from the getM_操控配置() section.
        List<Map<String, String>> childList8 = new ArrayList<Map<String, String>>();
        // 12 rows, cases 0 to 11.
        final int NUM8 = 12;
        for (int i = 0; i < NUM8; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_操控配置().getABS防抱死().getFirst();
                    down = carProp.getM_操控配置().getABS防抱死().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_操控配置().get制动力分配().getFirst();
                    down = carProp.getM_操控配置().get制动力分配().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_操控配置().get刹车辅助().getFirst();
                    down = carProp.getM_操控配置().get刹车辅助().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_操控配置().get牵引力控制().getFirst();
                    down = carProp.getM_操控配置().get牵引力控制().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_操控配置().get车身稳定控制().getFirst();
                    down = carProp.getM_操控配置().get车身稳定控制().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_操控配置().get自动驻车_上坡辅助().getFirst();
                    down = carProp.getM_操控配置().get自动驻车_上坡辅助().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_操控配置().get陡坡缓降().getFirst();
                    down = carProp.getM_操控配置().get陡坡缓降().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_操控配置().get可调悬挂().getFirst();
                    down = carProp.getM_操控配置().get可调悬挂().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_操控配置().get空气悬挂().getFirst();
                    down = carProp.getM_操控配置().get空气悬挂().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_操控配置().get胎压监测装置().getFirst();
                    down = carProp.getM_操控配置().get胎压监测装置().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_操控配置().get零胎压继续行驶().getFirst();
                    down = carProp.getM_操控配置().get零胎压继续行驶().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_操控配置().get可变转向比().getFirst();
                    down = carProp.getM_操控配置().get可变转向比().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList8.add(temp);
        }
        // Rows for group 8, the 外部配置 title, from the getM_外部配置() section.
        List<Map<String, String>> childList9 = new ArrayList<Map<String, String>>();
        // 7 rows, cases 0 to 6.
        final int NUM9 = 7;
        for (int i = 0; i < NUM9; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_外部配置().get电动天窗().getFirst();
                    down = carProp.getM_外部配置().get电动天窗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_外部配置().get全景天窗().getFirst();
                    down = carProp.getM_外部配置().get全景天窗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_外部配置().get同色后视镜().getFirst();
                    down = carProp.getM_外部配置().get同色后视镜().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_外部配置().get同色防擦条().getFirst();
                    down = carProp.getM_外部配置().get同色防擦条().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_外部配置().get运动外观套件().getFirst();
                    down = carProp.getM_外部配置().get运动外观套件().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_外部配置().get铝合金轮毂().getFirst();
                    down = carProp.getM_外部配置().get铝合金轮毂().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_外部配置().get电动吸合门().getFirst();
                    down = carProp.getM_外部配置().get电动吸合门().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList9.add(temp);
        }
        // Rows for group 9, the 内部配置 title, from the getM_内部配置() section.
        List<Map<String, String>> childList10 = new ArrayList<Map<String, String>>();
        // 12 rows, cases 0 to 11.
        final int NUM10 = 12;
        for (int i = 0; i < NUM10; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_内部配置().get真皮方向盘().getFirst();
                    down = carProp.getM_内部配置().get真皮方向盘().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_内部配置().get方向盘上下调节().getFirst();
                    down = carProp.getM_内部配置().get方向盘上下调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_内部配置().get方向盘前后调节().getFirst();
                    down = carProp.getM_内部配置().get方向盘前后调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_内部配置().get方向盘电动调节().getFirst();
                    down = carProp.getM_内部配置().get方向盘电动调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_内部配置().get多功能方向盘().getFirst();
                    down = carProp.getM_内部配置().get多功能方向盘().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_内部配置().get方向盘换挡().getFirst();
                    down = carProp.getM_内部配置().get方向盘换挡().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_内部配置().get定速巡航().getFirst();
                    down = carProp.getM_内部配置().get定速巡航().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_内部配置().get泊车辅助().getFirst();
                    down = carProp.getM_内部配置().get泊车辅助().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_内部配置().get倒车视频影像().getFirst();
                    down = carProp.getM_内部配置().get倒车视频影像().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_内部配置().get行车电脑显示屏().getFirst();
                    down = carProp.getM_内部配置().get行车电脑显示屏().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_内部配置().getHUD抬头数字显示().getFirst();
                    down = carProp.getM_内部配置().getHUD抬头数字显示().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_内部配置().get左脚休息踏板().getFirst();
                    down = carProp.getM_内部配置().get左脚休息踏板().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList10.add(temp);
        }
        // Rows for group 10, the 座椅配置 title, from the getM_座椅配置() section.
        List<Map<String, String>> childList11 = new ArrayList<Map<String, String>>();
        // 23 rows, cases 0 to 22.
        final int NUM11 = 23;
        for (int i = 0; i < NUM11; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_座椅配置().get真皮座椅().getFirst();
                    down = carProp.getM_座椅配置().get真皮座椅().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_座椅配置().get运动座椅().getFirst();
                    down = carProp.getM_座椅配置().get运动座椅().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_座椅配置().get座椅高低调节().getFirst();
                    down = carProp.getM_座椅配置().get座椅高低调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_座椅配置().get腰部支撑调节().getFirst();
                    down = carProp.getM_座椅配置().get腰部支撑调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_座椅配置().get肩部支撑调节().getFirst();
                    down = carProp.getM_座椅配置().get肩部支撑调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_座椅配置().get前排座椅电动调节().getFirst();
                    down = carProp.getM_座椅配置().get前排座椅电动调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_座椅配置().get第二排靠背角度调节().getFirst();
                    down = carProp.getM_座椅配置().get第二排靠背角度调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_座椅配置().get第二排座椅移动().getFirst();
                    down = carProp.getM_座椅配置().get第二排座椅移动().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_座椅配置().get后排座椅手动调节().getFirst();
                    down = carProp.getM_座椅配置().get后排座椅手动调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_座椅配置().get后排座椅电动调节().getFirst();
                    down = carProp.getM_座椅配置().get后排座椅电动调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_座椅配置().get电动座椅记忆().getFirst();
                    down = carProp.getM_座椅配置().get电动座椅记忆().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_座椅配置().get前排座椅加热().getFirst();
                    down = carProp.getM_座椅配置().get前排座椅加热().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_座椅配置().get后排座椅加热().getFirst();
                    down = carProp.getM_座椅配置().get后排座椅加热().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_座椅配置().get座椅通风().getFirst();
                    down = carProp.getM_座椅配置().get座椅通风().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 14:
                    first = carProp.getM_座椅配置().get座椅按摩().getFirst();
                    down = carProp.getM_座椅配置().get座椅按摩().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 15:
                    first = carProp.getM_座椅配置().get后排座椅整体放倒().getFirst();
                    down = carProp.getM_座椅配置().get后排座椅整体放倒().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 16:
                    first = carProp.getM_座椅配置().get后排座椅比例放倒().getFirst();
                    down = carProp.getM_座椅配置().get后排座椅比例放倒().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 17:
                    first = carProp.getM_座椅配置().get第三排座椅().getFirst();
                    down = carProp.getM_座椅配置().get第三排座椅().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 18:
                    first = carProp.getM_座椅配置().get前座中央扶手().getFirst();
                    down = carProp.getM_座椅配置().get前座中央扶手().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 19:
                    first = carProp.getM_座椅配置().get后座中央扶手().getFirst();
                    down = carProp.getM_座椅配置().get后座中央扶手().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 20:
                    first = carProp.getM_座椅配置().get前排杯架().getFirst();
                    down = carProp.getM_座椅配置().get前排杯架().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 21:
                    first = carProp.getM_座椅配置().get后排杯架().getFirst();
                    down = carProp.getM_座椅配置().get后排杯架().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 22:
                    first = carProp.getM_座椅配置().get电动后备箱().getFirst();
                    down = carProp.getM_座椅配置().get电动后备箱().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList11.add(temp);
        }

        // Rows for group 11, the 多媒体配置 title, from the getM_多媒体配置() section.
        List<Map<String, String>> childList12 = new ArrayList<Map<String, String>>();
        // 21 rows, cases 0 to 20. The four getters whose names end in digits are separate fields,
        // each giving its own row.
        final int NUM12 = 21;
        for (int i = 0; i < NUM12; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_多媒体配置().getGPS导航系统().getFirst();
                    down = carProp.getM_多媒体配置().getGPS导航系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_多媒体配置().get定位互动服务().getFirst();
                    down = carProp.getM_多媒体配置().get定位互动服务().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_多媒体配置().get中控台彩色大屏().getFirst();
                    down = carProp.getM_多媒体配置().get中控台彩色大屏().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_多媒体配置().get人机交互系统().getFirst();
                    down = carProp.getM_多媒体配置().get人机交互系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_多媒体配置().get内置硬盘().getFirst();
                    down = carProp.getM_多媒体配置().get内置硬盘().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_多媒体配置().get蓝牙与车载电话().getFirst();
                    down = carProp.getM_多媒体配置().get蓝牙与车载电话().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_多媒体配置().get蓝牙系统().getFirst();
                    down = carProp.getM_多媒体配置().get蓝牙系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_多媒体配置().get车载电视().getFirst();
                    down = carProp.getM_多媒体配置().get车载电视().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_多媒体配置().get车载电话().getFirst();
                    down = carProp.getM_多媒体配置().get车载电话().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_多媒体配置().get后排液晶屏().getFirst();
                    down = carProp.getM_多媒体配置().get后排液晶屏().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_多媒体配置().get外接音源接口().getFirst();
                    down = carProp.getM_多媒体配置().get外接音源接口().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_多媒体配置().getCD支持MP3_WMA().getFirst();
                    down = carProp.getM_多媒体配置().getCD支持MP3_WMA().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_多媒体配置().get单碟CD().getFirst();
                    down = carProp.getM_多媒体配置().get单碟CD().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_多媒体配置().get虚拟多碟CD().getFirst();
                    down = carProp.getM_多媒体配置().get虚拟多碟CD().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 14:
                    first = carProp.getM_多媒体配置().get多碟CD系统().getFirst();
                    down = carProp.getM_多媒体配置().get多碟CD系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 15:
                    first = carProp.getM_多媒体配置().get单碟DVD().getFirst();
                    down = carProp.getM_多媒体配置().get单碟DVD().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 16:
                    first = carProp.getM_多媒体配置().get多碟DVD系统().getFirst();
                    down = carProp.getM_多媒体配置().get多碟DVD系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 17:
                    first = carProp.getM_多媒体配置().get喇叭扬声器系统23().getFirst();
                    down = carProp.getM_多媒体配置().get喇叭扬声器系统23().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 18:
                    first = carProp.getM_多媒体配置().get喇叭扬声器系统45().getFirst();
                    down = carProp.getM_多媒体配置().get喇叭扬声器系统45().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 19:
                    first = carProp.getM_多媒体配置().get喇叭扬声器系统67().getFirst();
                    down = carProp.getM_多媒体配置().get喇叭扬声器系统67().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 20:
                    first = carProp.getM_多媒体配置().get喇叭扬声器系统8().getFirst();
                    down = carProp.getM_多媒体配置().get喇叭扬声器系统8().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList12.add(temp);
        }
        // Rows for group 12, the 灯光配置 title, from the getM_灯光配置() section.
        List<Map<String, String>> childList13 = new ArrayList<Map<String, String>>();
        // 9 rows, cases 0 to 8.
        final int NUM13 = 9;
        for (int i = 0; i < NUM13; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_灯光配置().get氙气大灯().getFirst();
                    down = carProp.getM_灯光配置().get氙气大灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_灯光配置().get日间行车灯().getFirst();
                    down = carProp.getM_灯光配置().get日间行车灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_灯光配置().get自动头灯().getFirst();
                    down = carProp.getM_灯光配置().get自动头灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_灯光配置().get转向头灯_辅助灯().getFirst();
                    down = carProp.getM_灯光配置().get转向头灯_辅助灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_灯光配置().get前雾灯().getFirst();
                    down = carProp.getM_灯光配置().get前雾灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_灯光配置().get后雾灯().getFirst();
                    down = carProp.getM_灯光配置().get后雾灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_灯光配置().get大灯高度可调().getFirst();
                    down = carProp.getM_灯光配置().get大灯高度可调().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_灯光配置().get大灯清洗装置().getFirst();
                    down = carProp.getM_灯光配置().get大灯清洗装置().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_灯光配置().get车内氛围灯().getFirst();
                    down = carProp.getM_灯光配置().get车内氛围灯().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList13.add(temp);
        }

        // Rows for group 13, the 玻璃_后视镜 title, from the getM_玻璃_后视镜() section.
        List<Map<String, String>> childList14 = new ArrayList<Map<String, String>>();
        // 14 rows, cases 0 to 13.
        final int NUM14 = 14;
        for (int i = 0; i < NUM14; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_玻璃_后视镜().get前电动车窗().getFirst();
                    down = carProp.getM_玻璃_后视镜().get前电动车窗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_玻璃_后视镜().get后电动车窗().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后电动车窗().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_玻璃_后视镜().get车窗防夹手功能().getFirst();
                    down = carProp.getM_玻璃_后视镜().get车窗防夹手功能().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_玻璃_后视镜().get防紫外线与隔热玻璃().getFirst();
                    down = carProp.getM_玻璃_后视镜().get防紫外线与隔热玻璃().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_玻璃_后视镜().get后视镜电动调节().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后视镜电动调节().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_玻璃_后视镜().get后视镜加热().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后视镜加热().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_玻璃_后视镜().get后视镜自动防眩目().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后视镜自动防眩目().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_玻璃_后视镜().get后视镜电动折叠().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后视镜电动折叠().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 8:
                    first = carProp.getM_玻璃_后视镜().get后视镜记忆().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后视镜记忆().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 9:
                    first = carProp.getM_玻璃_后视镜().get后风挡遮阳帘().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后风挡遮阳帘().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 10:
                    first = carProp.getM_玻璃_后视镜().get后排侧遮阳帘().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后排侧遮阳帘().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 11:
                    first = carProp.getM_玻璃_后视镜().get遮阳板化妆镜().getFirst();
                    down = carProp.getM_玻璃_后视镜().get遮阳板化妆镜().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 12:
                    first = carProp.getM_玻璃_后视镜().get后雨刷().getFirst();
                    down = carProp.getM_玻璃_后视镜().get后雨刷().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 13:
                    first = carProp.getM_玻璃_后视镜().get感应雨刷().getFirst();
                    down = carProp.getM_玻璃_后视镜().get感应雨刷().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList14.add(temp);
        }
        // Rows for group 14, the 空调_冰箱 title, from the getM_空调_冰箱() section.
        List<Map<String, String>> childList15 = new ArrayList<Map<String, String>>();
        // 7 rows, cases 0 to 6.
        final int NUM15 = 7;
        for (int i = 0; i < NUM15; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_空调_冰箱().get手动空调().getFirst();
                    down = carProp.getM_空调_冰箱().get手动空调().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_空调_冰箱().get自动空调().getFirst();
                    down = carProp.getM_空调_冰箱().get自动空调().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_空调_冰箱().get后排独立空调().getFirst();
                    down = carProp.getM_空调_冰箱().get后排独立空调().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_空调_冰箱().get后座出风口().getFirst();
                    down = carProp.getM_空调_冰箱().get后座出风口().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_空调_冰箱().get温度分区控制().getFirst();
                    down = carProp.getM_空调_冰箱().get温度分区控制().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_空调_冰箱().get空气调节_花粉过滤().getFirst();
                    down = carProp.getM_空调_冰箱().get空气调节_花粉过滤().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_空调_冰箱().get车载冰箱().getFirst();
                    down = carProp.getM_空调_冰箱().get车载冰箱().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList15.add(temp);
        }

        // Rows for group 15, the last title in prop, from the getM_高科技配置() section.
        List<Map<String, String>> childList16 = new ArrayList<Map<String, String>>();
        // 8 rows, cases 0 to 7. Over all sixteen loops the counts add up to 197 rows:
        // 21+13+23+3+4+6+14+12+7+12+23+21+9+14+7+8.
        final int NUM16 = 8;
        for (int i = 0; i < NUM16; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            String first = "";
            String down = "";
            switch (i) {
                case 0:
                    first = carProp.getM_高科技配置().get自动泊车入位().getFirst();
                    down = carProp.getM_高科技配置().get自动泊车入位().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 1:
                    first = carProp.getM_高科技配置().get并线辅助().getFirst();
                    down = carProp.getM_高科技配置().get并线辅助().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 2:
                    first = carProp.getM_高科技配置().get主动刹车主动安全系统().getFirst();
                    down = carProp.getM_高科技配置().get主动刹车主动安全系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 3:
                    first = carProp.getM_高科技配置().get整体主动转向系统().getFirst();
                    down = carProp.getM_高科技配置().get整体主动转向系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 4:
                    first = carProp.getM_高科技配置().get夜视系统().getFirst();
                    down = carProp.getM_高科技配置().get夜视系统().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 5:
                    first = carProp.getM_高科技配置().get中控液晶屏分屏显示().getFirst();
                    down = carProp.getM_高科技配置().get中控液晶屏分屏显示().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 6:
                    first = carProp.getM_高科技配置().get自适应巡航().getFirst();
                    down = carProp.getM_高科技配置().get自适应巡航().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
                case 7:
                    first = carProp.getM_高科技配置().get全景摄像头().getFirst();
                    down = carProp.getM_高科技配置().get全景摄像头().getSecond();
                    temp.put("name", first);
                    temp.put("first", down);
                    break;
            }
            childList16.add(temp);
        }


        // The add order is the group order: childList1 becomes group 0 under prop[0], and so on
        // through childList16 as group 15 under prop[15]. Swapping two adds would put one
        // section's rows under another section's title.
        childrenList.add(childList1);
        childrenList.add(childList2);
        childrenList.add(childList3);
        childrenList.add(childList4);
        childrenList.add(childList5);
        childrenList.add(childList6);
        childrenList.add(childList7);
        childrenList.add(childList8);
        childrenList.add(childList9);
        childrenList.add(childList10);
        childrenList.add(childList11);
        childrenList.add(childList12);
        childrenList.add(childList13);
        childrenList.add(childList14);
        childrenList.add(childList15);
        childrenList.add(childList16);
        // Arguments in order: the group data with prop_group used for both expanded and collapsed
        // groups and the key groupProp bound to groupTv, then the child data with
        // detail_para_item, where the keys name and first map by position onto propName and
        // carPro. Each from array must keep the same length and order as its to array.
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(DetailPara.this,
                groupList, R.layout.prop_group, R.layout.prop_group,
                new String[]{"groupProp"}, new int[]{R.id.groupTv},
                childrenList, R.layout.detail_para_item, new String[]{"name",
                "first"}, new int[]{R.id.propName, R.id.carPro});
        // A new adapter replaces any earlier one, so a repeated load rebuilds the whole list
        // rather than appending to it.
        listView.setAdapter(adapter);
        // Has to follow setAdapter, because group positions come from the adapter. Group 0 is the
        // first title in prop, so the screen opens with its 21 rows showing and the other fifteen
        // groups collapsed.
        listView.expandGroup(0);
    }

}
