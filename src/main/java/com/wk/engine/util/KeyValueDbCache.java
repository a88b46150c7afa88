package com.wk.engine.util;

import com.wk.guild.bean.GuildBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * 待保存数据缓存: the beans changed since they were last saved, keyed by their id.
 */
public class KeyValueDbCache<K,V>{

	/** 不缓存的公会使用的空缓存 */
	public static final KeyValueDbCache<Integer,GuildBean> emptyGuildDbCache = new KeyValueDbCache<Integer,GuildBean>(GuildBean::getId);

	/**
	 * Beans are put and removed from different threads. A second put under the same key keeps the
	 * later bean.
	 */
	private final ConcurrentHashMap<K,V> cache = new ConcurrentHashMap<K,V>();

	private final Function<V,K> keyOf;

	public KeyValueDbCache(Function<V,K> keyOf){
		this.keyOf = keyOf;
	}

	public void put(V value){
		// The key is read at put time, so a guild put before it has an id stays under 0.
		cache.put(keyOf.apply(value), value);
	}

	public V get(K key){
		return cache.get(key);
	}

	/**
	 * Removes the bean itself, also where its key changed after it was put (a new guild's id).
	 */
	public void remove(V value){
		// Scans the values, so a bean is found whatever key it was put under.
		cache.values().remove(value);
	}
}
