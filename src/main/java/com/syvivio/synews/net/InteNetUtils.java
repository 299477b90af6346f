/*
 * Builds and sends the app's POST requests through one shared KJHttp client. getInstance keeps a
 * single instance but swaps in the caller's Context on every call, and comPost uses that Context
 * for its network check and its dialog. Each endpoint method packs its arguments into a map and
 * hands it to comPost. comPost adds key=android, copies the String, File and Integer values into
 * HttpParams, clears the client cache and posts, with the result going to the caller's callback.
 */
package com.syvivio.synews.net;

import android.content.Context;

import com.syvivio.synews.utils.DialogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

public class InteNetUtils {
	
	private static KJHttp kjh;
	private static Context context;
	private static HttpConfig config;
	private static InteNetUtils netWorkUtils;
	
	/**
	 * Private, so getInstance is the only way in; config and kjh are therefore created once and
	 * shared by every request.
	 */
	private InteNetUtils() {
		config = new HttpConfig();
		kjh = new KJHttp(config);
	}
	
	public static InteNetUtils getInstance(Context mContext) {
		// The dialog of a request without network shows on the screen that asks, not on the first one.
		context = mContext;
		if (netWorkUtils == null) {
			netWorkUtils = new InteNetUtils();
		}
		return netWorkUtils;
	}
	
	/**
	 * Returns null without a network, after showing the no-network dialog, so callers must allow
	 * for a null Request. Values of any other type, including null, are dropped without notice.
	 */
	@SuppressWarnings("unchecked")
	public Request comPost(String url,HashMap<String, Object> paramsHashMap,HttpCallBack callback){
		if (SystemTool.checkNet(context)) {
			HttpParams params = new HttpParams();
			params.put("key", "android");
			if(paramsHashMap!=null){
				Set<Map.Entry<String, Object>> entrySet = paramsHashMap.entrySet();
				Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Object> e = iterator.next();
					Object value = e.getValue();
					if(value instanceof  String){
						params.put(e.getKey(),(String)value);
					}else if(value instanceof File){
						params.put(e.getKey(),(File)value);
					}else if(value instanceof Integer){
						// An Integer is unboxed and goes in through the int overload of put.
						params.put(e.getKey(),(int)value);
					}
				}
			}
			// parameter values (passwords among them) stay out of the log
			KJLoger.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd" + url);
			kjh.cleanCache();
			return kjh.post(url, params, callback);
		} else {
			DialogUtils.infoSimpleDialog(context, "网络不可用", "确定");
			return null;
		}
	}
	
	public Request getIndex(HttpCallBack httpCallBack) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		// No extra parameters, so the post carries only key=android.
		return comPost("http://api.example/api.php/v1/index/index", paramsHashMap, httpCallBack);
	}
	
	public Request register(String username, String password,String repassword,String email,
			HttpCallBack callback) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		paramsHashMap.put("username", username);
		paramsHashMap.put("password", password);
		paramsHashMap.put("repassword", repassword);
		paramsHashMap.put("email", email);
		return comPost("http://api.example/api.php/v1/member/register", paramsHashMap, callback);
	}
	
	public Request login(String username, String password,HttpCallBack callback) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		// The username is sent under "name", unlike register's "username".
		paramsHashMap.put("name", username);
		paramsHashMap.put("password", password);
		return comPost("http://api.example/api.php/v1/member/login", paramsHashMap, callback);
	}
	
	public Request getNewsList(int pageNum,HttpCallBack httpCallBack) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		// The page goes as a String ("2" for page 2), while getDiscountList sends an Integer;
		// comPost accepts both.
		paramsHashMap.put("page", pageNum+"");
		return comPost("http://api.example/api.php/v1/news/list", paramsHashMap, httpCallBack);
	}
	
	public Request getDiscountList(int pageNum,HttpCallBack httpCallBack) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		paramsHashMap.put("page", pageNum);
		return comPost("http://api.example/api.php/v1/discounts/index", paramsHashMap, httpCallBack);
	}
	
	public Request updateUserInfo( int member_id,String face,String newpassword,
			int sex,String age,String phone,String email,String address,HttpCallBack callback) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		// Server field names differ from the parameters: member_id becomes user_id and face
		// becomes poster, and comPost drops any null String argument.
		paramsHashMap.put("user_id", member_id);
		paramsHashMap.put("poster", face);
		paramsHashMap.put("password", newpassword);
		paramsHashMap.put("phone", phone);
		paramsHashMap.put("email", email);
		paramsHashMap.put("address", address);
		paramsHashMap.put("sex", sex);
		paramsHashMap.put("age", age);
		return comPost("http://api.example/api.php/v1/member/updateMember", paramsHashMap, callback);
	}
	
	public Request agreement(HttpCallBack callback) {
		HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
		// comPost skips the null value, so only key=android is posted.
		paramsHashMap.put("age", null);
		return comPost("http://api.example/api.php/v1/member/agreement", paramsHashMap, callback);
	}

}
