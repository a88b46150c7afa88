/*
 * Districts with the play-type area each stands for; AreaPlayTypeI looks one up by area.
 */
package com.wk.enun;

/**
 * 地区，按玩法的area区分
 */
public enum DistrictType{
	/** 默认地区 */
	common(0);

	private final int type;

	DistrictType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}
}
