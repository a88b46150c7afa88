/*
 * Runs ChargeDao against the live database: four orders of one agency are placed at times of this
 * run, one is marked paid, and the test checks lookups by order id and by receipt, the player and
 * status lists of a three-hour period, and the diamond sums.
 */
package com.wk.db.dao;

import static org.junit.Assert.*;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.wk.bean.ChargeBean;
import com.wk.db.IbatisDbServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ChargeDaoTest{

	private static final SqlMapClient client = IbatisDbServer.getGmSqlMapper();

	private static final long hour = 3600 * 1000L;

	private static String order(long uid, int agency, int diamond, long time) throws Exception{
		ChargeBean charge = new ChargeBean();
		charge.setOrderId("o" + System.nanoTime());
		charge.setUid(uid);
		charge.setAgency(agency);
		charge.setDiamond(diamond);
		charge.setTime(new Date(time));
		ChargeDao.insert(client, charge);
		return charge.getOrderId();
	}

	private static List<String> ids(List<ChargeBean> charges){
		List<String> ids = new ArrayList<String>();
		for(ChargeBean charge : charges){
			ids.add(charge.getOrderId());
		}
		return ids;
	}

	@Test
	public void ordersRecordedPaidAndReported() throws Exception{
		// a period of this run's own, a random second between 2000 and 2019
		long base = 946684800000L + (long) (Math.random() * 600000000) * 1000;
		// Agency number of this run; nanoTime modulo 10^9 fits an int.
		int agency = (int) (System.nanoTime() % 1000000000);
		String first = order(1, agency, 10, base);
		String paid = order(1, agency, 20, base + hour);
		String second = order(2, agency, 30, base + 2 * hour);
		// Placed 30 days after base, outside the period, so no period query below counts it.
		order(1, agency, 40, base + 30 * 24 * hour);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String start = format.format(new Date(base));
		String end = format.format(new Date(base + 3 * hour));

		// One row changed; updateStatus also sets status to 1, as the receipt lookup shows.
		assertEquals(1, ChargeDao.updateStatus(client, "receipt-" + paid, paid));
		ChargeBean byReceipt = ChargeDao.queryApple_receipt(client, "receipt-" + paid);
		assertEquals(paid, byReceipt.getOrderId());
		assertEquals(1, byReceipt.getStatus());
		ChargeBean charge = ChargeDao.queryCharge(client, first);
		assertEquals(10, charge.getDiamond());
		// base is a whole second, so the stored time compares equal to the millisecond.
		assertEquals(base, charge.getTime().getTime());
		assertEquals(0, charge.getStatus());

		assertEquals(Arrays.asList(first, paid), ids(ChargeDao.queryPlayerCharges(client, 1, agency, start, end)));
		assertEquals(Arrays.asList(paid), ids(ChargeDao.queryCharges(client, 1, start, end)));
		// Unpaid orders of the period for all players: first at base and second at base plus two
		// hours.
		assertEquals(Arrays.asList(first, second), ids(ChargeDao.queryCharges(client, 0, start, end)));
		// Unpaid sum 10 + 30 = 40; the paid order alone gives 20.
		assertEquals(40, ChargeDao.queryDiamondCount(client, agency, 0, start, end).getDiamond());
		assertEquals(20, ChargeDao.queryDiamondCount(client, agency, 1, start, end).getDiamond());
	}

	@Test
	public void unknownOrder() throws Exception{
		// An unknown order changes no row and looks up as null.
		assertEquals(0, ChargeDao.updateStatus(client, "receipt", "no such order"));
		assertNull(ChargeDao.queryCharge(client, "no such order"));
	}
}
