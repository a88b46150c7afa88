package com.wk.guild.enm;

/**
 * 公会成员职位; 0 is left to applicants.
 */
public enum MemberJobType{
	/** 成员 */
	chengYuan(1),
	/** 副会长 */
	fuhuiZhang(2),
	/** 会长 */
	huiZhang(3);

	/**
	 * huiZhang, 3, is what getMemberJob gives for the master in GuildBeanTest.
	 */
	private final int type;

	MemberJobType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}
}
