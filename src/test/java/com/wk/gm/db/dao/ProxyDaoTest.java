/*
 * Runs ProxyDao against the live database with uids tagged by this run and fresh invitation codes.
 * One test builds a first-level agent and twelve second-level ones under one code, then checks
 * counts, lookups, pages, update, activation and delete; the other checks that update writes only
 * marked columns and that empty or unmatched queries give empty, 0 or null.
 */
package com.wk.gm.db.dao;

import static org.junit.Assert.*;

import com.wk.gm.bean.ProxyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ProxyDaoTest{

	private static final String tag = "p" + System.nanoTime();

	/** invitation codes of this run, apart from those of earlier runs */
	private static int code = (int) (System.nanoTime() % 100000000) * 10;

	private static ProxyBean newProxy(String uid, int invitation, int authorization, int district) throws Exception{
		ProxyBean proxy = new ProxyBean();
		proxy.setUid(uid);
		proxy.setInvitation(invitation);
		proxy.setAuthorization(authorization);
		proxy.setDistrict(district);
		proxy.setCreateTime(new Date());
		ProxyDao.insertProxy(proxy);
		return proxy;
	}

	@Test
	public void agentsAddedFoundListedChangedAndDeleted() throws Exception{
		// Each ++code yields a code that no earlier call of this run used.
		int invitation = ++code;
		String first = tag + "-first";
		newProxy(first, invitation, 0, 1);
		for(int i = 1; i <= 12; i++){
			// Authorization codes run from invitation * 100 + 1 to + 12; districts alternate, 2
			// for odd i and 1 for even i. The %02d padding keeps uid order equal to the order of
			// i.
			newProxy(String.format("%s-%02d", tag, i), invitation, invitation * 100 + i, i % 2 + 1);
		}
		assertEquals(13, ProxyDao.queryInvitation(invitation));
		assertEquals(first, ProxyDao.queryAgency(invitation).getUid());
		assertEquals(6, ProxyDao.agencyCount(invitation, 1));
		assertEquals(12, ProxyDao.queryDateAgencyCount(invitation));
		assertEquals(12, ProxyDao.queryAgenys(invitation).size());
		// Pages of ten: page 1 starts at -01 and holds ten, page 2 holds -11 and -12.
		assertEquals(tag + "-01", ProxyDao.queryAgenyTwos(invitation, 1).get(0).getUid());
		assertEquals(10, ProxyDao.queryAgenyTwos(invitation, 1).size());
		assertEquals(tag + "-11", ProxyDao.queryAgenyTwos(invitation, 2).get(0).getUid());
		assertEquals(2, ProxyDao.queryAgenyTwos(invitation, 2).size());
		assertEquals(tag + "-03", ProxyDao.queryAgenyTwo(invitation * 100 + 3).getUid());
		assertEquals(1, ProxyDao.queryuthorization(invitation * 100 + 3));
		assertEquals(2, ProxyDao.queryProxys(Arrays.asList(first, tag + "-03")).size());
		assertTrue(ProxyDao.queryAllProxys().size() >= 13);

		ProxyBean proxy = ProxyDao.queryProxy(first);
		proxy.setDistrict(9);
		assertEquals(1, ProxyDao.update(proxy));
		ProxyDao.activateAgency(first, 1);
		assertEquals(9, ProxyDao.queryProxy(first).getDistrict());
		assertEquals(1, ProxyDao.queryProxy(first).getFlag());
		ProxyDao.delAgency(first);
		assertNull(ProxyDao.queryProxy(first));
	}

	@Test
	public void onlyChangedColumnsEmptyListsAndNoMatch() throws Exception{
		String uid = tag + "-only";
		newProxy(uid, ++code, 0, 1);
		// Read before activation, so its flag here is still 0.
		ProxyBean proxy = ProxyDao.queryProxy(uid);
		ProxyDao.activateAgency(uid, 1);
		proxy.setDistrict(3);
		// Only district is marked, so the activation's flag of 1 stays.
		ProxyDao.update(proxy);
		assertEquals(1, ProxyDao.queryProxy(uid).getFlag());
		assertEquals(3, ProxyDao.queryProxy(uid).getDistrict());

		assertTrue(ProxyDao.queryProxys(new ArrayList<String>()).isEmpty());
		int none = ++code;
		assertEquals(0, ProxyDao.queryInvitation(none));
		assertEquals(0, ProxyDao.agencyCount(none, 1));
		assertEquals(0, ProxyDao.queryDateAgencyCount(none));
		assertEquals(0, ProxyDao.queryuthorization(none));
		assertNull(ProxyDao.queryAgency(none));
	}
}
