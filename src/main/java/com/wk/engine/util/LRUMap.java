/*
 * Caps an access-ordered LinkedHashMap at maxSize entries, evicting the least recently used entry
 * after any insert that pushes size past the cap.
 */
package com.wk.engine.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最近最少使用的缓存
 */
public class LRUMap<K, V> extends LinkedHashMap<K,V> {
	private static final long serialVersionUID = 1L;
	
	private final int maxElements;
	
	private Map.Entry<K, V> eldest;
	
	public LRUMap(int maxSize) {
		// Passing true turns on access order, so get and put move a key to the tail.
		super(maxSize, 0.75F, true);
		this.maxElements = maxSize;
	}
	
	protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
		if(this.size()>maxElements){
			return true;
		}
		return false;
	}
	
	public V put(K key, V value) {
		V v = super.put(key, value);
		// An entry handed to setEldest is reinserted after the next put; clearing the field first
		// stops the nested put from repeating it.
		if(eldest!=null) {
			Map.Entry<K, V> tmp = eldest;
			eldest=null;
			this.put(tmp.getKey(), tmp.getValue());
		}
		return v;
	}

	public void setEldest(Map.Entry<K, V> eldest) {
		this.eldest = eldest;
	}
	
}
