package com.wk.bean;

import java.util.Date;

/**
 * 系统常量
 */
public class SystemConstantsAbs{

	/** 未设置的时间 */
	public static final Date nullDate = new Date(0);

	/** 空字节数组 */
	public static final byte[] empltyBytes = new byte[0];
}
