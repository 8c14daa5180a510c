/*
 * Menu path constants, one per PM table, tree, toolbar or selection panel that shows a popup menu.
 * Each value is a slash-separated path beginning with Popup; an Nm segment marks menus opened from
 * the network management menu bar. NM_OBJECT_TREE alone puts Nm before Pm, unlike the other Nm
 * paths. Values are plain strings, so any code that builds or fills a menu under one of these
 * paths depends on the exact spelling.
 */
package com.welmerex.pm;

/**
 * 监控模块弹出菜单的路径常量
 */
public class PopupMenuPath {

    /**
     * Table menus at the Pm level; the Nm variants below cover the same tables when they are
     * opened from the network management menu bar.
     */
    public static final String CURR_PM_TABLE = "Popup/Pm/CurrPmTable";
    public static final String HISTORY_PM_TABLE = "Popup/Pm/HistoryPmTable";
    public static final String CURR_PM_NM_TABLE = "Popup/Pm/Nm/CurrPmTable";  

    /**
     * 从网管菜单栏上调用，显示收集任务中的对象
     */
    public static final String HISTORY_PM_NM_TABLE = "Popup/Pm/Nm/HistoryPmTable";
    
    /**
     * 在网管中查看实时性能监视数据
     */
    public static final String REALTIME_PM_NM_TABLE = "Popup/Pm/Nm/RealTimePmTable";
    /**
     * Menus of the panels that choose members of a code set or a limit set.
     */
    public static final String CODE_SET_MEMBERS_SELECT = "Popup/Pm/SelectCodeSetMembers";
    public static final String LIMIT_SET_MEMBERS_SELECT = "Popup/Pm/SelectLimitSetMembers";
    public static final String COLLECT_CMD_BAR = "Popup/Pm/CollectTcCmdBar";
    public static final String COLLECT_ROOT_TABLE = "Popup/Pm/CollectRootTable";
    public static final String TASK_ROOT_NODE = "Popup/Pm/TaskRootNode";
    public static final String TASK_NODE = "Popup/Pm/TaskNode";
    public static final String TASK_TABLE = "Popup/Pm/TaskTable";
    /**
     * The code set and limit set groups, like the task group above, each have separate root node,
     * node and table paths.
     */
    public static final String PMCODESET_ROOT_NODE = "Popup/Pm/PmCodeSetRootNode";
    public static final String PMCODESET_NODE = "Popup/Pm/PmCodeSetNode";
    public static final String PMCODESET_TABLE = "Popup/Pm/PmCodeSetTable";
    public static final String PMLIMITSET_ROOT_NODE = "Popup/Pm/PmLimitSetRootNode";
    public static final String PMLIMITSET_NODE = "Popup/Pm/PmLimitSetNode";
    public static final String PMLIMITSET_TABLE = "Popup/Pm/PmLimitSetTable";
    public static final String OBJECT_TREE = "Popup/Pm/ObjectTree";
    public static final String PMCODE_TREE = "Popup/Pm/PmCodeTree";
    public static final String PMCODE_TREE_WITHSET = "Popup/Pm/PmCodeTreeWithSet";

    //在网管菜单栏上调用，显示所有网元
    public static final String NM_OBJECT_TREE = "Popup/Nm/Pm/ObjectTree";

    /**
     * 默认监控任务根节点
     */
    public static final String PM_TEMPL_ROOT_NODE = "Popup/Pm/TemplRootNode";
    /**
     * 当前监控任务根节点
     */
    public static final String PM_CURTEMPL_ROOT_NODE = "Popup/Pm/CurTemplRootNode";
    /**
     * 默认监控任务模版节点
     */
    public static final String PM_TEMPL_NODE = "Popup/Pm/TemplNode";
    /**
     * 默认监控任务模版表格
     */
    public static final String PM_TEMPL_TABLE = "Popup/Pm/TemplTable";
    /**
     * 当前监控任务模版节点
     */
    public static final String PM_CURTEMPL_NODE = "Popup/Pm/CurTemplNode";
    /**
     * 当前监控任务模版表格
     */
    public static final String PM_CURTEMPL_TABLE = "Popup/Pm/CurTemplTable";
    /**
     * 监控任务模版工具条
     */
    public static final String PM_TEMPL_TOOLBAR = "Popup/Pm/TemplToolBar";
    /**
     * 历史性能查询窗口的选择查询对象窗口
     */
    public static final String SELECT_QUERY_OBJECT_PANEL = "Popup/Pm/selectQueryObjectPanel";   
    /**
     * 历史性能/实时监视表格
     */
    public static final String NM_PM_TABLE = "Popup/Pm/PmTable";
}
