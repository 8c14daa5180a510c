/*
 * Contract for paged table data: hooks before and after loading, plus page loading and rebuilding.
 */
package com.welmerex.pm.component;

import java.util.List;

public interface TablePage<T> {
	void beforeLoadData();
	List<T> loadData(long objId, int type, long currentPageIndex, long pageSize);
	void afterLoadData(List<T> pmDatas);
	List<T> rebuild(long objId, int type,long currentPageIndex, long pageSize);
}
