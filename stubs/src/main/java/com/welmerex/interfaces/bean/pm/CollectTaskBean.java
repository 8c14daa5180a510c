// Stand-in for the maker's client library: a PM collect task, also the condition of current, compare and real-time queries.
package com.welmerex.interfaces.bean.pm;

import com.welmerex.interfaces.bean.cm.OnuPonInfoBean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CollectTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    private int neType;
    private int taskType;
    /** The collected data types as comma-terminated codes, e.g. "1,5,". */
    private String dataType = "";
    private boolean isEnabled;
    private String remark = "";
    /** Minutes of the "any" period, as text; null when the task has none. */
    private String periodTime;
    private boolean ponTraffic;
    private boolean collectAllObj;
    private boolean exportPmData;
    /** The collect objects of each NE, keyed by NE id. */
    private Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs = new HashMap<Long, Vector<CollectQueryObjectBean>>();
    private Map<Long, OnuPonInfoBean> onuPonInfoMap;
    private PmCodeRangeBean collectCode;
    private CollectTaskTimerBean taskTimer;
    private Pm15mTaskInfo pm15mTaskInfo;
    private RealtimeTaskInfo realtimeTaskInfo;
    private int versionId;
    private int creatorId;
    private Date createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeType() {
        return neType;
    }

    public void setNeType(int neType) {
        this.neType = neType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public boolean isPonTraffic() {
        return ponTraffic;
    }

    public void setPonTraffic(boolean ponTraffic) {
        this.ponTraffic = ponTraffic;
    }

    public boolean isCollectAllObj() {
        return collectAllObj;
    }

    public void setCollectAllObj(boolean collectAllObj) {
        this.collectAllObj = collectAllObj;
    }

    public boolean isExportPmData() {
        return exportPmData;
    }

    public void setExportPmData(boolean exportPmData) {
        this.exportPmData = exportPmData;
    }

    public Map<Long, Vector<CollectQueryObjectBean>> getMapCollectObjs() {
        return mapCollectObjs;
    }

    public void setMapCollectObjs(Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs) {
        this.mapCollectObjs = mapCollectObjs;
    }

    public void setOnuPonInfoMap(Map<Long, OnuPonInfoBean> onuPonInfoMap) {
        this.onuPonInfoMap = onuPonInfoMap;
    }

    public PmCodeRangeBean getCollectCode() {
        return collectCode;
    }

    public void setCollectCode(PmCodeRangeBean collectCode) {
        this.collectCode = collectCode;
    }

    public CollectTaskTimerBean getTaskTimer() {
        return taskTimer;
    }

    public void setTaskTimer(CollectTaskTimerBean taskTimer) {
        this.taskTimer = taskTimer;
    }

    public Pm15mTaskInfo getPm15mTaskInfo() {
        return pm15mTaskInfo;
    }

    public void setPm15mTaskInfo(Pm15mTaskInfo pm15mTaskInfo) {
        this.pm15mTaskInfo = pm15mTaskInfo;
    }

    public RealtimeTaskInfo getRealtimeTaskInfo() {
        return realtimeTaskInfo;
    }

    public void setRealtimeTaskInfo(RealtimeTaskInfo realtimeTaskInfo) {
        this.realtimeTaskInfo = realtimeTaskInfo;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
