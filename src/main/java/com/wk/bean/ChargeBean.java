/*
 * Plain holder for one row of the charge table; unlike the BitSetBeanAbs beans, its setters mark
 * nothing.
 */
package com.wk.bean;

import java.util.Date;

/**
 * 充值订单表charge的一行
 */
public class ChargeBean{

	/**
	 * Key of the order: ChargeDao looks it up and marks it paid by this id.
	 */
	private String orderId;

	private long uid;

	/** 代理 */
	private int agency;

	/**
	 * Diamonds bought; ChargeDao.queryDiamondCount sums them per agency and status.
	 */
	private int diamond;

	/** 0 未支付, 1 已支付 */
	private int status;

	/** 支付凭据 */
	private String apple_receipt;

	/**
	 * When the order was made; period queries compare it with bounds written as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	private Date time;

	public String getOrderId(){
		return orderId;
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public long getUid(){
		return uid;
	}

	public void setUid(long uid){
		this.uid = uid;
	}

	public int getAgency(){
		return agency;
	}

	public void setAgency(int agency){
		this.agency = agency;
	}

	public int getDiamond(){
		return diamond;
	}

	public void setDiamond(int diamond){
		this.diamond = diamond;
	}

	public int getStatus(){
		return status;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public String getApple_receipt(){
		return apple_receipt;
	}

	public void setApple_receipt(String apple_receipt){
		this.apple_receipt = apple_receipt;
	}

	public Date getTime(){
		return time;
	}

	public void setTime(Date time){
		this.time = time;
	}
}
