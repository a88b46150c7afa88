/*
 * User row that records which columns its setters changed, so BitSetBeanAbs.update() writes just
 * those, matched by uid; time columns hold the epoch date until set.
 */
package com.wk.user.bean;

import com.wk.bean.BitSetBeanAbs;
import com.wk.bean.SystemConstantsAbs;

import java.util.Date;

/**
 * 玩家基本表user的一行; each setter marks its column.
 */
public class UserBean extends BitSetBeanAbs{

	/**
	 * Key column: the update's where clause reads it through getUid().
	 */
	protected long uid;

	/** 平台账号 */
	protected String puid;

	/** 平台 PlatformType */
	protected int platId;

	protected String nickname;

	/** 绑定的代理 */
	protected int agency;

	protected int flag;

	/**
	 * The epoch date means never set; the example sets all three times when it creates a user.
	 */
	protected Date registerTime = SystemConstantsAbs.nullDate;

	/** 最近登录时间 */
	protected Date accessTime = SystemConstantsAbs.nullDate;

	protected Date refreshTime = SystemConstantsAbs.nullDate;

	/**
	 * Keys are positions among the non-static fields in declaration order, uid 0 up to refreshTime
	 * 8, because BitSetBeanAbs walks the fields in that order; a field added in the middle must
	 * shift every later key.
	 */
	private static final int uid_key = 0;
	private static final int puid_key = 1;
	private static final int platId_key = 2;
	private static final int nickname_key = 3;
	private static final int agency_key = 4;
	private static final int flag_key = 5;
	private static final int registerTime_key = 6;
	private static final int accessTime_key = 7;
	private static final int refreshTime_key = 8;

	public UserBean(){
		super("user", "uid");
	}

	public long getUid(){
		return uid;
	}

	/**
	 * Also marks uid, so the next update sets it beside the where clause.
	 */
	public void setUid(long uid){
		this.uid = uid;
		bitSet.set(uid_key);
	}

	public String getPuid(){
		return puid;
	}

	public void setPuid(String puid){
		this.puid = puid;
		bitSet.set(puid_key);
	}

	public int getPlatId(){
		return platId;
	}

	/**
	 * Takes a PlatformType number; for example, device is 1.
	 */
	public void setPlatId(int platId){
		this.platId = platId;
		bitSet.set(platId_key);
	}

	public String getNickname(){
		return nickname;
	}

	public void setNickname(String nickname){
		this.nickname = nickname;
		bitSet.set(nickname_key);
	}

	public int getAgency(){
		return agency;
	}

	public void setAgency(int agency){
		this.agency = agency;
		bitSet.set(agency_key);
	}

	public int getFlag(){
		return flag;
	}

	public void setFlag(int flag){
		this.flag = flag;
		bitSet.set(flag_key);
	}

	public Date getRegisterTime(){
		return registerTime;
	}

	public void setRegisterTime(Date registerTime){
		this.registerTime = registerTime;
		bitSet.set(registerTime_key);
	}

	public Date getAccessTime(){
		return accessTime;
	}

	public void setAccessTime(Date accessTime){
		this.accessTime = accessTime;
		bitSet.set(accessTime_key);
	}

	public Date getRefreshTime(){
		return refreshTime;
	}

	public void setRefreshTime(Date refreshTime){
		this.refreshTime = refreshTime;
		bitSet.set(refreshTime_key);
	}
}
