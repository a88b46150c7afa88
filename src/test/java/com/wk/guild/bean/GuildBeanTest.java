/*
 * Checks GuildBean in memory (membership and job rules, win and active rankings, room slots, play
 * type and the game-record cap), then saves a guild kept in its own cache to the live database and
 * reads the row back. LogicI is installed once for the class so play-type descriptions can be
 * made; each test builds its own guilds.
 */
package com.wk.guild.bean;

import static org.junit.Assert.*;

import com.wk.db.IbatisDbServer;
import com.wk.engine.config.LogicI;
import com.wk.engine.util.KeyValueDbCache;
import com.wk.enun.DistrictType;
import com.wk.guild.enm.MemberJobType;
import com.wk.mj.MjTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import msg.GuildMessage;
import msg.LoginMessage;
import msg.RoomMessage;

import org.junit.BeforeClass;
import org.junit.Test;

public class GuildBeanTest{

	/**
	 * Play type of the common district, area 0.
	 */
	private static final RoomMessage.PlayType playType = RoomMessage.PlayType.newBuilder().setArea(DistrictType.common.getType()).build();

	@BeforeClass
	public static void logic(){
		LogicI.instance = new LogicI(){
			@Override
			public String getPlayTypeDesc(RoomMessage.PlayType playType){
				return "area " + playType.getArea();
			}
		};
	}

	@Test
	public void membershipAndRanking() throws Exception{
		GuildBean guild = new GuildBean();
		guild.initMaster(1, "master");
		assertTrue(guild.apply(2, "two"));
		assertTrue(guild.apply(3, "three"));
		// 2 becomes a member; 3 is dropped from the applicants, so it can no longer be taken in.
		assertTrue(guild.beenMember(2));
		assertNotNull(guild.removeApply(3));
		assertFalse(guild.beenMember(3));
		// The master and 2.
		assertEquals(2, guild.getMemberSize());
		assertEquals(0, guild.getApplySize());
		assertTrue(guild.isMember(2));
		assertEquals(MemberJobType.huiZhang.getType(), guild.getMemberJob(1));
		// 0 for a uid that is not a member.
		assertEquals(0, guild.getMemberJob(3));
		assertTrue(guild.changeJob(2, MemberJobType.fuhuiZhang));
		assertTrue(guild.isAssist(2));
		// 2 goes from vice master back to member.
		assertTrue(guild.levelupMember(2, MemberJobType.chengYuan));
		assertTrue(guild.isAssistOrMember(2));
		assertFalse(guild.isMasterOrAssist(2));

		guild.changeMemberWinNum(2, 3);
		guild.changeMemberWinNum(1, 5);
		// Ranked by wins, highest first: 1 with 5 before 2 with 3.
		assertEquals(1, guild.winnerList.get(0).getLong(GuildBean.uid_index));
		assertEquals(2, guild.winnerList.get(1).getLong(GuildBean.uid_index));
		guild.addMemberActiveNum(2);
		guild.addMemberActiveNum(2);
		guild.addMemberActiveNum(1);
		// 2, with two active counts, leads 1 with one.
		assertEquals(2, guild.activeList.get(0).getLong(GuildBean.uid_index));
		assertEquals(2, guild.activeList.get(0).getInt(GuildBean.activeNum_index));
		// a count of last week is reset, and the ranking follows
		guild.getMember(2).put(GuildBean.activeTime_index, 1L);
		// activeTime 1 lies before the current week, so the count for 2 drops to 0 and 1 leads
		// with its count of 1.
		guild.refreshMemberActiveNum();
		assertEquals(1, guild.activeList.get(0).getLong(GuildBean.uid_index));
		assertEquals(0, guild.getMember(2).getInt(GuildBean.activeNum_index));
		// Removing 2 also takes it out of both rankings, leaving the master alone in each.
		assertNotNull(guild.removeMember(2));
		assertEquals(1, guild.getWinnerSize());
		assertEquals(1, guild.getActiveSize());

		guild.setPlayType(playType.toByteArray());
		assertSame(DistrictType.common, guild.getDistrictType());
		assertEquals("area 0", guild.getPlayTypeDesc());
		assertTrue(guild.cannotRemove());
		// The slot at index 10 gets a room id and a count of 4, after which cannotRemove turns
		// false.
		guild.setRoomId(MjTools.getGuildCreateRoomMax(), 123456);
		guild.setRoomNum(MjTools.getGuildCreateRoomMax(), 4);
		assertEquals(123456, guild.getRoomId(MjTools.getGuildCreateRoomMax()));
		assertFalse(guild.cannotRemove());
		guild.setProhibitIp(true);
		assertTrue(guild.getProhibitIp());
		// 1001 records go in; only 1000 are kept.
		for(int i = 0; i < 1001; i++){
			guild.recordGame(LoginMessage.GameRecord.getDefaultInstance());
		}
		assertEquals(1000, GuildMessage.JulebuRecordSm.parseFrom(guild.getGameRecord()).getRecordCount());
	}

	@Test
	public void refusals() throws Exception{
		GuildBean guild = new GuildBean();
		guild.initMaster(1, "master");
		assertTrue(guild.apply(2, "two"));
		// A uid already applying cannot apply again; nor can the master or, below, a member.
		assertFalse(guild.apply(2, "two"));
		assertFalse(guild.apply(1, "master"));
		assertTrue(guild.beenMember(2));
		assertFalse(guild.apply(2, "two"));
		// The master is neither taken in as a member nor removed.
		assertFalse(guild.beenMember(1));
		assertNull(guild.removeMember(1));
		// No promotion to master, none of the master and none of a non-member, 9.
		assertFalse(guild.levelupMember(2, MemberJobType.huiZhang));
		assertFalse(guild.levelupMember(1, MemberJobType.fuhuiZhang));
		assertFalse(guild.levelupMember(9, MemberJobType.fuhuiZhang));
		guild.changeMemberWinNum(2, 3);
		// A change that would take the count from 3 to -2 is not applied.
		guild.changeMemberWinNum(2, -5);
		assertEquals(3, guild.getMember(2).getInt(GuildBean.winnerNum_index));
		try{
			// Overwriting from a bean of another class throws and leaves the master as it was.
			guild.overWrite(new GuildBean(){});
			fail("a bean of another class");
		}catch(Exception e){
			assertEquals(1, guild.getMasterUid());
		}
	}

	@Test
	public void savedWithOnlyMarkedColumns() throws Exception{
		KeyValueDbCache<Integer,GuildBean> cache = new KeyValueDbCache<Integer,GuildBean>(GuildBean::getId);
		GuildBean guild = new GuildBean(cache);
		guild.setName("guild-" + System.nanoTime());
		guild.setRegisterTime(new Date(1000000000000L));
		guild.setServerId(7);
		guild.setPlayType(playType);
		guild.initMaster(1, "master");
		// Marks made before insert queue the guild under id 0.
		assertSame(guild, cache.get(0));
		guild.insert();
		assertTrue(guild.getId() > 0);
		// After insert the guild has a positive id, and nothing is left under 0.
		assertNull(cache.get(0));

		// A # in nicknames is stored and read back intact, as asserted for 2 below.
		guild.apply(2, "t#o");
		guild.apply(3, "th#ree");
		guild.beenMember(2);
		guild.setProhibitIp(true);
		guild.recordGame(LoginMessage.GameRecord.getDefaultInstance());
		guild.setNotice("notice");
		assertSame(guild, cache.get(guild.getId()));
		try(Connection conn = IbatisDbServer.getGmSqlMapper().getDataSource().getConnection()){
			conn.setAutoCommit(true);
			// Renames the row behind the bean; save() writes no name, so renamed stays, as
			// asserted below.
			PreparedStatement rename = conn.prepareStatement("update guild set name = 'renamed' where id = ?");
			rename.setInt(1, guild.getId());
			rename.executeUpdate();
			guild.save();
			assertNull(cache.get(guild.getId()));
			// save() takes the guild out of the cache and clears its marks.
			assertTrue(guild.bitSet.isEmpty());
			// the mended levelupMember is saved too
			guild.levelupMember(2, MemberJobType.fuhuiZhang);
			guild.save();
			// so are a member's win and active counts, each queuing the guild for its save
			guild.changeMemberWinNum(2, 4);
			assertSame(guild, cache.get(guild.getId()));
			guild.save();
			guild.addMemberActiveNum(2);
			assertSame(guild, cache.get(guild.getId()));
			guild.save();

			PreparedStatement select = conn.prepareStatement("select * from guild where id = ?");
			select.setInt(1, guild.getId());
			ResultSet rs = select.executeQuery();
			assertTrue(rs.next());
			assertEquals("renamed", rs.getString("name"));
			assertEquals("notice", rs.getString("notice"));
			assertEquals(7, rs.getInt("serverId"));
			assertEquals(1000000000000L, rs.getTimestamp("registerTime").getTime());
			// Rebuilt from the raw columns to show what was stored.
			GuildBean back = new GuildBean();
			back.setMaster(rs.getString("master"));
			back.setMember(rs.getString("member"));
			back.setApply(rs.getString("apply"));
			back.setDbca(rs.getString("dbca"));
			back.setPlayType(rs.getBytes("playType"));
			back.setGameRecord(rs.getBytes("gameRecord"));
			assertEquals(1, back.getMasterUid());
			assertEquals(MemberJobType.fuhuiZhang.getType(), back.getMemberJob(2));
			assertEquals("t#o", back.getMember(2).getString(GuildBean.nickname_index));
			assertEquals(4, back.getMember(2).getInt(GuildBean.winnerNum_index));
			assertEquals(1, back.getMember(2).getInt(GuildBean.activeNum_index));
			assertTrue(back.isApply(3));
			assertTrue(back.getProhibitIp());
			assertEquals(playType, back.gPlayType());
			assertEquals(1, GuildMessage.JulebuRecordSm.parseFrom(back.getGameRecord()).getRecordCount());

			GuildBean copy = new GuildBean(cache);
			// overWrite copies the content into a guild of the cache; a later setter queues the
			// copy under its id.
			copy.overWrite(back);
			assertEquals(back.getMember(), copy.getMember());
			copy.setNotice("copy");
			assertSame(copy, cache.get(copy.getId()));
		}
	}
}
