package com.wk.play;

import com.wk.enun.DistrictType;

/**
 * 玩法area对应的地区
 */
public interface AreaPlayTypeI{

	/**
	 * The district whose type is area, or null when none is.
	 */
	static DistrictType getDistrictType(int area){
		// With only common defined, area 0 gives common and any other area gives null.
		for(DistrictType districtType : DistrictType.values()){
			if(districtType.getType() == area){
				return districtType;
			}
		}
		return null;
	}
}
