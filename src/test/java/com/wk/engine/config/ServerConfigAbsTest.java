/*
 * Checks the settings ServerConfigAbs reads from system properties, then that setUp takes the
 * given game properties and fills the rest with defaults.
 */
package com.wk.engine.config;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class ServerConfigAbsTest{

	@Test
	public void settingsFromSystemPropertiesAndSetUp(){
		assertEquals(100000L, ServerConfigAbs.getStartuid());
		assertEquals(1000, ServerConfigAbs.getStartproxyuid());
		assertEquals(1000000, ServerConfigAbs.getRoomidtoplimitation());
		assertFalse(ServerConfigAbs.isNicknameDefault());
		assertEquals("localhost", ServerConfigAbs.getSystemProperty("db.host"));
		// Room ids are zero-padded to six digits, 42 giving 000042.
		assertEquals("000042", ServerConfigAbs.getRoomStr(42));
		// The header directory ends in the uid's last three digits, 123456 giving 456.
		assertEquals("wechatHeaders456", ServerConfigAbs.getWechatheaderdir(123456));

		Properties game = new Properties();
		game.setProperty("debug", "true");
		// Numbers are given as text and read as int.
		game.setProperty("heartBeatTimeInSecond", "5");
		ServerConfigAbs.setUp(game);
		assertTrue(ServerConfigAbs.isDebug());
		assertEquals(5, ServerConfigAbs.getHeartBeatTimeInSecond());
		// the defaults of what the game leaves out
		assertEquals(10, ServerConfigAbs.getHandleOverTimeInsecond());
		assertFalse(ServerConfigAbs.isHeartBeat());
		assertTrue(ServerConfigAbs.isMonitorPrint());
		assertFalse(ServerConfigAbs.isCloseDiamondConsume());
	}
}
