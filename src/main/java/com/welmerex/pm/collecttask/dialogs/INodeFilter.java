package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.interfaces.bean.pm.CollectObjectBean;

/**
 * 选择采集任务Dialog对应的树节点过滤
 * 
 *
 */
public interface INodeFilter
{
	/**
	 * 满足条件返回true
	 * @param obj 需要判断是否可以显示的对象
	 */
	public boolean isVisible(CollectObjectBean obj);
}
