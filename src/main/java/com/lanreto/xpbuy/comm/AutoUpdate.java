/*
 * Compares the installed version code with a remote version file and, when the remote one is
 * higher, offers an update, downloads the package behind a progress dialog and hands it to the
 * system installer. The constructor does the whole check: it reads the installed version, fetches
 * the version file, then fetches the change notes. It posts the dialog or toast through
 * runOnUiThread, so the context must be an Activity, and its HTTP reads block the calling thread.
 * Accepting leads through showProgressDialog to a download thread that ends in installApk; m_ver,
 * mProgress and mDownloadDialog carry state between these steps.
 */
package com.lanreto.xpbuy.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_AndroidVersion;
import com.lanreto.xpbuy.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AutoUpdate {

	Context mContext;
	/**
	 * Downloads go to an "upgrade/" folder under the app's base directory, and installApk rebuilds
	 * the same path to find the file.
	 */
	private String m_upgrade_root_path = new StringBuilder(String.valueOf(Pub.getBaseDir())).append("upgrade/").toString();

	private ProgressBar mProgress;
	private int progress;
	private Dialog mDownloadDialog;
	private final String APK_FILE_NAME = "315cheLF.rar";
	int currentVersionCode;
	Obj_AndroidVersion m_ver = null;
	/**
	 * The system property xpbuy.updateurl can override this base URL; both version file URLs below
	 * are built from it at field initialization, so the property must be set before construction.
	 */
	private String UpdateDir = System.getProperty("xpbuy.updateurl", "http://updates.example/hd/cheupdate/and/");
	/**
	 * Fetched only when an update is found; its text becomes the update dialog's message, while
	 * the file below holds the version and download URL.
	 */
	private String NewVersionURL = UpdateDir + "lf_update_sum.txt";
	private String NewVersionInfoURl = UpdateDir + "lf_update.txt";

	public AutoUpdate(Context context, boolean silence) {
		mContext = context;

		getCurrentVersion(mContext);
		getNewVersion();

		// m_ver is not null here because getNewVersion creates it before reading, even when the
		// version file could not be read.
		Log.d("currentVersionCode："+currentVersionCode+"  newVersionCode："+m_ver.getVersionCode());
		
		if (isNetworkAvailable(mContext)) {
			/* 比较版本号 */
			if (currentVersionCode < m_ver.getVersionCode()) {
				final String updatas = getFromVerFile(NewVersionURL);
				
				Log.d("更新内容："+updatas);
				
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showUpdateDialog(updatas);
					}
				});
			} else {
				// silence suppresses only the "already latest" toast; a found update is shown
				// either way.
				if (!silence) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "当前是最新版本！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}
	}

	/**
	 * Returns false when there is no active network or the lookup throws.
	 */
	public boolean isNetworkAvailable(Context context) {
		boolean bisConnFlag = false;
		try {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
			if (networkInfo != null) {
				bisConnFlag = networkInfo.isConnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bisConnFlag;
	}

	/* 获取当前程序的版本号 */
	public void getCurrentVersion(Context mContext) {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			currentVersionCode = info.versionCode;
		} catch (Exception e) {
			// Falls back to 1 if the package lookup fails, so any published version above 1 then
			// triggers an update.
			currentVersionCode = 1;
		}
	}

	/* 获取最新版本号 */
	public void getNewVersion() {
		m_ver = new Obj_AndroidVersion();
		String verInfo = getFromVerFile(NewVersionInfoURl);
		// Splits on a literal pipe: the text 42, a pipe and a URL gives versionCode 42 and that
		// URL. Any other field count leaves m_ver's fields unset, and a non-numeric first field
		// makes parseInt throw out of the constructor.
		String[] verTmp = verInfo.split("\\|");
		
		Log.d("ver:" + verInfo + "len:" + verTmp.length);

		if (verTmp.length == 2) {
			m_ver.setVersionCode(Integer.parseInt(verTmp[0]));
			m_ver.setUrl(verTmp[1]);
			
			Log.d("ver,url:" + m_ver.getVersionCode() + "," + m_ver.getUrl());
		}

	}

	/* 读取版本文件的内容 */
	private String getFromVerFile(String surl) {
		// Each 1024-byte chunk is decoded as GB2312 and appended; any exception is printed and
		// whatever was read so far is returned.
		String verInfoStr = "";
		try {
			URL url = new URL(surl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			InputStream is = conn.getInputStream();
			byte[] buf = new byte[1024];

			while (true) {
				int numread = is.read(buf);

				if (numread > 0)
					verInfoStr += new String(buf, 0, numread, "gb2312");
				else
					break;
			}

			is.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return verInfoStr;
	}

	/* 显示软件更新对话框 */
	private void showUpdateDialog(String updatas) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("检测到有新版本");
		builder.setMessage(updatas + "\n\n是否立即更新?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				/* 显示下载对话框 */
				showProgressDialog();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining only closes the dialog; nothing is stored, so a later check offers the
				// update again.
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/* 显示下载 */
	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");

		// mProgress must be assigned before downloadApk starts, because the download thread
		// updates it after every read.
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		downloadApk();
	}

	/* 下载APK文件 */
	private void downloadApk() {
		/* 开启线程 */
		new Thread() {
			public void run() {
				try {
					/* 判断SD卡的状态 */
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

						URL url = new URL(m_ver.getUrl());// 实际下载的地址

						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.connect();
						// The progress denominator is the expected size from m_ver, not a length
						// reported by the HTTP response.
						int length = m_ver.getApklength();

						InputStream is = conn.getInputStream();

						File file = new File(m_upgrade_root_path);
						if (!file.exists()) {
							file.mkdirs();
						}

						File ApkFile = new File(m_upgrade_root_path, APK_FILE_NAME);
						FileOutputStream fos = new FileOutputStream(ApkFile);

						int count = 0;
						byte[] buf = new byte[1024];

						while (true) {
							int numread = is.read(buf);

							Log.d("numread=" + numread);
							Log.d("count=" + count);
							count += numread;
							// Progress is a percentage of length, e.g. 512000 bytes read of
							// 1024000 expected gives 50.
							progress = (int) (((float) (count * 100)) / length);
							Log.d("progress=" + progress);

							// 更新进度条
							mProgress.setProgress(progress);

							// A read of zero or less means end of stream: the dialog is closed,
							// streams are released and installation starts, all from this worker
							// thread.
							if (numread <= 0) {
								/* 关闭下载对话框 */
								mDownloadDialog.dismiss();
								conn.disconnect();
								fos.close();
								is.close();

								/* 安装文件 */
								installApk();
								break;
							}

							fos.write(buf, 0, numread);
						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/* 安装下载好的APK文件 */
	private void installApk() {
		File apkfile = new File(m_upgrade_root_path, APK_FILE_NAME);
		// Does nothing if the download never produced the file.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system open its package installer on the file
		// URI.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
