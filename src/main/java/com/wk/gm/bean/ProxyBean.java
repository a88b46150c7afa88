/*
 * Proxy row whose setters store a value and mark its column, so BitSetBeanAbs.update() writes only
 * changed columns, matched by uid.
 */
package com.wk.gm.bean;

import com.wk.bean.BitSetBeanAbs;
import com.wk.bean.SystemConstantsAbs;

import java.util.Date;

/**
 * 代理表proxy的一行 (the codes are explained at the top of sqlmap/proxy.xml); each setter marks
 * its column.
 */
public class ProxyBean extends BitSetBeanAbs{

	protected String uid;

	/** 邀请码 */
	protected int invitation;

	/** 授权码，一级代理为0 */
	protected int authorization;

	protected int district;

	/** 激活状态 */
	protected int flag;

	/**
	 * The epoch date stands for a time never set.
	 */
	protected Date createTime = SystemConstantsAbs.nullDate;

	/**
	 * Each key is its field's place among the non-static fields in declaration order, as
	 * BitSetBeanAbs counts them: uid is first, so 0, and createTime is sixth, so 5. A new or moved
	 * field shifts every later key.
	 */
	private static final int uid_key = 0;
	private static final int invitation_key = 1;
	private static final int authorization_key = 2;
	private static final int district_key = 3;
	private static final int flag_key = 4;
	private static final int createTime_key = 5;

	public ProxyBean(){
		// Table and key column named in the update statement's where clause.
		super("proxy", "uid");
	}

	public String getUid(){
		return uid;
	}

	public void setUid(String uid){
		this.uid = uid;
		bitSet.set(uid_key);
	}

	public int getInvitation(){
		return invitation;
	}

	public void setInvitation(int invitation){
		this.invitation = invitation;
		bitSet.set(invitation_key);
	}

	public int getAuthorization(){
		return authorization;
	}

	public void setAuthorization(int authorization){
		this.authorization = authorization;
		bitSet.set(authorization_key);
	}

	public int getDistrict(){
		return district;
	}

	public void setDistrict(int district){
		this.district = district;
		bitSet.set(district_key);
	}

	public int getFlag(){
		return flag;
	}

	public void setFlag(int flag){
		this.flag = flag;
		bitSet.set(flag_key);
	}

	public Date getCreateTime(){
		return createTime;
	}

	public void setCreateTime(Date createTime){
		this.createTime = createTime;
		bitSet.set(createTime_key);
	}
}
