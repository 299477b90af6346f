/*
 * Holds the app's fixed settings as string constants: a base network address ending in a slash,
 * request paths with no leading slash, and the folder names under which the image and http caches
 * are kept.
 */
package com.syvivio.synews.config;

/**
 * Android基本参数配置
 */
public class AndroidConfig {

	/** 接口网络地址 **/
	public static final String NETHOST = "https://news-api.example/api.php/v1/";
	public static final String UPDATEUSER = "member/updateMember";
	/** 登录接口 **/
	public static final String LOGIN = "member/login";
	
	/** 注册接口 **/
	public static final String REGISTER = "member/register";

	/**APP在自身保存的存储文件夹名称*/
	public static final String saveFolder = "NewsAndroid";
	public static final String refreshUserInfo = "refreshUserInfo";

	// 图片缓存
	public static final String imgCachePath = saveFolder + "/imageCache";
	// http缓存
	public static final String httpCachePath = saveFolder + "/httpCache";
	
	public static final String Index = "index/index";
	public static final String NewsList = "news/list";
	public static final String DiscountList = "discounts/index";
	public static final String AGREEMENT = "member/agreement";
	public static final String DESCRIPTOR = "com.umeng.share";
	
}
