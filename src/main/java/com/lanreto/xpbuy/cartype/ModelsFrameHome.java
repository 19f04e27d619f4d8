/*
 * Shows the details of one car model by hosting one child activity at a time, switched from a
 * pop-up menu at the top of the screen. The model id comes from the "id" extra and is passed on to
 * each child as "carTypeId". initializeView opens the menu with the type list selected. On that
 * first opening a simulated click loads TypeList into bodyLayout. Each menu click that picks a
 * different child records it in m_currentView, swaps the body through addChildActivity and reopens
 * the menu with that entry highlighted.
 */
package com.lanreto.xpbuy.cartype;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

public class ModelsFrameHome extends ActivityGroup {
    /**
     * Menu codes: TV only closes the menu, and TV1 to TV4 select the type list, evaluation,
     * pictures and dealer children.
     */
    private static final int TV = 0;
    private static final int TV1 = 1;
    private static final int TV2 = 2;
    private static final int TV3 = 3;
    private static final int TV4 = 4;

    private LinearLayout bodyLayout;
    private TextView titleTv;
    private ImageButton backBtn; //返回按钮
    private Button morebtn;

    private Button outline;
    private Button pic;
    private Button evaluate;
    private Button article;

    /**
     * Class of the child now shown; a click on the same entry is ignored so the child is not
     * reloaded.
     */
    private Class m_currentView = null;
    private boolean first = true; //是否第一次进入
    private String carTypeId; //车款id
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.models_frame_home);
        // Throws if the launching intent carries no extras bundle.
        carTypeId = getIntent().getExtras().getString("id");

        initializeView();
        titleTv.setText(getIntent().getStringExtra("typeName"));
    }

    private void initializeView() {
        bodyLayout = (LinearLayout) this.findViewById(R.id.topicBodyLayout);
        //实例化控件
        titleTv = (TextView) this.findViewById(R.id.titleTv);
        backBtn = (ImageButton) this.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelsFrameHome.this.finish();
            }
        });

        morebtn = (Button) this.findViewById(R.id.morebtn);
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseNewsDialog(TV1);
            }
        });

        // Opens the menu at once, which also loads the type list because first is still true.
        choseNewsDialog(TV1);
    }

    /**
     * Starts the child under activityKey through the LocalActivityManager and makes its window's
     * decor view the only view in bodyLayout, filling it.
     */
    private void addChildActivity(final String activityKey, final Class<?> cls, final int flag, final Intent intent) {
        LocalActivityManager laManager = this.getLocalActivityManager();
        intent.setClass(this, cls);
        intent.setFlags(flag);
        Window window = laManager.startActivity(activityKey, intent);
        bodyLayout.removeAllViews();
        bodyLayout.addView(window.getDecorView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * 顶部按钮组
     *
     * @param type TV TV1 TV2 TV3 TV4
     */
    private void choseNewsDialog(int type) {
        // Each call builds a fresh dialog, so any earlier one is dismissed to keep only one menu
        // open.
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(this, R.style.KADialog1);
        dialog.setContentView(R.layout.car_moredialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();
        // The menu is 2/5 of the screen width, shifted by x; for a 1000 px screen, width = 400 and
        // x = 500 - 200 - 2 = 298.
        params.width = Pub.getScreenWidth(this) * 2 / 5;
        params.x = Pub.getScreenWidth(this) / 2 - params.width / 2 - 2;
        window.setAttributes(params);
        LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
        tv.setOnClickListener(new ChoseNewsClick(TV));
        //车型列表  
        LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
        tv1.setVisibility(LinearLayout.VISIBLE);
        tv1.setOnClickListener(new ChoseNewsClick(TV1));
        if (type == TV1) {
            // performClick runs the TV1 handler synchronously. That handler loads TypeList and
            // calls this method again while first is still true. The nested call's own click finds
            // m_currentView already set and does nothing. It then replaces the dialog field, so
            // the remaining steps here work on the new dialog.
            if (first) {
                tv1.performClick();
                first = false;
            }
            TextView tv1txt = (TextView) dialog.findViewById(R.id.tv1txt);
            // The selected entry's text is drawn in RGB(234, 173, 4); the others keep their layout
            // colour.
            tv1txt.setTextColor(android.graphics.Color.rgb(234, 173, 4));
        } else if (type == TV2) {
            TextView tv2txt = (TextView) dialog.findViewById(R.id.tv2txt);
            tv2txt.setTextColor(android.graphics.Color.rgb(234, 173, 4));
        } else if (type == TV3) {
            TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
            tv3txt.setTextColor(android.graphics.Color.rgb(234, 173, 4));
        } else if (type == TV4) {
            TextView tv4txt = (TextView) dialog.findViewById(R.id.tv4txt);
            tv4txt.setTextColor(android.graphics.Color.rgb(234, 173, 4));
        }
        //专业评测
        LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
        tv2.setVisibility(LinearLayout.VISIBLE);
        tv2.setOnClickListener(new ChoseNewsClick(TV2));
        //车款图片
        LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
        tv3.setVisibility(LinearLayout.VISIBLE);
        tv3.setOnClickListener(new ChoseNewsClick(TV3));
        //网上车行
        LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
        tv4.setVisibility(LinearLayout.VISIBLE);
        tv4.setOnClickListener(new ChoseNewsClick(TV4));

        dialog.show();
    }

    /**
     * Click handler for one menu entry, chosen by the menu code passed to the constructor.
     */
    class ChoseNewsClick implements android.view.View.OnClickListener {
        private int what;

        public ChoseNewsClick(int what) {
            super();
            this.what = what;
        }

        @Override
        public void onClick(View arg0) {
            switch (what) {
                case TV:
                    dialog.dismiss();
                    break;
                case TV1:           //车型列表
                    if (m_currentView != TypeList.class) {
                        m_currentView = TypeList.class;
                        // getIntent returns the activity's own intent each time, so extras put
                        // here, such as TYPE from the dealer case, stay on it for later switches.
                        Intent intent = getIntent();
                        intent.putExtra("carTypeId", carTypeId);
                        addChildActivity("TypeList", TypeList.class,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
                        choseNewsDialog(TV1);
                    }
                    break;
                case TV2:           //专业评测
                    if (m_currentView != Evaluate.class) {
                        m_currentView = Evaluate.class;
                        Intent intent = getIntent();
                        intent.putExtra("carTypeId", carTypeId);
                        addChildActivity("Evaluate", Evaluate.class,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
                        choseNewsDialog(TV2);
                    }
                    break;
                case TV3:           //车款图片
                    if (m_currentView != ModelsPic.class) {
                        m_currentView = ModelsPic.class;
                        Intent intent = getIntent();
                        intent.putExtra("carTypeId", carTypeId);
                        addChildActivity("ModelsPic", ModelsPic.class,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
                        choseNewsDialog(TV3);
                    }
                    break;
                case TV4:           //网上车行
                    if (m_currentView != CarTypeDealer.class) {
                        m_currentView = CarTypeDealer.class;
                        Intent intent = getIntent();
                        intent.putExtra("carTypeId", carTypeId);
                        intent.putExtra("TYPE", 1);
                        addChildActivity("CarTypeDealer", CarTypeDealer.class,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
                        choseNewsDialog(TV4);
                    }
                    break;
            }
        }
    }
}
