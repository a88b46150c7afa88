/*
 * Mahjong limits: a guild may hold ten rooms at once.
 */
package com.wk.mj;

/**
 * 麻将工具
 */
public class MjTools{

	/** 公会可同时创建的房间数 */
	private static final int guildCreateRoomMax = 10;

	public static int getGuildCreateRoomMax(){
		return guildCreateRoomMax;
	}
}
