/*
 * JSON array for a guild column that marks the column on each indexed put, so an in-place change
 * reaches the next save.
 */
package com.wk.guild.bean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray that marks its column in the owning GuildBean's bitSet on every put.
 */
public class GuildJSONArrayEx extends JSONArray{
	
	protected GuildBean guildBean;
	
	/**
	 * Bit of the guild column this array is stored in.
	 */
	private final int db_key;
	
	public GuildJSONArrayEx(GuildBean guildBean,int db_key){
		this.guildBean = guildBean;
		this.db_key = db_key;
	}
	
	public GuildJSONArrayEx(GuildBean guildBean,int db_key,String source){
		super(source);
		this.guildBean = guildBean;
		this.db_key = db_key;
	}
	/**
	 * 重写父类方法，加上更新状态
	 */
	@Override
	public JSONArray put(int index,Object value)throws JSONException{
		JSONArray put = super.put(index, value);
		// With no owning guild, the put only changes the array.
		if(guildBean != null){
			guildBean.bitSet.set(db_key);
		}
		return put;
	}
}
