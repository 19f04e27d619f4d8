/*
 * Exercises the contact screen, an ActivityGroup whose child pages are found by id ("aboutus",
 * "sales") through its LocalActivityManager. contact() resets BaseInfo so the screen starts as it
 * would after a fresh launch, with only dealer 1001 known. The tests wait for the dealer and staff
 * data to load into those pages. They then check texts, the level drawable and the web page's URL,
 * and the dial, SMS and map intents the buttons send.
 */
package com.lanreto.xpbuy.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityContact;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ContactTest extends AppTest {

	/** The contact screen as the home screen's 联系 tile opens it, with the dealer chosen before. */
	private static ActivityGroup contact() {
		// as in a newly started app, where only the dealer id is restored
		ReflectionHelpers.setStaticField(BaseInfo.class, "bInit", false);
		// The id is set after bInit is cleared, so BaseInfo stays uninitialised; the second test
		// later waits for isInitialized before using the map entry.
		BaseInfo.setEId("1001");
		return start(ActivityContact.class);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theCompanyPageShowsTheDealerAndDialsItsPhone() {
		ActivityGroup contact = contact();
		Activity about = contact.getLocalActivityManager().getActivity("aboutus");
		// The company name appearing marks the dealer data as loaded, so the rest of the page is
		// read only after it.
		waitUntil(() -> text(about.getWindow().getDecorView(), R.id.company_name).equals("华通汽车销售服务有限公司"));
		View page = about.getWindow().getDecorView();
		assertEquals("主营品牌：大众", text(page, R.id.company_brand));
		assertEquals("公司地址：东城区安定路18号", text(page, R.id.company_addr));
		assertTrue(text(page, R.id.company_intro).startsWith("华通汽车销售服务有限公司是一家"));
		// The level icon is identified by the drawable resource it was created from, here
		// level_4s.
		assertEquals(R.drawable.level_4s,
				shadowOf(((ImageView) page.findViewById(R.id.company_level_img)).getDrawable()).getCreatedFromResId());
		WebView web = (WebView) page.findViewById(R.id.contentView);
		waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The intro page's URL carries eid=1001, and only the part up to w= is compared.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Pub.BaseUrl + "inc/dealerintor.aspx?eid=1001&w="));
		page.findViewById(R.id.company_phone).performClick();
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-64001001", dial.getData().toString());
	}

	@Test
	public void theMenuShowsTheStaffWhoCanBeDialledOrTextedAndTheMap() {
		ActivityGroup contact = contact();
		// The menu dialog is already showing when the screen starts; its second row switches the
		// group to the staff page and sets the title to 服务专员.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
		assertEquals("服务专员", text(contact.getWindow().getDecorView(), R.id.title));
		Activity staff = contact.getLocalActivityManager().getActivity("sales");
		ListView list = (ListView) staff.findViewById(R.id.employee_list);
		// Polling waits until the adapter is set and holds both staff rows.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("李明", text(first, R.id.employee_name));
		assertEquals("销售顾问", text(first, R.id.employee_duty));
		first.findViewById(R.id.btn_dial).performClick();
		assertEquals("tel:13601001003", nextIntent().getData().toString());
		first.findViewById(R.id.btn_sms).performClick();
		Intent sms = nextIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13601001003", sms.getData().toString());
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_sms).performClick();
		// The second staff member's number fails the phone format check, so tapping its SMS button
		// shows this toast.
		assertEquals("输入的电话格式不符", ShadowToast.getTextOfLatestToast());

		// The map entry uses BaseInfo's dealer data, so the test waits for it to load; the intent
		// must then be geo:39.9700,116.4000, with four decimals on each coordinate.
		waitUntil(BaseInfo::isInitialized);
		contact.findViewById(R.id.morebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv3).performClick();
		Intent map = nextIntent();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:39.9700,116.4000", map.getData().toString());
	}
}
