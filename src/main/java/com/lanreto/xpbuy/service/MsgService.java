/*
 * Runs a background service that, once an auto-login succeeds, polls the server hourly for new
 * messages and turns them into system notifications. onStartCommand logs in on a worker thread,
 * and only when a stored EId exists; it posts the result to handler, and a successful LOGIN
 * message schedules PushTimerTask. Each timer run fetches on the Timer thread through getXiaoxi
 * and posts the list as a PUSH message, so notice() runs on the handler's thread. The id of the
 * first message in each batch is kept in local storage per user and sent back as maxid on the next
 * poll. onDestroy starts the service again.
 */
package com.lanreto.xpbuy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivityNews;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginMgr;
import com.lanreto.xpbuy.obj.Obj_xiaoxi;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息推送服务
 * 
 * 
 */
public class MsgService extends Service {

	/**
	 * Message codes for handler: LOGIN carries the Boolean auto-login result, and PUSH carries the
	 * fetched message list, which may be null.
	 */
	private final int LOGIN = 0;
	private final int PUSH = 1;

	/**
	 * 消息处理
	 */

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN: {
				boolean isSuc = (Boolean) msg.obj;
				if (isSuc) {
					// Cancelling the previous task stops its future runs, so a repeated login does
					// not leave two polling tasks; the first poll fires after 1 s, then every
					// 3,600,000 ms (one hour).
					if (pushTask != null) {
						pushTask.cancel();
					}
					pushTask = new PushTimerTask();
					new Timer().schedule(pushTask, 1000, 60 * 60 * 1000);
				}
				break;
			}
			case PUSH: {
				List<Obj_xiaoxi> lxiaoxi = (List<Obj_xiaoxi>) msg.obj;
				if (lxiaoxi != null) {// 有数据
					if (lxiaoxi.size() > 0) {// 有新数据
						// The first entry's id is stored per user under UID + "maxPushMsgId", and
						// getXiaoxi reads it back as the maxid of the next poll; an empty list
						// keeps the stored value.
						Pub.SaveToLocal(String.valueOf(Pub.UID) + "maxPushMsgId", lxiaoxi.get(0).getId(), 0);
					}
					int count3 = 0;
					int count4 = 0;
					int count5 = 0;
					int count6 = 0;
					Iterator<Obj_xiaoxi> iter = lxiaoxi.iterator();
					while (iter.hasNext()) {
						Obj_xiaoxi xiaoxi = iter.next();
						int type = xiaoxi.getItype();
						// Types 1 and 2 get one notice per message; types 3 to 6 are only counted
						// and summarised after the loop, and other types are dropped. For example,
						// types [3, 3, 4, 1] give notice(1, reid, 0), then notice(3, 0, 2) and
						// notice(4, 0, 1).
						if (type == 1 || type == 2) {
							// notice uses the type as the notification id, so when one batch holds
							// several type 1 messages only the last one stays shown.
							notice(xiaoxi.getItype(), xiaoxi.getReid(), 0);
						} else if (type == 3) {
							count3++;
						} else if (type == 4) {
							count4++;
						} else if (type == 5) {
							count5++;
						} else if (type == 6) {
							count6++;
						}
					}
					if (count3 != 0) {
						notice(3, 0, count3);
					}
					if (count4 != 0) {
						notice(4, 0, count4);
					}
					if (count5 != 0) {
						notice(5, 0, count5);
					}
					if (count6 != 0) {
						notice(6, 0, count6);
					}
				}
				break;
			}
			default:
				break;
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("消息推送服务已启动");
		String dealerId = MyApplication.readSharedPreferences("EId", "");
		// Without a stored EId nothing logs in and no polling is scheduled.
		if (dealerId != null && !dealerId.equals("")) {
			BaseInfo.setEId(dealerId);
			new Thread() {
				public void run() {
					boolean isSuc = LoginMgr.instance().autoLogin();
					Message msg = handler.obtainMessage();
					msg.what = LOGIN;
					msg.obj = isSuc;
					msg.sendToTarget();
				}
			}.start();
		}
		// START_REDELIVER_INTENT asks the system to recreate the service and deliver the last
		// intent again if its process is killed.
		return Service.START_REDELIVER_INTENT;
	}

	private PushTimerTask pushTask;

	/**
	 * Runs on the Timer's own thread, which keeps the network fetch off the handler's thread; the
	 * result crosses over as a PUSH message.
	 */
	class PushTimerTask extends TimerTask {

		@Override
		public void run() {
			List<Obj_xiaoxi> lxiaoxi = getXiaoxi();
			Message msg = handler.obtainMessage();
			msg.what = PUSH;
			msg.obj = lxiaoxi;
			msg.sendToTarget();
		}
	}

	/**
	 * 获取消息
	 * 
	 * @return
	 */
	private List<Obj_xiaoxi> getXiaoxi() {
		List<Obj_xiaoxi> lxiaoxi = null;
		try {
			// Any exception while building the URL or fetching makes this method return null,
			// which the PUSH case skips without touching maxPushMsgId.
			String url = "Pub/dealer?action=z_xiaoxiliebiaobysrv&uid=" + Pub.UID
					+ "&eid=" + BaseInfo.getEId() + "&maxid=" + Pub.GetLocalData(String.valueOf(Pub.UID) + "maxPushMsgId", String.class);
			lxiaoxi = Pub.GetObjList(url, Obj_xiaoxi.class);
		} catch (Exception e) {
		}
		return lxiaoxi;
	}

	/**
	 * 消息推送
	 * 
	 * @param type
	 */
	private void notice(int type, int reid, int count) {
		NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.ic_launcher, "有新消息", System.currentTimeMillis());
		// DEFAULT_ALL turns on the default sound, vibration and lights, and FLAG_AUTO_CANCEL
		// removes the notice once it is tapped.
		noti.defaults = Notification.DEFAULT_ALL;
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String title = "";
		switch (type) {
		case 1: {
			intent.setClass(MsgService.this, ActivityNews.class);
			title = "推荐资讯";
			break;
		}
		case 2: {
			intent.setClass(MsgService.this, BBSTopicContent.class);
			intent.putExtra("id", reid);
			intent.putExtra("isComment", false);
			title = "推荐热帖";
			break;
		}
		case 3: {
			intent.setClass(MsgService.this, ActivityDealPriceRequest.class);
			intent.putExtra("activityType", 1);
			title = count + "条试驾预约信息";
			break;
		}
		case 4: {
			intent.setClass(MsgService.this, ActivityDealPriceRequest.class);
			intent.putExtra("activityType", 2);
			title = count + "条询底价信息";
			break;
		}
		case 5: {
			intent.setClass(MsgService.this, ActivityFixingAppointment4S.class);
			title = count + "条工位预约信息";
			break;
		}
		case 6: {
			intent.setClass(MsgService.this, ZhuanjiazaixianAdminActivity.class);
			title = count + "条用户提问";
			break;
		}
		default:
			break;
		}
		// The type is the request code: extras are not part of intent matching, so with one code
		// FLAG_CANCEL_CURRENT would cancel the shown type 3 notice's intent when type 4 comes.
		PendingIntent pendIntent = PendingIntent.getActivity(MsgService.this,
				type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		noti = Notification.Builder.recoverBuilder(MsgService.this, noti).setContentTitle(title).setContentText("点击查看").setContentIntent(pendIntent).build();
		// Because the type is the notification id, a newer notice of the same type replaces the
		// shown one, leaving at most one notice per type.
		nManager.notify(type, noti);
	}

	/**
	 * 销毁service时重新启动
	 */
	@Override
	public void onDestroy() {
		Log.i("service被销毁");
		// A new start is requested before this instance is torn down, so destroying the service
		// ends with it starting again.
		startService(new Intent(this, MsgService.class));
		super.onDestroy();
	}
}
