/*
 * Inserts one element into a list kept in ascending order, ahead of the first element that
 * compares greater, so equal elements keep their arrival order; with no greater element it is
 * appended.
 */
package com.wk.util;

import java.util.Comparator;
import java.util.List;

/**
 * 插入排序语句
 */
public class InsertSort<T> {

	private Comparator<? super T> comparator = null;

	public InsertSort() {
	}

	public InsertSort(Comparator<? super T> comparator) {
		this.comparator = comparator;
	}

	public void insert(List<T> ls, T target) {
		boolean isInsert = false;

		if (null != comparator) {
			for (int index = 0; index < ls.size(); index++) {
				if (comparator.compare(ls.get(index), target) > 0) {
					ls.add(index, target);
					isInsert = true;
					break;
				}
			}
			if (!isInsert) {
				ls.add(target);
			}
		} else {
			for (int index = 0; index < ls.size(); index++) {
				// Without a comparator each element must be Comparable, else ClassCastException;
				// for example, inserting 3 into [1, 3, 5] lands at index 2, before 5.
				Comparable<T> co = (Comparable<T>) ls.get(index);
				if (co.compareTo(target) > 0) {
					ls.add(index, target);
					isInsert = true;
					break;
				}
			}
			if (!isInsert) {
				ls.add(target);
			}
		}
	}

	public Comparator<? super T> getComparator() {
		return comparator;
	}
}
