/*
 * Holds the numeric result codes shared by server replies, plus two pre-serialised
 * GsLoginBusHttpbk replies that already carry a code, so callers can send the bytes without
 * building a message. Codes 0 to 7 cover general outcomes, and codes from 10000 upward cover
 * specific input and business failures; nothing here checks that a code is used only once.
 */
package com.wk.bean;

import msg.InnerMessage;

/**
 * 返回码集合
 */
public class NTxtAbs{
	
	/**
	 * SUCCESS is a compile-time constant, so it is inlined here even though it is declared below.
	 * The array is built once at class load and shared by every caller, so its bytes must not be
	 * modified.
	 */
	public static final byte[] GSLOGIN_BUS_SUCCESS = InnerMessage.GsLoginBusHttpbk.newBuilder().setCode(NTxtAbs.SUCCESS).build().toByteArray();
	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	public static final int SERVER_NEED_SWITCH = 2;
	public static final int COMMON_ERROR = 3;
	public static final int OPERATION_TOO_BUSY = 4;
	public static final int EXCEPTION = 5;
	public static final int SQL_EXCEPTION = 6;
	public static final int LOGIN_SESSION_CODE_ERROR = 7;
	public static final int EMPTY = 10000;
	public static final int DIRTY_WORD = 10001;
	public static final int SENSITIVE_WORD = 10002;
	public static final int SW_SERVER_ERROR = 10003;
	public static final int OVER_TIME = 10004;
	public static final int access_token_Empty = 10010;
	public static final int openid_EMPTY = 10011;
	public static final int INVALID = 10012;
	public static final int NAME_ERROR = 10013;
	public static final int NAME_LENGTH_ERROR = 10014;
	public static final int NAME_REPEAT = 10015;
	public static final int COPY_USER_CAN_NOT_COPY_ONLINE = 10016;
	public static final int ACCOUNT_KICK_USER_ON_LINE = 10017;
	public static final int CONTINUATION_NOT_INITIAL = 10018;
	public static final int CONTINUATION_TIMEOUT = 10019;
	public static final int PLATFORM_TYPE_EMPTY = 10020;
	public static final int BEST_SERVER_LIST_EMPTY = 10021;
	public static final int DEVICE_ID_EMPTY = 10022;
	public static final int USER_DATA_EMPTY = 10023;
	public static final int CODE_EMPTY = 10024;
	public static final int ACCESS_TOKEN_EMPTY = 10025;
	public static final int USER_INFO_EMPTY = 10026;
	public static final int DEVICE_ID_TOO_LONG = 10027;
	public static final int KICK_PUT_CONTAINS = 10028;
	public static final int KICK_NOT_CONNECTED = 10029;
	public static final int CHARGE_PUT_CONTAINS = 10030;
	public static final int CHARGE_NOT_CONNECTED = 10031;
	public static final int SW_EMPTY = 10032;
	public static final int SERVER_ID_NOT_FOUND = 10033;
	public static final int INFO_ERROR = 10034;
	/**
	 * Code 10035 exists only inside this serialised reply, with no int constant beside it, so code
	 * that needs the bare number must use the literal.
	 */
	public static final byte[] GSLOGINBUS_SERVER_TEMPLATE_EMPTY = InnerMessage.GsLoginBusHttpbk.newBuilder().setCode(10035).build().toByteArray();
	public static final int SQL_CONTAINS_HIT = 10036;
	public static final int SHOP_DIAMOND_TEMPLATE_NOT_FOUND = 10037;
	public static final int QUERY_ORDER_ID_NOT_FOUND = 10038;
	public static final int PROXY_USER_NOT_FOUND = 10039;
	public static final int PROXY_DIAMOND_NOT_ENOUGH = 10040;
	public static final int YOUR_ACCOUNT_COLD = 10041;
	public static final int DISTRICT_TYPE_EMPTY = 10042;
	
}
