package com.syvivio.synews.bean;

/**
 * 注册结果：注册返回的是新会员的信息
 */
public class RegisterBean extends UserBean{
}
