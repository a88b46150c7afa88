/*
 * Serves two groups of static settings: fixed ones read once from system.properties when the class
 * loads, and game ones filled by setUp from caller-supplied Properties. Until setUp runs, the game
 * getters return false or 0, so it must be called during startup before they are read.
 */
package com.wk.engine.config;

import com.jery.ngsp.server.log.LoggerService;
import com.wk.util.ReadUtil;

import java.net.URL;
import java.util.Properties;

/**
 * 服务器配置 Abstract
 */
public class ServerConfigAbs{

	private static final Properties systemProperties;

	private static final String roomIdTemplate;
	private static final int roomIdTopLimitation;
	private static final long startUid;
	private static final int startProxyUid;
	private static final boolean isNicknameDefault;
	private static final String wechatHeaderDir;
	private static final boolean getRoomIdAccordUid;

	protected static boolean debug;
	protected static int handleOverTimeInSecond;

	protected static int heartBeatTimeInSecond;
	protected static boolean heartBeat;

	protected static boolean monitorMessage;
	protected static boolean monitorPrint;
	protected static boolean monitorMj;
	
	protected static boolean closeDiamondConsume;// 关闭钻石消耗
	
	static{
		URL configURL = LoggerService.class.getClassLoader().getResource("system.properties");
		// Runs at class load; a missing or non-numeric startUid or startProxyUid makes parsing
		// fail, and the class then cannot initialise at all.
		systemProperties = ReadUtil.loadFromURL(configURL);
		
		roomIdTemplate = systemProperties.getProperty("roomIdTemplate", "000000");
		// The limit is a one followed by the template's digits: template 000000 gives 1000000, one
		// above the largest six-digit id.
		roomIdTopLimitation = Integer.parseInt("1" + roomIdTemplate);
		startUid = Long.parseLong(systemProperties.getProperty("startUid"));
		startProxyUid = Integer.parseInt(systemProperties.getProperty("startProxyUid"));
		// Boolean.parseBoolean returns false for a missing key, so absent flags read as false.
		isNicknameDefault = Boolean.parseBoolean(systemProperties.getProperty("isNicknameDefault"));
		wechatHeaderDir = systemProperties.getProperty("wechatHeaderDir", "wechatHeaders");
		getRoomIdAccordUid = Boolean.parseBoolean(systemProperties.getProperty("getRoomIdAccordUid"));
	}

	public static void setUp(Properties propertiesGame){
		debug = Boolean.parseBoolean(propertiesGame.getProperty("debug"));
		// Integer.parseInt throws if a value is present but not numeric; the default applies only
		// when the key is absent.
		handleOverTimeInSecond = Integer.parseInt(propertiesGame.getProperty("handleOverTimeInSecond", "10"));

		heartBeatTimeInSecond = Integer.parseInt(propertiesGame.getProperty("heartBeatTimeInSecond", "30"));
		heartBeat = Boolean.parseBoolean(propertiesGame.getProperty("heartBeat", "false"));

		monitorMessage = Boolean.parseBoolean(propertiesGame.getProperty("monitorMessage", "false"));
		monitorPrint = Boolean.parseBoolean(propertiesGame.getProperty("monitorPrint", "true"));
		monitorMj = Boolean.parseBoolean(propertiesGame.getProperty("monitorMj", "true"));
		
		closeDiamondConsume = Boolean.parseBoolean(propertiesGame.getProperty("closeDiamondConsume", "false"));
	}
	
	public static String getRoomIdTemplate(){
		return roomIdTemplate;
	}
	
	public static String getRoomStr(int roomId){
		String roomStr = String.valueOf(roomId);
		// Left-pads the id with the template's leading characters: id 42 with template 000000
		// gives prefix 0000 and result 000042. An id longer than the template makes substring
		// throw.
		String prefix = roomIdTemplate.substring(0, roomIdTemplate.length() - roomStr.length());
		return prefix + roomStr;
	}

	public static long getStartuid(){
		return startUid;
	}

	public static int getStartproxyuid(){
		return startProxyUid;
	}

	public static boolean isNicknameDefault(){
		return isNicknameDefault;
	}

	public static String getWechatheaderdir(long uid){
		// Appends uid modulo 1000 with no separator, so uid 123456 gives wechatHeaders456,
		// spreading users over up to 1000 names.
		return wechatHeaderDir + uid % 1000;
	}

	public static int getRoomidtoplimitation(){
		return roomIdTopLimitation;
	}

	public static boolean isGetroomidaccorduid(){
		return getRoomIdAccordUid;
	}
	
	public static boolean isDebug(){
		return debug;
	}

	public static int getHandleOverTimeInsecond(){
		return handleOverTimeInSecond;
	}

	public static int getHeartBeatTimeInSecond(){
		return heartBeatTimeInSecond;
	}

	public static boolean isHeartBeat(){
		return heartBeat;
	}

	public static boolean isMonitorMessage(){
		return monitorMessage;
	}

	public static boolean isMonitorPrint(){
		return monitorPrint;
	}

	public static String getSystemProperty(String key){
		return systemProperties.getProperty(key);
	}
	
	public static boolean isMonitorMj(){
		return monitorMj;
	}
	
	public static boolean isCloseDiamondConsume(){
		return closeDiamondConsume;
	}
	
}
