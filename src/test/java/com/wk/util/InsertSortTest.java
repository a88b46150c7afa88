/*
 * Checks that InsertSort.insert puts each new element into a list that is already sorted at its
 * ordered place, once by natural order and once by a given comparator.
 */
package com.wk.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class InsertSortTest{

	@Test
	public void insertsInOrderWithAndWithoutComparator(){
		// Starting from [1, 5], 9 goes to the end, 0 to the front and 3 between 1 and 5.
		List<Integer> numbers = new ArrayList<Integer>(Arrays.asList(1, 5));
		InsertSort<Integer> natural = new InsertSort<Integer>();
		natural.insert(numbers, 9);
		natural.insert(numbers, 0);
		natural.insert(numbers, 3);
		assertEquals(Arrays.asList(0, 1, 3, 5, 9), numbers);

		// by length: an equal element goes after its equals
		List<String> words = new ArrayList<String>(Arrays.asList("a", "bb", "ccc"));
		// "xx" ties with "bb" at length 2 and lands after it, before "ccc".
		new InsertSort<String>(Comparator.comparingInt(String::length)).insert(words, "xx");
		assertEquals(Arrays.asList("a", "bb", "xx", "ccc"), words);
	}
}
