/*
 * Checks LRUMap's least-recently-used eviction at capacity two, and setEldest.
 */
package com.wk.engine.util;

import static org.junit.Assert.*;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;

public class LRUMapTest{

	@Test
	public void dropsLeastRecentlyUsedAndPutsEldestBack(){
		LRUMap<String, Integer> map = new LRUMap<String, Integer>(2);
		map.put("a", 1);
		map.put("b", 2);
		// Reading a makes b the least recent, so putting c drops b.
		map.get("a");
		map.put("c", 3);
		assertEquals(Arrays.asList("a", "c"), new ArrayList<String>(map.keySet()));

		// After setEldest with b, the put of d leaves d and b.
		map.setEldest(new AbstractMap.SimpleEntry<String, Integer>("b", 2));
		map.put("d", 4);
		assertEquals(Arrays.asList("d", "b"), new ArrayList<String>(map.keySet()));
	}
}
