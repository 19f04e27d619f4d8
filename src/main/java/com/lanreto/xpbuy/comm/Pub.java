/*
 * Shared static helpers for the app: a local cache that expires after a set number of minutes and
 * is stored through CacheDataDAO, HTTP GET and POST calls that send the user and device identity
 * as headers, multipart file uploads, saving images to external storage, and image cache lookups.
 * initialize must run first, because it creates the DAO the cache methods use and fills IMEI,
 * which the request methods send. The request methods read UID, Token, IMEI and ANID at the moment
 * of each call. GetObj, GetObjList and SetObj pass the text from HttpGet or HttpPost to Gson to
 * build objects.
 */
package com.lanreto.xpbuy.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.dao.CacheDataDAO;
import com.lanreto.xpbuy.util.FileUtil;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 公共类，存放各类公共方法       
 */
public class Pub {

	/**
	 * Joins the external storage root with BaseDir, so the result ends in a slash and callers can
	 * append a subfolder name directly.
	 */
	public static String getBaseDir() {
		String sdPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return sdPath + Pub.BaseDir;
	}
	
	// 是否挂载
	public static synchronized boolean storageMounted() {
		// True only when the storage state is exactly MEDIA_MOUNTED; a read-only mount reports a
		// different state and gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * The leading dot makes this a hidden folder under the external storage root.
	 */
	private final static String BaseDir = "/.315che4s/";

	/**
	 * Read once when the class loads: the system property xpbuy.baseurl replaces the default, and
	 * relative paths from the request methods are appended right after its trailing slash.
	 */
	public static final String BaseUrl = System.getProperty("xpbuy.baseurl", "https://api1.carshop.example/");

	/**
	 * HttpGet, HttpPost and the upload methods send UID, Token and IMEI as headers, and HttpGet
	 * and HttpPost also send ANID; changes take effect on the next request.
	 */
	public static String UID = "0";

	public static String Token = "";

	public static String IMEI = "";

	public static String ANID = "";

	/**
	 * Stays null until initialize runs; while it is null, SerializeNow returns false and
	 * DeSerializeNow returns an empty CacheObj.
	 */
	private static CacheDataDAO m_cachedao = null;
	
	/**
	 * 进行基础的数据设置
	 * @return
	 */
	public static synchronized boolean initialize(Context context)
	{
		// Must run before any SaveToLocal or GetLocalData call, because both go through this DAO.
		m_cachedao = new CacheDataDAO(context);
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id from TelephonyManager becomes the IMEI value that the request methods send
		// as a header.
		Pub.IMEI = tm.getDeviceId();
		
		return (m_cachedao != null);
	}

	/**
	 * md5加密
	 * @param str
	 * @return
	 */
	public static String strToMD5Hash(String str) {

		MessageDigest mdigest = null;
		try {
			mdigest = MessageDigest.getInstance("MD5");
			mdigest.reset();
			// Hashes the UTF-8 bytes, so the same text gives the same hash whatever the platform's
			// default encoding is.
			mdigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException nsae) {
			Log.d("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] digest = mdigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < digest.length; i++) {

			// Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes 255 and
			// gives "ff". A value below 16 gives one digit, for example 10 gives "a", so a "0" is
			// put in front to keep two digits per byte and a 32-character lowercase result.
			if (Integer.toHexString(0xFF & digest[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & digest[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & digest[i]));
		}
		return md5StrBuff.toString();
	}

	public static synchronized Boolean SaveToLocal(String CacheName,
			Object Cache, int CacheTime) {
		// CacheTime is in minutes; 0 means the entry never expires when it is read back.
		return SerializeNow(CacheName, new CacheObj(Cache, CacheTime));
	}

	private static synchronized boolean SerializeNow(final String CacheName,
			final CacheObj cobj) {
		boolean rst = false;

		try {
			// The cache name becomes the entry's key, which DeSerializeNow later passes to
			// fetchCacheObj.
			cobj.ID = CacheName;
			m_cachedao.insertCacheObj(cobj);
			
			// Reached only if the insert did not throw; any exception, including a null DAO before
			// initialize, leaves the result false.
			rst = true;
		} catch (Exception ex) {

		}

		return rst;
	}

	public static synchronized <T> T GetLocalData(final String CacheName,
			Class<T> clz) {
		Object tmp = null;
		CacheObj obj = DeSerializeNow(CacheName);
		// DeSerializeNow never returns null, so the returned object needs no null check, only its
		// obj field.
		if (obj.obj != null) {
			try {
				// If the stored object is not of type clz, the cast throws, the exception is
				// swallowed, and null is returned.
				tmp = clz.cast(obj.obj);
			} catch (Exception ex) {
			}
		}

		return (T) tmp;
	}

	private static synchronized CacheObj DeSerializeNow(final String CacheName) {
		CacheObj rstobj = null;
		// An empty name or a DAO that is not yet set up skips the lookup and gives an empty
		// CacheObj.
		if (CacheName.length() > 0 && m_cachedao != null) {
			rstobj = m_cachedao.fetchCacheObj(CacheName);
			if (rstobj != null) {
				// When CacheTime is 0, the expiry check is skipped and the stored entry is
				// returned as it is.
				if (rstobj.CacheTime != 0) {
					try {
						Calendar cal = Calendar.getInstance();
						cal.setTime(rstobj.AddDate);
						// The entry expires at AddDate plus CacheTime minutes: one added at 10:00
						// with CacheTime 30 is returned until 10:30, and after that an empty
						// CacheObj is returned instead.
						cal.add(Calendar.MINUTE, rstobj.CacheTime);

						Date dt = cal.getTime();
						if (dt.after(new Date()))
							return rstobj;
						else
							rstobj = new CacheObj();
					} catch (Exception ex) {
						// A failure while computing expiry, such as a null AddDate, is handled
						// like an expired entry.
						rstobj = new CacheObj();
					}
				}
			} else {
				rstobj = new CacheObj();
			}
		} else {
			rstobj = new CacheObj();
		}

		return rstobj;
	}

	public static String HttpGetWithoutHeader(String url) {
		// Stays a single space when the request fails, because the exception is swallowed.
		String tmpstr = " ";
		HttpClient httpclient = getNewHttpClient();
		try {

			// Only spaces are percent-encoded; all other characters pass through unchanged.
			url = url.replaceAll(" ", "%20");
			HttpGet httpget = new HttpGet(url);
			httpget.addHeader("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

			httpclient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					"UTF-8");
			Log.d("httpget2,url:" + url);
			// BasicResponseHandler throws on a status of 300 or more; the catch takes it and the
			// default result is kept.
			tmpstr = httpclient.execute(httpget, new BasicResponseHandler());
			Log.d("HttpGet2:Response " + tmpstr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Each call builds its own client, so its connection manager is shut down here whether
			// the request succeeded or not.
			httpclient.getConnectionManager().shutdown();
		}

		return tmpstr;
	}

	public static String HttpGet(String url) {
		String tmpstr = " ";
		HttpClient httpclient = getNewHttpClient();
		try {

			url = url.replaceAll(" ", "%20");
			// The url is a path relative to BaseUrl; failures return " ", as in the other GET
			// methods.
			HttpGet httpget = new HttpGet(Pub.BaseUrl + url);
			httpget.addHeader("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

			// The header values come from the static fields at the time of the call; Token is
			// empty and UID is "0" until they are set.
			httpget.addHeader("3CUTK", Pub.Token);
			httpget.addHeader("3CUID", Pub.UID);
			httpget.addHeader("3CPID", Pub.IMEI);
			httpget.addHeader("3TYPE", "AND");
			httpget.addHeader("3CEID", BaseInfo.getEId());

			httpget.addHeader("3ANID", Pub.ANID);

			httpclient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					"UTF-8");
			Log.d("HttpGet:" + Pub.BaseUrl + url + ",uid=" + Pub.UID
					+ ",imei=" + Pub.IMEI + ",eid="
					+ BaseInfo.getEId() + ",anid=" + Pub.ANID);

			tmpstr = httpclient.execute(httpget, new BasicResponseHandler());
			Log.d("httpGet:Response " + tmpstr);
			Log.e("HttpGet", "HttpGet" + tmpstr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return tmpstr;
	}

	// 获取IMEI信息
	public static String GetImeiInfo() {
		return IMEI;
	}

	/**
	 * Sends to the given absolute URL without identity headers, in the same way as
	 * HttpGetWithoutHeader.
	 */
	public static String HttpGet2(String url) {
		String tmpstr = " ";
		HttpClient httpclient = getNewHttpClient();
		try {

			url = url.replaceAll(" ", "%20");
			HttpGet httpget = new HttpGet(url);
			httpget.addHeader("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

			httpclient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					"UTF-8");
			Log.d("httpget2,url:" + url);
			tmpstr = httpclient.execute(httpget, new BasicResponseHandler());
			Log.d("HttpGet2:Response " + tmpstr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return tmpstr;
	}
	
	public static String HttpPost(String url, List<NameValuePair> form) {
		// Unlike the GET methods, this one returns an empty string on failure.
		String tmpstr = "";
		HttpClient httpclient = getNewHttpClient();

		try {

			url = url.replaceAll(" ", "%20");

			HttpPost httppost = new HttpPost(Pub.BaseUrl + url);
			httppost.addHeader("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

			httppost.addHeader("3CUTK", Pub.Token);
			httppost.addHeader("3CUID", Pub.UID);
			httppost.addHeader("3CPID", Pub.IMEI);
			httppost.addHeader("3TYPE", "AND");
			httppost.addHeader("3CEID", BaseInfo.getEId());
			httppost.addHeader("3ANID", Pub.ANID);
			Log.d("HttpPost:" + Pub.BaseUrl + url + ",uid=" + Pub.UID
					+ ",imei=" + Pub.IMEI + ",eid="
					+ BaseInfo.getEId() + ",anid=" + Pub.ANID);

			// A null form sends the POST with no body; the one-argument overload relies on this.
			if (form != null) {

				for (int x = 0; x < form.size(); x++) {
					Log.e("param:" + form.get(x).getName() + ","
							+ form.get(x).getValue());
				}
				// Form fields are URL-encoded as UTF-8 into the request body.
				httppost.setEntity(new UrlEncodedFormEntity(form, HTTP.UTF_8));// 对应Post表单项的值
			}
			httpclient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					"UTF-8");

			tmpstr = httpclient.execute(httppost, new BasicResponseHandler());
			Log.e("response:" + tmpstr);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return tmpstr;
	}
	
	public static String HttpPost(String url) {
		return HttpPost(url,null);
	}

	public static <T> T GetObj(String url, Class<T> clazz) {

		// The body from HttpGet goes straight to Gson, so a failed request passes " " to fromJson.
		String json = HttpGet(url);

		Log.d("Rsp json:" + json);
		Gson gson = new Gson();
		T obj = gson.fromJson(json, clazz);

		return obj;
	}

	public static <T> List<T> GetObjList(String url, Class<T> clazz) {
		Log.e("GetObj", "GetObj");
		ArrayList<T> lcs = new ArrayList<T>();

		try {
			String json = HttpGet(url);
			Log.e("GetObj", "GetObj获取json字符串" + url);
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();

			// Expects the array inside a wrapper, with the body ending in exactly one closing
			// character. For {"list":[{"a":1}]}, idx is 8 and the substring is [{"a":1}], without
			// the final brace. A body with no '[' gives an empty list.
			int idx = json.indexOf("[");
			if (idx >= 0) {
				json = json.substring(idx, json.length() - 1);
				JsonArray jarray = parser.parse(json).getAsJsonArray();
				for (JsonElement obj : jarray) {
					T cse = gson.fromJson(obj, clazz);

					
					lcs.add(cse);
				}
			}
		} catch (Exception e) {
			// Request and parse errors are only logged; elements added before the failure stay in
			// the returned list.
			Log.e("getobjlist:",e.getMessage());
		}
		return lcs;
	}

	public static <T> T SetObj(String url, List<NameValuePair> form,
			Class<T> clazz) {
		// A failed post leaves an empty string, and that is what Gson receives.
		String json = HttpPost(url, form);

		Log.e("static <T> T SetObj", "SetObj(" + url);
		 Log.e("static <T> T SetObj", "SetObj(" + json);
		Gson gson = new Gson();
		T obj = gson.fromJson(json, clazz);

		return obj;
	}

	public static String uploadFile(String FilePath) {

		StringBuffer sb = new StringBuffer();
		// A fixed upload endpoint under BaseUrl. It sends Token, UID and IMEI, but unlike HttpPost
		// it does not send the EId or ANID headers.
		String url = Pub.BaseUrl
				+ "Pub/dealer?action=upload&d=test";

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpClient httpClient = getNewHttpClient();

		HttpPost httpPost = new HttpPost(url);

		httpPost.addHeader("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

		httpPost.addHeader("3CUTK", Pub.Token);
		httpPost.addHeader("3CUID", Pub.UID);
		httpPost.addHeader("3CPID", Pub.IMEI);
		httpPost.addHeader("3TYPE", "AND");

		MultipartEntity multipartContent = new MultipartEntity();
		File file = new File(FilePath);

		FileBody fb = new FileBody(file);
		// The file goes out as the multipart part named "pic".
		multipartContent.addPart("pic", fb);
		httpPost.setEntity(multipartContent);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			InputStream is = httpResponse.getEntity().getContent();

			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String temp = null;
			// Lines are joined with no separator, so a reply of several lines comes back as one
			// line; on failure, the text read so far is returned, which is often empty.
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			br.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		Log.i(sb.toString());
		return sb.toString();
	}

	/**
	 * Every request method calls this to get a new client, with http mapped to port 80 and https
	 * to 443, HTTP/1.1 and UTF-8 content.
	 */
	public static HttpClient getNewHttpClient() {
		try {
			// 使用系统默认的证书校验与主机名校验
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// The thread-safe manager lets one client serve calls from several threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If building this setup throws, a client with the library defaults is returned
			// instead.
			return new DefaultHttpClient();
		}
	}

	public static boolean downloadDrawableByUrl(String url)
	{
		return ImageCache.getInstance().downloadDrawableByUrl(url);
	}

	public static Drawable getLocalDrawable(String url)
	{
		return ImageCache.getInstance().getDrawable(url);
	}
	
	public synchronized static int getScreenWidth(Activity activity)
	{
		// Reads the default display's metrics again on each call; the value is in pixels.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）

		return width;
	}
	
	public synchronized static int getScreenHeight(Activity activity)
	{
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;  // 屏幕高度（像素）

		return height;
	}

	/**
	 * The same multipart upload as uploadFile, but to the Pub/Upload endpoint and without logging
	 * the reply.
	 */
	public static String SaveFile(String FilePath) {

		StringBuffer sb = new StringBuffer();
		String url = Pub.BaseUrl
				+ "Pub/Upload?d=test";

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpClient httpClient = getNewHttpClient();

		HttpPost httpPost = new HttpPost(url);

		httpPost.addHeader("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1;)");

		httpPost.addHeader("3CUTK", Pub.Token);
		httpPost.addHeader("3CUID", Pub.UID);
		httpPost.addHeader("3CPID", Pub.IMEI);
		httpPost.addHeader("3TYPE", "AND");

		MultipartEntity multipartContent = new MultipartEntity();
		File file = new File(FilePath);

		FileBody fb = new FileBody(file);
		multipartContent.addPart("pic", fb);
		httpPost.setEntity(multipartContent);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			InputStream is = httpResponse.getEntity().getContent();

			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String temp = null;
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			br.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return sb.toString();
	}
	/**
	 * 保存图片到本地，返回保存的文件路径，失败时返回空串
	 * 
	 * @param is
	 *             图片数据流
	 */
	
	public static String saveImage(InputStream is){

		String filePath = "";
		String imgName = "";
		String sdCardPath = "";
		if (FileUtil.SDCardExists()) {
			// Files go to the image folder under the base dir; if that folder cannot be created,
			// the error is only logged and the write below ends in the catch.
			sdCardPath = Pub.getBaseDir() + "image";
			File saveDir = new File(sdCardPath);

			if (!saveDir.exists() && !saveDir.mkdirs()) {
				Log.d("Dir creating failed.");
			}

			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			// The name is the current time as yyyyMMddHHmmss followed by a random double in [0,
			// 100), such as 14 digits then 37.52..., so two saves in the same second differ only
			// by the random part.
			imgName = formatter.format(new Date()) + (Math.random() * 100) + ".che3154s";
			Log.d("path:"+sdCardPath+",imgName:"+imgName);
			File file = new File(sdCardPath, imgName);
			// If a file with that name already exists, nothing is written and the empty path is
			// returned.
			if (!file.exists()) {
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					// Copies the stream in 1024-byte chunks until read returns -1.
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
					fos.close();
					// Set only after the whole copy and the close, so any failure leaves the
					// returned path empty.
					filePath = sdCardPath+"/"+imgName;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return filePath;
	}
	
	public static String saveImage(Bitmap bitmap){

		String filePath = "";
		String imgName = "";
		String sdCardPath = "";
		// Without external storage, a short toast is shown and an empty path is returned.
		if (!FileUtil.SDCardExists()) {
			Toast.makeText(MyApplication.getAppContext(), "sd卡不可用，不能保存图片",
					Toast.LENGTH_SHORT).show();
		}else{
			// Camera images go to a separate image/camera folder under the base dir.
			sdCardPath = Pub.getBaseDir() + "image/camera";
			File saveDir = new File(sdCardPath);

			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}

			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			imgName = formatter.format(new Date()) + (Math.random() * 100) + ".jpg";
			
			File file = new File(sdCardPath, imgName);
			if (!file.exists()) {
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);
					// Writes the bitmap through Bitmap.compress at quality 100.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					// Set only after a successful write; otherwise the empty string is returned.
					filePath = sdCardPath+"/"+imgName;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return filePath;
	}
	
	public static Drawable getDrawable(String imageUrl)
	{
		// Checks the local image cache first and downloads only on a miss, then reads the cache
		// again so a successful download is returned from this same call.
		if(getLocalDrawable(imageUrl) == null)
		{
			downloadDrawableByUrl(imageUrl);
		}
		return getLocalDrawable(imageUrl);
	}

}
