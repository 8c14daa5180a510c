/*
 * Holds the template top component id, tree node ids and the column indexes of the template table.
 */
package com.welmerex.pm.templ;

/**
 * 性能模板相关常量
 * 
 * 
 */
public class PmTemplConst {
	/**
	 * 模板TopComponent的id
	 */
	public final static String TEMPL_ID = "pmTemplTopComponent";

	private final static int PREFIX = 100;

	/**
	 * 性能模板根节点id
	 */
	public final static int ROOT_NODE_ID = PREFIX + 0;

	public final static int TEMPL_ROOT_NODE_ID = 200;

	public final static int TEMPL_CURROOT_NODE_ID = 300;

	/**
	 * 表格索引
	 */
	public static final int ID_INDEX = 0;
	/**
	 * Indexes run consecutively: id 0, default 1, name 2, remark 3, creator 4, create time 5.
	 */
	public static final int DEFAULT_INDEX = ID_INDEX + 1;
	public static final int NAME_INDEX = DEFAULT_INDEX + 1;
	public static final int REMARK_INDEX = NAME_INDEX + 1;
	public final static int CREATOR_INDEX = REMARK_INDEX + 1;
	public final static int CREATE_DATETIME_INDEX = CREATOR_INDEX + 1;

}
