/*
 * Checks that InnerMsgId finds a message id by its short type number or by its protobuf class,
 * links a request to its reply, and builds error replies with a code, and that targetMe prints its
 * caller's frame to standard error.
 */
package com.wk.engine.net;

import static org.junit.Assert.*;

import com.wk.bean.NTxtAbs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import msg.InnerMessage;
import msg.RoomMessage;

import org.junit.Test;

public class InnerMsgIdTest{

	@Test
	public void requestsAndRepliesResolve() throws Exception{
		assertSame(InnerMsgId.KickBusToGs, InnerMsgId.getEnum((short) -994));
		assertSame(InnerMsgId.KickBusToGs, InnerMsgId.getEnum(InnerMessage.KickBusToGs.class));
		assertSame(InnerMsgId.KickBusToGsbk, InnerMsgId.KickBusToGs.getResMsgId());
		assertTrue(InnerMsgId.KickBusToGs.genMessageLiteBuilder() instanceof InnerMessage.KickBusToGs.Builder);
		assertSame(InnerMsgId.HeartBeat, InnerMsgId.getEnum((short) -1));

		// gRErrMsg gives reply bytes that parse back as KickBusToGsbk with the code given.
		assertEquals(10033, InnerMessage.KickBusToGsbk.parseFrom(InnerMsgId.KickBusToGs.gRErrMsg(10033)).getCode());
		assertEquals(NTxtAbs.SUCCESS, InnerMessage.GsLoginBusHttpbk.parseFrom(NTxtAbs.GSLOGIN_BUS_SUCCESS).getCode());
		assertEquals(10035, InnerMessage.GsLoginBusHttpbk.parseFrom(NTxtAbs.GSLOGINBUS_SERVER_TEMPLATE_EMPTY).getCode());
	}

	@Test
	public void unknownTypeOrClassResolvesToNull(){
		// A number with no message and a message class with no id both give null.
		assertNull(InnerMsgId.getEnum((short) 12345));
		assertNull(InnerMsgId.getEnum(RoomMessage.PlayType.class));
	}

	@Test
	public void targetMeNamesItsCaller(){
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard error goes to a buffer and is restored in finally, even when targetMe throws.
		System.setErr(new PrintStream(out, true));
		try{
			InnerMsgId.targetMe();
		}finally{
			System.setErr(err);
		}
		assertTrue(out.toString(), out.toString().contains("InnerMsgIdTest.targetMeNamesItsCaller"));
	}
}
