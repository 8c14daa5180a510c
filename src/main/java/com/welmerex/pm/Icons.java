/*
 * Resource paths for the icons of the PM module's trees, tables and history chart pages, each
 * built by appending a file name to one shared root folder on the classpath.
 */
package com.welmerex.pm;

/**
 * PM模块图标常量
 */
public class Icons
{
    /**
     * Every public path in the class is this prefix plus a file name, so moving the icon folder
     * means changing only this value.
     */
    private static final String ICON_ROOT = "com/welmerex/pm/icons/";
    //采集任务树根节点
    public static final String COLLECT_ROOT = ICON_ROOT + "collect_root.png";
    //默认模版树根节点
    public static final String TASK_ROOT = ICON_ROOT + "task_root.png";
    //采集任务
    public static final String TASK_COLLECT = ICON_ROOT + "task_collect.png";
    //默认模版-监控任务
    public static final String TASK_MONITOR = ICON_ROOT + "task_monitor.png";
    //PM码集
    public static final String CODESET = ICON_ROOT + "codeset.png";
    /**
     * Root node icon for the code set tree, paired with CODESET above.
     */
    public static final String CODESET_ROOT = ICON_ROOT + "codeset_root.png";
    //PM门限集
    public static final String LIMITSET = ICON_ROOT + "limitset.png";
    /**
     * Root node icon for the limit set tree, paired with LIMITSET above.
     */
    public static final String LIMITSET_ROOT = ICON_ROOT + "limitset_root.png";
    //PM码
    public static final String PMCODE = ICON_ROOT + "pmcode.png";
    //PM码树根节点
    public static final String PMCODE_ROOT = ICON_ROOT + "pmcode_root.png";
    //PM码组
    public static final String PMCODE_GROUP = ICON_ROOT + "pmcode_group.png";
    //PM码组根节点
    public static final String PMCODE_GROUP_ROOT = ICON_ROOT + "pmcode_group_root.png";
    //历史性能曲线页面(缩小-查看对象)
    public static final String HISTROYPM_CHART_THUMBS=ICON_ROOT+"thumbnails-small.png";
    //历史性能曲线页面(选择性能码)
    public static final String HISTROYPM_CHART_SELECTCODE=ICON_ROOT+"selectCode.png";
    //实时性能/性能呈现 内部表的历史性能查询Icon信号
    public static final String HISTROYPM_PM_QUERY =ICON_ROOT+"history_pm.png";
}
