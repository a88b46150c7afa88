/*
 * Static helpers that read and write user rows through iBATIS SQL maps: single and list lookups,
 * count queries, inserts and updates. Lookups that return beans mostly call bitSetClear on each
 * loaded bean before handing it back. Some methods take a SqlMapClient from the caller; the others
 * use IbatisDbServer.getGmSqlMapper(). updateBatch writes a concurrent cache of beans in one JDBC
 * transaction, using the statement each bean builds for itself, and removes flushed beans from the
 * cache only after the commit.
 */
package com.wk.user.dao;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.jery.ngsp.server.log.LoggerService;
import com.wk.db.IbatisDbServer;
import com.wk.engine.config.ServerConfigAbs;
import com.wk.enun.DistrictType;
import com.wk.enun.PlatformType;
import com.wk.user.bean.UserBean;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDao {

	/**
	 * Looks up a row by platform user id and platform type code; null when nothing matches,
	 * otherwise the bean is cleared with bitSetClear before it is returned.
	 */
	public static UserBean queryUser(String puid, PlatformType plat) throws SQLException {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("puid", puid);
		paramMap.put("platId", plat.getType());
		UserBean userBean = (UserBean) IbatisDbServer.getGmSqlMapper().queryForObject("user.queryPlatUser", paramMap);
		if (userBean != null) {
			userBean.bitSetClear();
		}
		return userBean;
	}
	
	public static UserBean queryUser(SqlMapClient sqlMapClient, long uid) throws SQLException {
		UserBean userBean = (UserBean) sqlMapClient.queryForObject("user.queryUser", uid);
		if (userBean != null) {
			userBean.bitSetClear();
		}
		return userBean;
	}

	/** 数据库里面实体检测 */
	public static UserBean checkUser(SqlMapClient sqlMapClient, long uid, DistrictType districtType) throws SQLException {
		// districtType is not passed to the statement; only uid selects the row.
		UserBean userBean = (UserBean) sqlMapClient.queryForObject("user.checkUser", uid);
		if (userBean != null) {
			userBean.bitSetClear();
		}
		return userBean;
	}

	private static int updateUserId(long uid, long nUid) throws SQLException {
		// Ids below the configured start uid are refused with a result of 0 and no database call.
		if (nUid < ServerConfigAbs.getStartuid()) {
			return 0;
		} else {
			SqlMapClient sqlMapClient = IbatisDbServer.getGmSqlMapper();
			return sqlMapClient.update("user.updateUserId", uid);
		}
	}

	/** 批量更新 */
	public static int updateBatch(ConcurrentHashMap<Long, ? extends UserBean> dbCache) throws SQLException {
		int count = 0;
		ArrayList<PreparedStatement> lists = new ArrayList<PreparedStatement>();
		ArrayList<UserBean> builts = new ArrayList<UserBean>();
		// A raw connection from the SQL map's data source is used so every built statement shares
		// one transaction; autocommit stays off until the finally block restores it.
		Connection conn = IbatisDbServer.getGmSqlMapper().getDataSource().getConnection();
		conn.setAutoCommit(false);
		try {
			Iterator<? extends UserBean> iterator = dbCache.values().iterator();
			while (iterator.hasNext()) {
				UserBean next = iterator.next();
				try {
					// Each bean supplies its own statement; null means it has nothing to write,
					// and an exception is logged below and skips that bean.
					PreparedStatement prepareStatement = next.createPreparedStatement(conn);
					if (prepareStatement != null) {
						lists.add(prepareStatement);
					}
					// An entry leaves the cache after the commit once its statement is built, including
					// when it produced none; an entry whose build throws stays cached for a later pass.
					builts.add(next);
				} catch (Exception e) {
					LoggerService.getLogicLog().error(e.getMessage(), e);
				}
			}

			// Statements run only after the whole cache has been walked; if any execute here
			// throws, all of them are rolled back and every entry stays cached with its marks.
			for (PreparedStatement statement : lists) {
				count += statement.executeUpdate();
			}

			conn.commit();

			for (UserBean built : builts) {
				built.bitSetClear();
				// The two-argument remove drops the entry only if the uid still maps to this same
				// bean, so a different bean put in under that uid during the flush stays cached.
				dbCache.remove(built.getUid(), built);
			}

			return count;

		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {

			// The connection is set back to autocommit and closed before the statements are
			// closed.
			if (null != conn && !conn.isClosed()) {
				conn.setAutoCommit(true);
				conn.close();
			}

			for (PreparedStatement statement : lists) {
				if (null != statement && !statement.isClosed()) {
					statement.close();
				}
			}
		}
	}

	/** 更新玩家数据 */
	public static int update(UserBean user) throws SQLException {
		// Reflection failures are thrown as SQLException, so they are not taken for zero rows.
		int update = 0;
		try {
			update = user.update();
		} catch (IllegalArgumentException e) {
			throw new SQLException(e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		} catch (InvocationTargetException e) {
			throw new SQLException(e);
		}
		return update;
	}

	/** 插入玩家基本表user */
	public static long insertUser(UserBean user) throws SQLException {
		// The key returned by insert is unboxed to long, so a null key throws
		// NullPointerException.
		return (Long) IbatisDbServer.getGmSqlMapper().insert("user.insertUser", user);
	}

	/** 通过nickname查找角色 */
	public static List<UserBean> queryUserByNickname(SqlMapClient sqlMapper, String nickname) throws SQLException {
		@SuppressWarnings("unchecked")
		List<UserBean> userBeanList = sqlMapper.queryForList("user.queryUserByNickname", nickname);
		// A null list is passed through; otherwise every bean is cleared with bitSetClear in
		// place.
		if (userBeanList != null) {
			for (UserBean userBean : userBeanList) {
				userBean.bitSetClear();
			}
			return userBeanList;
		}
		return userBeanList;
	}

	/** 当前第几天的活跃人数 */
	public static int queryActiveUser(SqlMapClient sqlMapper, int day) throws SQLException {
		int sum = 0;
		// A null result counts as 0; a non-null result must be an Integer or the cast throws
		// ClassCastException.
		Object obj = sqlMapper.queryForObject("user.queryActiveUser", day);
		if (obj != null) {
			sum = (Integer) obj;
		}
		return sum;
	}

	/** 用户总数 */
	public static int queryTotal(SqlMapClient sqlMapper) throws SQLException {
		int sum = 0;
		// Same null-as-zero rule as queryActiveUser, with no parameter.
		Object obj = sqlMapper.queryForObject("user.queryTotal");
		if (obj != null) {
			sum = (Integer) obj;
		}
		return sum;
	}

	/** 当前第几天的注册 */
	public static int queryRegister(SqlMapClient sqlMapper, int day) throws SQLException {
		int sum = 0;
		// Same null-as-zero rule, keyed by day.
		Object obj = sqlMapper.queryForObject("user.queryRegister", day);
		if (obj != null) {
			sum = (Integer) obj;
		}
		return sum;
	}

	/** 我的代理fk用户 */
	public static int myPlayerCount(SqlMapClient sqlMapClient, int agency, int day) throws SQLException {
		Map<String, Object> map = new HashMap<>();
		map.put("agency", agency);
		map.put("day", day);
		int sum = 0;
		// Same null-as-zero rule, with agency and day passed together in one map.
		Object obj = sqlMapClient.queryForObject("user.myPlayerCount", map);
		if (obj != null) {
			sum = (Integer) obj;
		}
		return sum;
	}

	public static List<UserBean> myUsers(SqlMapClient sqlMapClient, int agency, int flag) throws SQLException {
		Map<String, Object> map = new HashMap<>();
		map.put("agency", agency);
		map.put("flag", flag);
		// Beans come back as loaded, without the bitSetClear call the other lookups make.
		return sqlMapClient.queryForList("user.myUsers", map);
	}

	public static void updateUser(SqlMapClient sqlMapClient, int agency, long uid) throws SQLException {
		Map<String, Object> map = new HashMap<>();
		map.put("agency", agency);
		map.put("uid", uid);
		// The count of updated rows is discarded.
		sqlMapClient.update("user.updateUser", map);
	}

}
