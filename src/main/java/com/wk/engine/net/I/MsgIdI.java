package com.wk.engine.net.I;

import com.google.protobuf.MessageLite;

import java.lang.reflect.InvocationTargetException;

/**
 * 消息ID接口，提供消息描述信息
 * 
 */
public interface MsgIdI {
	
	/**
	 * 获取消息类型
	 * */
	public short getType();
	
	/**
	 * 获取请求周期
	 * */
	public long getPeriod();
	
	/**
	 * 取得消息名称
	 * */
	public String getName();
	
	/**
	 * 获取消息的默认实例
	 * */
	public MessageLite getDefaultInst();
	
	/**
	 * 获取消息的响应消息Id
	 * */
	public MsgIdI getResMsgId();
	
	/**
	 * 生成MessageLite.Builder
	 * */
	public MessageLite.Builder genMessageLiteBuilder();
	
	/**
	 * 给对应的消息设置错误码
	 * @param s 错误码
	 * @return 错误消息
	 * */
	public byte[] gRErrMsg(int s) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException;
	
	/**
	 * 枚举名称（方便与xxId.name）
	 * @return 名称定义
	 */
	public abstract String name();
}
