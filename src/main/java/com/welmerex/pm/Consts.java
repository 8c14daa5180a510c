package com.welmerex.pm;

/**
 * PM模块常量
 */
public class Consts
{
    //查询对象最大个数（无限制）
    public static final int NO_LIMIT_SELECTED_COUNT = 0;
    //一次模版最大查询对象个数（10个）
    public static final int MAX_SELECTED_OBJECT = 10;
    //查询对象最大个数（无限制）
    public static final int MAX_COLLECT_SELECTED_OBJECT = -1;
    //查询pmCode最大个数（无限制）
    public static final int MAX_SELECTED_PM_CODE = 0;
    //申请端最多创建对象100个
    public static final int MAX_APPLY_SELECTED_OBJECT = 100;
    //表格默认每页行数
    public static final int PAGE_ROW_SIZE = 100;
    //流量报表
    public static final int TRAFFIC_STAT = 1;
    //流量统计-指定拓扑图范围内设备排名类型
    public static final int TRAFFIC_STAT_TOPO_RANKING = 2;
    //收集任务监控对象表格筛选工具栏画面中查询性能数据的类型协议
    public static final String CLIENT_PROPERTY_PM_TABLE_TYPE = "pm_table_type";
    //实时监视工具栏画面中实时查询性能数据的单位类型协议
    public static final String CLIENT_PROPERTY_PM_DATA_UNIT_TYPE = "pm_data_unit_type";
    //收集任务监控对象表格筛选工具栏中查询性能数据类型
    public static final String TABLE_DATA_TYPE_PM_COMPARE ="pm_compare";
    //兆比特/秒
    public static final String PM_DATA_UNIT_MBIT = "Mbit/s";
    //兆字节/秒
    public static final String PM_DATA_UNIT_MBYTE = "MByte/s";
}
