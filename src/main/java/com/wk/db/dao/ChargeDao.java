/*
 * Wraps statements of the iBATIS charge namespace as static calls, packing arguments into maps
 * whose keys must match the parameter names in each mapped statement. Callers supply the
 * SqlMapClient, so they control its transaction, and any SQLException from the client is passed on
 * unchanged.
 */
package com.wk.db.dao;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.wk.bean.ChargeBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeDao{

	public static int updateStatus(SqlMapClient client, String apple_receipt, String orderId) throws SQLException{
		Map<String, String> map = new HashMap<String, String>();
		map.put("apple_receipt", apple_receipt);
		map.put("orderId", orderId);
		// Returns the number of rows the update changed, so 0 means no row matched the statement's
		// condition.
		return client.update("charge.updateStatus", map);
	}

	public static ChargeBean queryCharge(SqlMapClient client, String orderId) throws SQLException{
		// iBATIS queryForObject gives null when no row is found, so callers must check the bean
		// before using it.
		return (ChargeBean) client.queryForObject("charge.queryCharge", orderId);
	}

	public static ChargeBean queryApple_receipt(SqlMapClient client, String apple_receipt) throws SQLException{
		return (ChargeBean) client.queryForObject("charge.queryApple_receipt", apple_receipt);
	}

	public static List<ChargeBean> queryPlayerCharges(SqlMapClient client, int uid, int agency,String beginTime,String endTime) throws SQLException{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("agency", agency);
		// The time range is passed as raw strings, so their format must suit the SQL; this
		// statement expects the key beginTime, while queryCharges uses startTime.
		map.put("beginTime", beginTime);
		map.put("endTime", endTime);

		@SuppressWarnings("unchecked")
		List<ChargeBean> list = client.queryForList("charge.queryPlayerCharges", map);
		return list;
	}

	public static Object insert(SqlMapClient client, ChargeBean chargeBean) throws SQLException{
		// Returns the key produced by the insert statement, or null if the statement defines none.
		return client.insert("charge.insertCharge", chargeBean);
	}

	/**
	 * 按状态和时间段查询订单
	 */
	public static List<ChargeBean> queryCharges(SqlMapClient client, int status, String startTime, String endTime) throws SQLException{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		@SuppressWarnings("unchecked")
		List<ChargeBean> list = client.queryForList("charge.queryCharges", map);
		return list;
	}

	/**
	 * 按渠道、状态和时间段查询钻石总数
	 */
	public static ChargeBean queryDiamondCount(SqlMapClient client, int agency, int status, String startTime, String endTime) throws SQLException{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("agency", agency);
		map.put("status", status);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		return (ChargeBean) client.queryForObject("charge.queryDiamondCount", map);
	}
}
