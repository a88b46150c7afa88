/*
 * Enumerates the internal message types, each tying a short wire id to a display name, a protobuf
 * default instance, an optional response type and a period. The static block indexes every
 * constant by id, and by its default instance's concrete class when it has one, so incoming
 * messages can be resolved either way. For request types, the constructor looks up setCode(int) on
 * the response builder once; gRErrMsg later uses it to build an error reply that carries a result
 * code.
 */
package com.wk.engine.net;

import com.google.protobuf.MessageLite;
import com.jery.ngsp.server.log.LoggerService;
import com.wk.engine.net.I.MsgIdI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import msg.InnerMessage;

/**
 * 特殊消息id
 */
public enum InnerMsgId implements MsgIdI{
	/**
	 * Each response constant is declared before its request, because a constructor argument may
	 * not refer to a constant declared later in the enum.
	 */
	UserGsToGsbk(-1997, "用户返回", InnerMessage.UserGsToGsbk.getDefaultInstance(), null, 10000),
	UserGsToGs(-1998, "用户请求", InnerMessage.UserGsToGs.getDefaultInstance(), UserGsToGsbk, 10000),
	GuildGsToGsbk(-1999, "公会返回", InnerMessage.GuildGsToGsbk.getDefaultInstance(), null, 10000),
	GuildGsToGs(-2000, "公会请求", InnerMessage.GuildGsToGs.getDefaultInstance(), GuildGsToGsbk, 10000),
	GmBusToGsbk(-989, "gm返回", InnerMessage.GmBusToGsbk.getDefaultInstance(), null, 10000),
	GmBusToGs(-990, "gm请求", InnerMessage.GmBusToGs.getDefaultInstance(), GmBusToGsbk, 10000),
	ChargeBusToGsbk(-991, "充值返回", InnerMessage.ChargeBusToGsbk.getDefaultInstance(), null, 10000),
	ChargeBusToGs(-992, "充值请求", InnerMessage.ChargeBusToGs.getDefaultInstance(), ChargeBusToGsbk, 10000),
	KickBusToGsbk(-993, "踢人返回", InnerMessage.KickBusToGsbk.getDefaultInstance(), null, 10000),
	KickBusToGs(-994, "踢人请求", InnerMessage.KickBusToGs.getDefaultInstance(), KickBusToGsbk, 10000),
	ServerListCastBusToGsbk(-995, "服务器列表广播返回", InnerMessage.ServerListCastBusToGsbk.getDefaultInstance(), null, 10000),
	ServerListCastBusToGs(-996, "服务器列表广播请求", InnerMessage.ServerListCastBusToGs.getDefaultInstance(), ServerListCastBusToGsbk, 10000),
	ServerStatusBusToGsbk(-997, "服务器状态返回", InnerMessage.ServerStatusBusToGsbk.getDefaultInstance(), null, 10000),
	ServerStatusBusToGs(-998, "服务器状态请求", InnerMessage.ServerStatusBusToGs.getDefaultInstance(), ServerStatusBusToGsbk, 10000),
	GsLoginBusHttpbk(-999, "gs登陆bus返回", InnerMessage.GsLoginBusHttpbk.getDefaultInstance(), null, 10000),
	GsLoginBusHttp(-1000, "gs登陆bus", InnerMessage.GsLoginBusHttp.getDefaultInstance(), GsLoginBusHttpbk, 10000),
	/**
	 * These three have no default instance, so they are absent from clazzMap, and
	 * genMessageLiteBuilder on them fails on the null instance.
	 */
	HeartBeat(-1, "心跳", null, null, 30000),
	ShutDownbk(-32767, "关服返回", null, null, 10000),
	ShutDown(-32768, "关服", null, null, 10000);

	private final short type;
	private final String name;
	private final long period;
	private final MessageLite defaultInst;
	private final InnerMsgId resMsgId;
	private Method setCodeMethod;

	private static final Map<Short, InnerMsgId> typeMap;
	private static final Map<Class<? extends MessageLite>, InnerMsgId> clazzMap;

	static{
		typeMap = new HashMap<>();
		clazzMap = new HashMap<>();
		for(InnerMsgId msgId : values()){
			// All ids are distinct; a duplicate would let the later constant replace the earlier
			// one in the map.
			typeMap.put(msgId.getType(), msgId);
			if(null != msgId.getDefaultInst()){
				clazzMap.put(msgId.getDefaultInst().getClass(), msgId);
			}
		}
	}

	InnerMsgId(int type, String name, MessageLite defaultInst, InnerMsgId resMsgId, long period){
		this.type = (short) type;
		this.name = name;
		this.period = period;
		this.defaultInst = defaultInst;
		this.resMsgId = resMsgId;

		if(null != this.resMsgId){
			// Needs the response constant already built with a default instance. If setCode is
			// missing, the error is only printed and setCodeMethod stays null.
			Class<? extends MessageLite.Builder> builderClass = this.resMsgId.genMessageLiteBuilder().getClass();
			try{
				this.setCodeMethod = builderClass.getMethod("setCode", int.class);
			} catch(NoSuchMethodException | SecurityException e){
				e.printStackTrace();
			}
		}else{
			this.setCodeMethod = null;
		}
	}

	@Override
	public short getType(){
		return type;
	}

	@Override
	public long getPeriod(){
		return period;
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public InnerMsgId getResMsgId(){
		return resMsgId;
	}

	@Override
	public MessageLite getDefaultInst(){
		return defaultInst;
	}

	@Override
	public MessageLite.Builder genMessageLiteBuilder(){
		return defaultInst.newBuilderForType();
	}

	@Override
	public byte[] gRErrMsg(int code){
		// Usable only on request constants, because with no response type this lookup fails on
		// null. If reflection fails, the error is logged and the reply is built without the code.
		MessageLite.Builder builder = this.resMsgId.genMessageLiteBuilder();
		try{
			this.setCodeMethod.invoke(builder, code);
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException e){
			LoggerService.getPlatformLog().error(e.getMessage(), e);
		}
		return builder.build().toByteArray();
	}

	public static InnerMsgId getEnum(short type){
		return typeMap.get(type);
	}

	public static InnerMsgId getEnum(Class<? extends MessageLite> type){
		return clazzMap.get(type);
	}

	public static void targetMe(){
		// Element 1 of a fresh stack trace is the frame that called targetMe, so the printed line
		// names the caller.
		System.err.println(String.format("%s - 生成成功！", new Exception().getStackTrace()[1]));
	}
}
