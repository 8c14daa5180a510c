/*
 * Represents one collect task in the navigation tree and looks up its bean by id through the
 * CollectTaskDataProvider that getDataProvider returns. Saving returns the ErrorCode from
 * editCollectTask. The icon is worked out again on every call from the task's current enabled flag
 * and task type.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class TaskNode extends AbstractTabNode<CollectTaskBean> {

    private static final ImageIcon ICON_COLLECT =
            IconFactory.getImageIcon("com/welmerex/pm/icons/task_collect.png");
    private static final ImageIcon ICON_MONITOR =
            IconFactory.getImageIcon("com/welmerex/pm/icons/task_monitor.png");
    /**
     * The two disabled icons are built once, when the class loads, from the enabled icons by
     * MiscUtils.attachDisabledIcon.
     */
    private static final ImageIcon ICON_COLLECT_DISABLE = MiscUtils
            .attachDisabledIcon(ICON_COLLECT);
    private static final ImageIcon ICON_MONITOR_DISABLE = MiscUtils
            .attachDisabledIcon(ICON_MONITOR);

    public TaskNode(int id, String name) {
        super(id, name);
    }

    @Override
    public ErrorCode saveBean(CollectTaskBean task) {
        // The cast needs this node's provider to be a CollectTaskDataProvider; any other provider
        // type throws ClassCastException here.
        CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)getDataProvider();
        return dataProvider.editCollectTask(task);
    }

    @Override
    public void setObjectId(CollectTaskBean task, int id) {
        task.setId(id);
    }
    
    @Override
    public String getObjectName(CollectTaskBean obj) {
        return obj.getName();
    }

    public Icon getIcon() {
        CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)getDataProvider();
        // The bean is fetched by this node's id on each call, so the icon follows changes made
        // elsewhere. A task that is no longer found gives a null icon.
        CollectTaskBean taskBean = dataProvider.getCollectTaskById(getId());
        if(taskBean == null) {
            return null;
        }
        // Task type 0 selects the collect icon and any other value the monitor icon. The enabled
        // flag picks between the normal and disabled versions.
        if(taskBean.isIsEnabled()) {
            return taskBean.getTaskType()== 0 ? ICON_COLLECT : ICON_MONITOR;
        } else {
            return taskBean.getTaskType()== 0 ? ICON_COLLECT_DISABLE: ICON_MONITOR_DISABLE;
        }
    }
    
    public String getPopupMenuPath() {
        return "Popup/Pm/TaskNode";
    }

    @Override
    public CollectTaskBean getObjectById(int objectId) {
        CollectTaskDataProvider dataProvider = (CollectTaskDataProvider) getDataProvider();
        return dataProvider.getCollectTaskById(objectId);
    }
}
