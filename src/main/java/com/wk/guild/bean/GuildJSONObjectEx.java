/*
 * A JSONObject that marks its owning guild's column bit whenever a key is put, so edits to the
 * dbca settings reach the next partial update.
 */
package com.wk.guild.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildJSONObjectEx extends JSONObject{
	
	protected GuildBean guildBean;
	
	private final int db_key;
	
	public GuildJSONObjectEx(GuildBean guildBean,int db_key){
		this.guildBean = guildBean;
		this.db_key = db_key;
	}
	
	public GuildJSONObjectEx(GuildBean guildBean,int db_key,String source){
		super(source);
		this.guildBean = guildBean;
		this.db_key = db_key;
	}
	/**
	 * 重写父类方法，加上更新状态
	 */
	@Override
	public JSONObject put(String key,Object value)throws JSONException{
		JSONObject put = super.put(key, value);
		// Without a bound bean the put still succeeds but marks nothing.
		if(guildBean != null){
			guildBean.bitSet.set(db_key);
		}
		return put;
	}
}
