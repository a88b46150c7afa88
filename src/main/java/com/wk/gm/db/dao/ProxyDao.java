/*
 * Runs the iBATIS statements of the proxy namespace on the GM SQL map client as static calls that
 * read, insert, update, activate and delete proxy and agency records. Each call fetches the shared
 * mapper from IbatisDbServer and runs one statement, passing either a single key or a HashMap of
 * named parameters. Beans loaded through queryProxy, queryProxys and queryAllProxys get
 * bitSetClear before they are returned, while the agency queries return mapped beans untouched.
 * Several count queries turn a null result into 0.
 */
package com.wk.gm.db.dao;

import com.wk.db.IbatisDbServer;
import com.wk.gm.bean.ProxyBean;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyDao {

	public static ProxyBean queryProxy(String uid) throws SQLException {
		ProxyBean proxyBean = (ProxyBean) IbatisDbServer.getGmSqlMapper()
				.queryForObject("proxy.queryProxy", uid);
		// queryForObject returns null when no row matches, so bitSetClear runs only on a bean that
		// was found.
		if (proxyBean != null) {
			proxyBean.bitSetClear();
		}
		return proxyBean;
	}

	public static List<ProxyBean> queryProxys(List<String> uids)
			throws SQLException {
		// An empty uid list returns a new empty ArrayList, so the statement never runs without
		// uids.
		if (uids.isEmpty()) {
			return new ArrayList<ProxyBean>();
		}
		List<ProxyBean> proxyBeans = IbatisDbServer.getGmSqlMapper()
				.queryForList("proxy.queryProxys", uids);
		for (ProxyBean proxyBean : proxyBeans) {
			proxyBean.bitSetClear();
		}
		return proxyBeans;
	}

	/**
	 * The write goes through the bean's own update, and its reflection exceptions are rewrapped as
	 * SQLException so callers handle one checked type; the returned int passes through unchanged.
	 */
	public static int update(ProxyBean proxy) throws SQLException {
		int flag = 0;
		try {
			flag = proxy.update();
		} catch (IllegalArgumentException e) {
			throw new SQLException(e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		} catch (InvocationTargetException e) {
			throw new SQLException(e);
		}
		return flag;
	}

	public static Object insertProxy(ProxyBean proxy) throws SQLException {
		return IbatisDbServer.getGmSqlMapper().insert("proxy.insertProxy",
				proxy);
	}

	public static List<ProxyBean> queryAllProxys() throws SQLException {
		List<ProxyBean> proxyBeans = IbatisDbServer.getGmSqlMapper()
				.queryForList("proxy.queryAllProxys");
		for (ProxyBean proxyBean : proxyBeans) {
			proxyBean.bitSetClear();
		}
		return proxyBeans;
	}

	public static int queryInvitation(int invitation) throws Exception {
		return (Integer) IbatisDbServer.getGmSqlMapper().queryForObject(
				"proxy.queryInvitation", invitation);
	}

	public static ProxyBean queryAgency(int invitation) throws SQLException {
		return (ProxyBean) IbatisDbServer.getGmSqlMapper()
				.queryForObject("proxy.queryAgency", invitation);
	}

	/**
	 * Both filters go into a map under the keys invitation and district, which are the names the
	 * statement reads; a null result yields 0 rather than failing on unboxing.
	 */
	public static int agencyCount(int invitation, int district) throws SQLException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invitation", invitation);
		map.put("district", district);
		Object object = IbatisDbServer.getGmSqlMapper().queryForObject(
				"proxy.agencyCount", map);
		int count = 0;
		if (object != null) {
			count = (Integer) object;
		}
		return count;
	}

	public static int queryDateAgencyCount(int invitation) throws SQLException {
		Object object = IbatisDbServer.getGmSqlMapper().queryForObject(
				"proxy.queryDateAgencyCount", invitation);
		int count = 0;
		if (object != null) {
			count = (Integer) object;
		}
		return count;
	}

	public static List<ProxyBean> queryAgenys(int invitation)
			throws SQLException {
		return IbatisDbServer.getGmSqlMapper()
				.queryForList("proxy.queryAgenys", invitation);
	}

	/**
	 * page is passed to the statement unchanged; the SQL map decides how it becomes an offset.
	 */
	public static List<ProxyBean> queryAgenyTwos(int invitation, int page)
			throws SQLException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invitation", invitation);
		map.put("page", page);
		return IbatisDbServer.getGmSqlMapper()
				.queryForList("proxy.queryAgenyTwos", map);
	}

	public static ProxyBean queryAgenyTwo(int authorization) throws SQLException {
		return (ProxyBean) IbatisDbServer.getGmSqlMapper()
				.queryForObject("proxy.queryAgenyTwo", authorization);
	}

	public static int queryuthorization(int authorization) throws SQLException {
		Object object = IbatisDbServer.getGmSqlMapper().queryForObject(
				"proxy.queryuthorization", authorization);
		int count = 0;
		if (object != null) {
			count = (Integer) object;
		}
		return count;
	}

	/**
	 * flag is sent under the key flag together with uid, and the count returned by the mapper's
	 * update is discarded.
	 */
	public static void activateAgency(String uid, int flag)
			throws SQLException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("flag", flag);
		IbatisDbServer.getGmSqlMapper().update("proxy.activateAgency", map);
		
	}

	public static void delAgency(String uid) throws SQLException {
		IbatisDbServer.getGmSqlMapper().delete("proxy.delAgency", uid);
	}

}
