package com.jery.ngsp.server.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the outside server framework's logger service, which no registry serves: its two
 * logs hand on to SLF4J loggers.
 */
public class LoggerService{

	private static final Logger platformLog = LoggerFactory.getLogger("platform");

	private static final Logger logicLog = LoggerFactory.getLogger("logic");

	public static Logger getPlatformLog(){
		return platformLog;
	}

	public static Logger getLogicLog(){
		return logicLog;
	}
}
