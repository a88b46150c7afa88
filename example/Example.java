/*
 * Drives the library against MariaDB in the order a server needs: game settings and
 * LogicI.instance are set first, then users are inserted and read back by the uid insertUser
 * returns, then a guild with its own save cache is built, inserted for its id, given a member and
 * saved, and last a charge order is inserted, marked paid and read back. Every database call
 * shares the one SqlMapClient from IbatisDbServer.
 */
import com.ibatis.sqlmap.client.SqlMapClient;
import com.wk.bean.ChargeBean;
import com.wk.db.IbatisDbServer;
import com.wk.db.dao.ChargeDao;
import com.wk.engine.config.LogicI;
import com.wk.engine.config.ServerConfigAbs;
import com.wk.engine.util.KeyValueDbCache;
import com.wk.enun.PlatformType;
import com.wk.guild.bean.GuildBean;
import com.wk.user.bean.UserBean;
import com.wk.user.dao.UserDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Properties;

import msg.RoomMessage;

/**
 * The library used as a game server would use it: two players, a guild of the one with the other
 * accepted as member, a charge order, each read back from MariaDB. Run it by the README's command.
 */
public class Example{

	public static void main(String[] args) throws Exception{
		// Empty game properties, so each game setting takes its default.
		ServerConfigAbs.setUp(new Properties());
		LogicI.instance = new LogicI(){
			@Override
			public String getPlayTypeDesc(RoomMessage.PlayType playType){
				return "area " + playType.getArea();
			}
		};
		SqlMapClient client = IbatisDbServer.getGmSqlMapper();
		// Current milliseconds in base 36, a short text that keeps this run's names and order id
		// apart from earlier runs.
		String tag = Long.toString(System.currentTimeMillis(), 36);

		long masterUid = newUser("master-" + tag);
		long memberUid = newUser("member-" + tag);
		UserBean master = UserDao.queryUser(client, masterUid);
		System.out.printf("user: uid %d, nickname %s, registered %s%n", master.getUid(), master.getNickname(), master.getRegisterTime());

		// A cache of its own, not the shared empty one, so each column mark queues the guild for
		// save().
		GuildBean guild = new GuildBean(new KeyValueDbCache<Integer,GuildBean>(GuildBean::getId));
		guild.setName("club-" + tag);
		guild.setRegisterTime(new Date());
		guild.setPlayType(RoomMessage.PlayType.newBuilder().setArea(0).build());
		guild.initMaster(masterUid, master.getNickname());
		guild.insert();
		guild.apply(memberUid, "member-" + tag);
		// Moves the applicant into the member list; save() then writes the marked columns.
		guild.beenMember(memberUid);
		guild.save();
		try(Connection conn = client.getDataSource().getConnection();
				PreparedStatement ps = conn.prepareStatement("select name, master, member from guild where id = ?")){
			ps.setInt(1, guild.getId());
			ResultSet rs = ps.executeQuery();
			rs.next();
			System.out.printf("guild: id %d, name %s, master %s, members %s%n", guild.getId(), rs.getString(1), rs.getString(2), rs.getString(3));
		}

		ChargeBean order = new ChargeBean();
		order.setOrderId("order-" + tag);
		order.setUid(memberUid);
		order.setDiamond(60);
		order.setTime(new Date());
		ChargeDao.insert(client, order);
		// Stores the receipt for the order; the ChargeDao test shows this also sets status to 1.
		ChargeDao.updateStatus(client, "receipt-" + tag, order.getOrderId());
		ChargeBean paid = ChargeDao.queryCharge(client, order.getOrderId());
		System.out.printf("order: %s, uid %d, diamonds %d, status %d, receipt %s%n", paid.getOrderId(), paid.getUid(), paid.getDiamond(), paid.getStatus(), paid.getApple_receipt());
	}

	private static long newUser(String nickname) throws Exception{
		UserBean user = new UserBean();
		user.setPuid(nickname);
		user.setPlatId(PlatformType.device.getType());
		user.setNickname(nickname);
		user.setRegisterTime(new Date());
		user.setAccessTime(new Date());
		user.setRefreshTime(new Date());
		return UserDao.insertUser(user);
	}
}
