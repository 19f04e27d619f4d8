/*
 * Tests the service-appointment calendars, run with dealer 1001. The station days in the server
 * data lie 3, 5 and 8 days from today, and FIRST is the earliest of them. cell brings the calendar
 * to a day's month and returns the grid position of that day. tap and cellText build on it, and
 * reload hands a form's RESULT_OK back so the calendar loads again. Staff tests cover day
 * discounts, month paging, adding a day with its checks, marking a booking handled and listing
 * every day. The user test books FIRST, then checks that the user calendar says booked and the
 * staff calendar shows the date in red.
 */
package com.lanreto.xpbuy.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityFixingAppointment;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppointmentTest extends AppTest {
	/** The dealer's station days (stubs/server data) lie 3, 5 and 8 days from today. */
	private static final LocalDate FIRST = LocalDate.now().plusDays(3);

	@Before
	public void dealer() {
		BaseInfo.setEId("1001");
	}

	/** Shows the month of the day on the calendar and gives the day's cell position. */
	private static int cell(Activity calendar, LocalDate day) {
		// The grid gets an adapter only after loading, so cell waits for it first.
		waitUntil(() -> ((GridView) calendar.findViewById(R.id.gridviewlst)).getAdapter() != null);
		// the calendar starts at the month of the first station day and spans at least three
		for (int i = 0; i < 3; i++) {
			calendar.findViewById(R.id.lstbtn).performClick();
		}
		// Counts the months from FIRST's month to the target's month. If FIRST falls on the 30th
		// of one month and the target on the 4th of the next, the count is 1, so next is pressed
		// once.
		for (long i = ChronoUnit.MONTHS.between(FIRST.withDayOfMonth(1), day.withDayOfMonth(1)); i > 0; i--) {
			calendar.findViewById(R.id.nextbtn).performClick();
		}
		Date first = java.sql.Date.valueOf(day.withDayOfMonth(1));
		// The leading cells before day 1 plus the day's offset within the month. If getWeekOfDate
		// gives 3 for the 1st, day 10 sits at 2 + 9 = 11.
		return ActivityFixingAppointment4S.getWeekOfDate(first) - 1 + day.getDayOfMonth() - 1;
	}

	private static TextView cellText(Activity calendar, LocalDate day, int id) {
		GridView grid = (GridView) calendar.findViewById(R.id.gridviewlst);
		// cell pages back to the start every time, so a lookup does not depend on the month left
		// showing.
		int position = cell(calendar, day);
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(id);
	}

	private static void tap(Activity calendar, LocalDate day) {
		GridView grid = (GridView) calendar.findViewById(R.id.gridviewlst);
		// No view is passed; only the position picks the day.
		grid.performItemClick(null, cell(calendar, day), 0);
	}

	/** Returns RESULT_OK to the calendar, which empties its month and fills it again once reloaded. */
	private static void reload(Activity calendar, Intent request) {
		// The result is delivered as the reply to request, as if the form it started had finished
		// with RESULT_OK.
		shadowOf(calendar).receiveResult(request, Activity.RESULT_OK, new Intent());
		GridView grid = (GridView) calendar.findViewById(R.id.gridviewlst);
		// The month is emptied on the result, so a count above zero means it has been filled
		// again.
		waitUntil(() -> grid.getAdapter().getCount() > 0);
	}

	/** The staff calendar as messages of type 5 open it. */
	private static Activity staffCalendar() {
		logIn("wangjingli", "654321");
		return start(ActivityFixingAppointment4S.class);
	}

	@Test
	public void staffCalendarShowsStationDaysAndPagesMonths() {
		Activity calendar = staffCalendar();
		LocalDate day = LocalDate.now().plusDays(8);
		// The station day 8 days ahead shows its discount and a black date, since it has no
		// booking.
		assertEquals("9折", cellText(calendar, day, R.id.discountInfo).getText().toString());
		assertEquals(Color.rgb(0, 0, 0), cellText(calendar, day, R.id.date).getCurrentTextColor());
		TextView month = (TextView) calendar.findViewById(R.id.txtdate);
		String shown = month.getText().toString();
		calendar.findViewById(R.id.nextbtn).performClick();
		// txtdate shows the month as yyyy-MM, the first seven characters of the ISO date for the
		// next month's 1st.
		assertEquals(day.withDayOfMonth(1).plusMonths(1).toString().substring(0, 7), month.getText().toString());
		calendar.findViewById(R.id.lstbtn).performClick();
		assertEquals(shown, month.getText().toString());
	}

	@Test
	public void staffAddsAStationDayAndARefusedDiscountKeepsTheForm() {
		Activity calendar = staffCalendar();
		// Six days ahead is not a station day, so the menu offers add, and the form gets gwid 0.
		LocalDate day = LocalDate.now().plusDays(6);
		tap(calendar, day);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.add).performClick();
		Intent intent = nextIntent();
		assertEquals(0, intent.getIntExtra("gwid", -1));
		assertEquals(day.toString(), intent.getStringExtra("date"));
		Activity form = start(AddAppointmentActivity.class, intent);
		// a new day has no station count yet
		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入大于0的工位数", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.stationNum_edit)).setText("2");
		((EditText) form.findViewById(R.id.discount_edit)).setText("10");
		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入正确的折扣信息", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		((EditText) form.findViewById(R.id.discount_edit)).setText("7.5");
		form.findViewById(R.id.submit).performClick();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The RESULT_OK set on the form is what reload passes back to the calendar.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		reload(calendar, intent);
		waitUntil(() -> "7.5折".equals(cellText(calendar, day, R.id.discountInfo).getText().toString()));
	}

	@Test
	public void staffMarksABookingHandled() {
		Activity calendar = staffCalendar();
		tap(calendar, LocalDate.now().plusDays(5));
		ShadowDialog.getLatestDialog().findViewById(R.id.see).performClick();
		Intent intent = nextIntent();
		// Five days ahead is the station day with gwid 2.
		assertEquals(2, intent.getIntExtra("gwid", 0));
		Activity day = start(SeeDayAppointmentActivity.class, intent);
		ListView list = (ListView) day.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null);
		// the list has a header row before the bookings
		android.view.View row = list.getAdapter().getView(1, null, list);
		// A second view for the same row, left untouched so it can be passed below as the reused
		// convertView.
		android.view.View earlier = list.getAdapter().getView(1, null, list);
		assertEquals("张三", ((TextView) row.findViewById(R.id.realname)).getText().toString());
		TextView deal = (TextView) row.findViewById(R.id.dealbtn);
		assertEquals("未处理", deal.getText().toString());
		// Tapping the unhandled mark flips it to handled on the spot.
		deal.performClick();
		assertEquals("已处理", deal.getText().toString());
		// drawn again on a reused view, as after scrolling away and back: handled, with no action
		TextView redrawn = (TextView) list.getAdapter().getView(1, earlier, list).findViewById(R.id.dealbtn);
		assertEquals("已处理", redrawn.getText().toString());
		// performClick returns false when no click listener ran, so the handled row has no action
		// left.
		assertFalse(redrawn.performClick());

		// Reopening the day shows the handled state was kept, not just drawn on the first view.
		Activity again = start(SeeDayAppointmentActivity.class, intent);
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		waitUntil(() -> list2.getAdapter() != null);
		row = list2.getAdapter().getView(1, null, list2);
		assertEquals("已处理", ((TextView) row.findViewById(R.id.dealbtn)).getText().toString());
	}

	@Test
	public void staffListsAllStationDays() {
		Activity calendar = staffCalendar();
		calendar.findViewById(R.id.seeAllbtn).performClick();
		Activity all = next();
		ListView list = (ListView) all.findViewById(R.id.lstView);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(list.getAdapter().getCount() >= 3);
		android.view.View first = list.getAdapter().getView(0, null, list);
		// The first entry is the earliest station day, FIRST, with its discount shown without the
		// 折 suffix.
		assertEquals(FIRST.toString(), ((TextView) first.findViewById(R.id.bydate)).getText().toString());
		assertEquals("8.5", ((TextView) first.findViewById(R.id.discountInfo)).getText().toString());
	}

	@Test
	public void userBooksADayAndStaffSeeItUnhandled() {
		logIn("zhangsan", "123456");
		// As the menu row opens it, with isHomeBg=1.
		Intent menuRow = new Intent(RuntimeEnvironment.getApplication(), ActivityFixingAppointment.class);
		menuRow.putExtra("isHomeBg", 1);
		Activity calendar = start(ActivityFixingAppointment.class, menuRow);
		assertEquals("8.5折", cellText(calendar, FIRST, R.id.discountInfo).getText().toString());
		tap(calendar, FIRST);
		Intent intent = nextIntent();
		// The user calendar passes the day's station id as GwId; the staff screens use gwid.
		assertEquals(1, intent.getIntExtra("GwId", 0));
		Activity form = start(ActivitySubmitFixingAppointment.class, intent);
		EditText phone = (EditText) form.findViewById(R.id.phone_edit);
		// The form fills the phone and the plate itself, so the phone text is waited for.
		waitUntil(() -> "13800138000".equals(phone.getText().toString()));
		assertEquals("京A12345", ((EditText) form.findViewById(R.id.carNum_edit)).getText().toString());
		// Ten digits are refused as a phone number.
		phone.setText("1380013800");
		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		form.findViewById(R.id.submit).performClick();
		assertEquals("预约成功,我们的业务员会尽快和您联系！", ShadowToast.getTextOfLatestToast());
		// A local flag keyed by the day's ISO date is set to TRUE once the booking succeeds.
		assertEquals(Boolean.TRUE, Pub.GetLocalData(FIRST.toString(), Boolean.class));

		reload(calendar, intent);
		waitUntil(() -> "已预约".equals(cellText(calendar, FIRST, R.id.discountInfo).getText().toString()));

		Activity staff = staffCalendar();
		// On the staff calendar a red date marks a day with a booking.
		assertEquals(Color.rgb(255, 0, 0), cellText(staff, FIRST, R.id.date).getCurrentTextColor());
	}
}
