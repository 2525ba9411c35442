/*
 * Token-refresh reply; unlike the other replies here, it extends the BaseReturn in the http.model
 * package.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * token刷新返回实体
 * 
 * 
 */
public class TokenRefreshReturn extends com.evmelin.Telecarecloud.http.model.BaseReturn {
	public String qjb_tk;
}
