/*
 * Wraps a message; UserBean throws one inside NetRequestException when a reply has no member.
 */
package com.syvivio.synews.bean;

/**
 * 请求返回的错误信息
 */
public class NetRequestError {

	private String errorMsg;

	public NetRequestError(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
