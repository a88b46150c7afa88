/*
 * Login platforms with the number stored in a user's platId.
 */
package com.wk.enun;

/**
 * 登录平台
 */
public enum PlatformType{
	/** 设备号登录 */
	device(1),
	/** 微信登录 */
	wechat(2);

	private final int type;

	PlatformType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}
}
