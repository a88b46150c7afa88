/*
 * Shares one play-type describer through a static field that stays null until assigned.
 */
package com.wk.engine.config;

import msg.RoomMessage;

public abstract class LogicI{
	
	public static LogicI instance;
	
	public static LogicI getInstance(){
		return instance;
	}
	
	public abstract String getPlayTypeDesc(RoomMessage.PlayType playType);
}
