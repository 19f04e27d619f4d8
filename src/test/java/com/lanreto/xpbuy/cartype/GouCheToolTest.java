/*
 * Drives the GouCheTool calculator and checks the exact text of the figures it shows, both with
 * and without the loan panel open. The model comes either from Gerenziliao's static fields, which
 * are read when the screen starts, or from an ActivityCarBrand result answered by hand. A price
 * can be typed in and is used at once, but a model's price arrives later, so the test waits for
 * it.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.geren.BaoxianjisuanActivity;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GouCheToolTest extends AppTest {

	@Before
	public void dealer() {
		// Sets BaseInfo's EId before each test so every screen starts from the same value.
		BaseInfo.setEId("1001");
	}

	private static String text(Activity screen, int id) {
		// Reads a view's current text; the id must name a TextView or a subclass such as EditText,
		// or the cast fails.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The calculator as the 购车 menus open it (no extras). */
	private static Activity calculator() {
		// An Intent naming GouCheTool with no extras, so the screen can take its model only from
		// Gerenziliao's static fields as they stand when it starts.
		return start(GouCheTool.class, new Intent(RuntimeEnvironment.getApplication(), GouCheTool.class));
	}

	@Test
	public void aLoanOnMyModelsPriceAndTheNecessaryCosts() {
		// my car, as the login keeps it from my profile
		Gerenziliao.modelid = "5001";
		// Both fields must be set before calculator() is called; the name shows at once, the price
		// only after the wait.
		Gerenziliao.modelname = "2012款 1.4TSI 手动时尚型";
		Activity tool = calculator();
		assertEquals("2012款 1.4TSI 手动时尚型", text(tool, R.id.tool_chexing));
		// 13.18 万 from the replacement
		waitUntil(() -> text(tool, R.id.tool_luocheshoujia).equals("131800"));
		// Each figure is compared as exact text, spacing included: this one has one space before
		// 元, the next one two.
		assertEquals("13194 元", text(tool, R.id.tool_biyaohuafei));
		assertEquals("5483  元", text(tool, R.id.tool_shangyebaoxian));
		// 131800 + 13194 + 5483 = 150477 yuan, shown in 万 as 15.0477.
		assertEquals("15.0477", text(tool, R.id.tool_zuizhongzongjia));
		assertEquals(View.GONE, tool.findViewById(R.id.tool_daikuanxiangqing).getVisibility());

		tool.findViewById(R.id.tool_daikuan).performClick();
		assertEquals(View.VISIBLE, tool.findViewById(R.id.tool_daikuanxiangqing).getVisibility());
		tool.findViewById(R.id.tool_40percent).performClick();
		tool.findViewById(R.id.tool_3year).performClick();
		// Matches 0.4 × 131800 + 13194 + 5483 = 71397 yuan, rounded to 7.14 万.
		assertEquals("7.14", text(tool, R.id.tool_shoufu));
		assertEquals("0.24", text(tool, R.id.tool_yuegong));
		assertEquals("15.82", text(tool, R.id.tool_zongji));
		// Matches the loan total less the final total: 15.82 − 15.0477 ≈ 0.77.
		assertEquals("0.77", text(tool, R.id.tool_duofu));
		// four years run at the higher rate
		tool.findViewById(R.id.tool_4year).performClick();
		assertEquals("0.19", text(tool, R.id.tool_yuegong));
		assertEquals("16.12", text(tool, R.id.tool_zongji));
		assertEquals("1.08", text(tool, R.id.tool_duofu));

		tool.findViewById(R.id.tool_biyaohuafei).performClick();
		// Tapping the costs figure opens a breakdown whose total repeats 13194, formatted with two
		// spaces before 元.
		Activity costs = next();
		assertEquals("13194  元", text(costs, R.id.biyao_zongji));
		assertEquals("11264  元", text(costs, R.id.biyao_zhigoushui));
		tool.findViewById(R.id.tool_shangyebaoxian).performClick();
		// The insurance figure only starts BaoxianjisuanActivity; the test checks the Intent's
		// target without opening it.
		assertEquals(BaoxianjisuanActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void aTypedPriceThenAPickedModelsPrice() {
		// A model id of 0 and an empty name leave the calculator with no model and so no price.
		Gerenziliao.modelid = "0";
		Gerenziliao.modelname = "";
		Activity tool = calculator();
		// a loan's ratio and term before any price: nothing to work out yet
		tool.findViewById(R.id.tool_daikuan).performClick();
		tool.findViewById(R.id.tool_40percent).performClick();
		tool.findViewById(R.id.tool_2year).performClick();
		// With no price yet, the down payment stays empty text.
		assertEquals("", text(tool, R.id.tool_shoufu));
		((EditText) tool.findViewById(R.id.tool_luocheshoujia)).setText("100000");
		assertEquals("10477 元", text(tool, R.id.tool_biyaohuafei));
		assertEquals("4832  元", text(tool, R.id.tool_shangyebaoxian));
		// The typed price is used with no wait: 100000 + 10477 + 4832 = 115309 yuan, shown as
		// 11.5309.
		assertEquals("11.5309", text(tool, R.id.tool_zuizhongzongjia));

		tool.findViewById(R.id.tool_chexing).performClick();
		Intent asked = nextIntent();
		assertEquals(ActivityCarBrand.class.getName(), asked.getComponent().getClassName());
		// The picker is asked with activityType 4, and the test answers through receiveResult with
		// carTypeId and carTypeName.
		assertEquals(4, asked.getIntExtra("activityType", -1));
		Intent picked = new Intent();
		picked.putExtra("carTypeId", 7001);
		picked.putExtra("carTypeName", "2012款 2.0TFSI 舒适型");
		shadowOf(tool).receiveResult(asked, Activity.RESULT_OK, picked);
		assertEquals("2012款 2.0TFSI 舒适型", text(tool, R.id.tool_chexing));
		// 35.50 万; the vehicle tax tier above 300000 yuan
		waitUntil(() -> text(tool, R.id.tool_luocheshoujia).equals("355000"));
		assertEquals("32271 元", text(tool, R.id.tool_biyaohuafei));
		assertEquals("10255  元", text(tool, R.id.tool_shangyebaoxian));
	}
}
