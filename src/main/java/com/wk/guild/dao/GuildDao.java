/*
 * Guild writes: update() saves the guild's marked columns and turns reflection failures into
 * SQLException, and insertGuild runs the guild.insertGuild mapping and returns the new id.
 */
package com.wk.guild.dao;

import com.wk.db.IbatisDbServer;
import com.wk.guild.bean.GuildBean;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

public class GuildDao {

	public static int update(GuildBean guild) throws SQLException {
		// Stays 0 rows when no column is marked.
		int flag = 0;
		try {
			flag = guild.update();
		} catch (IllegalArgumentException e) {
			throw new SQLException(e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		} catch (InvocationTargetException e) {
			throw new SQLException(e);
		}
		return flag;
	}

	/** 插入公会，返回自增ID */
	public static int insertGuild(GuildBean guild) throws SQLException {
		return (Integer) IbatisDbServer.getGmSqlMapper().insert("guild.insertGuild", guild);
	}
}
