package com.wk.guild.bean;

import com.wk.engine.util.KeyValueDbCache;

import java.util.BitSet;

/**
 * The GuildBean's column marks: marking a column puts the guild into its save cache, where it
 * waits until save() takes it out. The shared empty cache is never filled.
 */
public class GuildBitSetEx extends BitSet{
	private static final long serialVersionUID = 1L;

	protected GuildBean guildBean;

	/**
	 * Holds its guild so that each mark can queue that guild.
	 */
	public GuildBitSetEx(int nbits,GuildBean guildBean){
		super(nbits);
		this.guildBean = guildBean;
	}

	@Override
	public void set(int bitIndex){
		super.set(bitIndex);
		// An identity test against the one shared instance.
		if(guildBean.dbCache != KeyValueDbCache.emptyGuildDbCache){
			guildBean.dbCache.put(guildBean);
		}
	}
}
