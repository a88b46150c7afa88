/*
 * Runs UserDao against the database behind the shared GM SqlMapClient, so the tests share and keep
 * real rows rather than mocks. Each test makes fresh users through newUser, whose puid is unique
 * by nanoTime, then reads them back by puid, uid or nickname and checks what later writes change.
 * Counts are compared before and after an insert, so they hold whatever rows already exist. The
 * batch test fills a ConcurrentHashMap cache that updateBatch must leave whole on failure and
 * empty on success.
 */
package com.wk.user.dao;

import static org.junit.Assert.*;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.wk.db.IbatisDbServer;
import com.wk.engine.secur.SecureUtil;
import com.wk.enun.PlatformType;
import com.wk.user.bean.UserBean;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;

public class UserDaoTest{

	private static final SqlMapClient client = IbatisDbServer.getGmSqlMapper();

	/**
	 * One day in milliseconds, 86,400,000, used to set an access time back to yesterday.
	 */
	private static final long day = 24 * 3600 * 1000L;

	/**
	 * insertUser must both return the new uid and store it on the bean, since the assert compares
	 * the two.
	 */
	private static UserBean newUser(Date accessTime) throws Exception{
		UserBean user = new UserBean();
		user.setPuid("test-" + System.nanoTime());
		user.setPlatId(PlatformType.wechat.getType());
		user.setNickname(user.getPuid());
		user.setRegisterTime(new Date());
		user.setAccessTime(accessTime);
		user.setRefreshTime(new Date());
		long uid = UserDao.insertUser(user);
		assertEquals(uid, user.getUid());
		return user;
	}

	@Test
	public void userCreatedFoundChangedAndSaved() throws Exception{
		UserBean user = newUser(new Date());
		// New uids are expected to start at 100000 or above.
		assertTrue(user.getUid() >= 100000);
		assertEquals(user.getUid(), UserDao.queryUser(user.getPuid(), PlatformType.wechat).getUid());
		assertEquals(user.getPuid(), UserDao.checkUser(client, user.getUid(), null).getPuid());
		assertEquals(user.getUid(), UserDao.queryUserByNickname(client, user.getNickname()).get(0).getUid());

		UserBean found = UserDao.queryUser(client, user.getUid());
		found.setNickname("renamed-" + user.getUid());
		assertEquals(1, UserDao.update(found));
		assertEquals(found.getNickname(), UserDao.queryUser(client, user.getUid()).getNickname());

		UserBean other = newUser(new Date());
		ConcurrentHashMap<Long, UserBean> dbCache = new ConcurrentHashMap<Long, UserBean>();
		// Both users get flag 7 after bitSetClear and are keyed by uid, the form updateBatch
		// takes.
		for(UserBean changed : new UserBean[]{found, other}){
			changed.bitSetClear();
			changed.setFlag(7);
			dbCache.put(changed.getUid(), changed);
		}
		// a statement that fails rolls the whole batch back, and every user stays cached to be saved
		UserBean last = null;
		// The map's iteration order is not fixed, so the test spoils whichever user comes last and
		// does not depend on which one it is.
		for(UserBean cached : dbCache.values()){
			last = cached;
		}
		String nickname = last.getNickname();
		// "%65d" of 0 gives 64 spaces and a "0", 65 characters, which the test expects to exceed
		// the nickname column.
		last.setNickname(String.format("%65d", 0));
		try{
			UserDao.updateBatch(dbCache);
			fail("a nickname longer than its column");
		}catch(SQLException e){
			assertEquals(2, dbCache.size());
			// Flag 0 for both shows that neither row kept the 7, not even the one without the bad
			// nickname.
			assertEquals(0, UserDao.queryUser(client, user.getUid()).getFlag());
			assertEquals(0, UserDao.queryUser(client, other.getUid()).getFlag());
		}
		last.setNickname(nickname);
		// With the nickname restored the same cache saves both rows, and the saved entries are
		// taken out of the map.
		assertEquals(2, UserDao.updateBatch(dbCache));
		assertTrue(dbCache.isEmpty());
		assertEquals(7, UserDao.queryUser(client, user.getUid()).getFlag());
		assertEquals(7, UserDao.queryUser(client, other.getUid()).getFlag());
	}

	@Test
	public void countsAndAgentsPlayers() throws Exception{
		int total = UserDao.queryTotal(client);
		int registered = UserDao.queryRegister(client, 0);
		int activeYesterday = UserDao.queryActiveUser(client, 1);
		// An access time one day back is what makes queryActiveUser with 1 count this user.
		UserBean user = newUser(new Date(System.currentTimeMillis() - day));
		assertEquals(total + 1, UserDao.queryTotal(client));
		assertEquals(registered + 1, UserDao.queryRegister(client, 0));
		assertEquals(activeYesterday + 1, UserDao.queryActiveUser(client, 1));

		// nanoTime modulo 10^9 fits an int and gives an agency no other row is likely to share, so
		// exactly one player is expected.
		int agency = (int) (System.nanoTime() % 1000000000);
		UserDao.updateUser(client, agency, user.getUid());
		assertEquals(1, UserDao.myPlayerCount(client, agency, 0));
		assertEquals(0, UserDao.myPlayerCount(client, agency, 1));
		assertEquals(user.getUid(), UserDao.myUsers(client, agency, 0).get(0).getUid());
		assertTrue(UserDao.myUsers(client, agency, 1).isEmpty());
	}

	@Test
	public void sessionCodes() throws Exception{
		// Date(1000000) is 1,000,000 ms after the epoch and comes back unchanged as accessTime.
		UserBean user = newUser(new Date(1000000));
		JSONObject session = SecureUtil.explainSessionCode(SecureUtil.genSessionCode(user));
		assertEquals(user.getUid(), session.getLong("uid"));
		assertTrue(session.getLong("time") > 0);
		JSONObject list = SecureUtil.explainServerListSessionCode(SecureUtil.genServerListSessionCode(user));
		assertEquals(1000000, list.getLong("accessTime"));
		assertEquals(user.getRefreshTime().getTime(), list.getLong("refreshTime"));
		assertTrue(Long.parseLong(SecureUtil.genLoginTime()) >= session.getLong("time"));
	}

	@Test
	public void onlyChangedColumnsAreWritten() throws Exception{
		UserBean user = UserDao.queryUser(client, newUser(new Date()).getUid());
		// A freshly loaded bean has nothing changed, so no statement is built and update writes 0
		// rows.
		assertNull(user.createPreparedStatement(null));
		assertEquals(0, UserDao.update(user));
		assertNull(UserDao.queryUser("no such puid", PlatformType.wechat));

		UserDao.updateUser(client, 42, user.getUid());
		user.setNickname("only-" + user.getUid());
		// Only the nickname changed, so this update must not overwrite the agency 42 written
		// directly just before with the bean's older value.
		UserDao.update(user);
		UserBean back = UserDao.queryUser(client, user.getUid());
		assertEquals(42, back.getAgency());
		assertEquals(user.getNickname(), back.getNickname());
	}
}
