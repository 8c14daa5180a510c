/*
 * Context action on a port table that opens a current PM tab for the selected port.
 * createContextAwareInstance binds this same instance to the table and to the port in the first
 * column of the single selected row. actionPerformed builds a default collect condition in a
 * background worker, covering that port, time mark 0 and the PM codes of its network element type.
 * Back on the event thread, it opens a current PM view with that condition in the tabbed container
 * holding the table.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.OnuPonInfoBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.Pm15mTaskInfo;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.current.NmCurrentPmTopComponent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.netbeans.swing.tabcontrol.TabbedContainer;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TrafficCurrentPmAction extends AbstractAction implements ContextAwareAction {

    private JTable table;
    private PortBean portBean;
    private String tcKey = "TrafficCurrentPmTopComponent";

    public TrafficCurrentPmAction() {
        putValue("Name", NbBundle.getMessage(this.getClass(), "TrafficCurrentPmAction"));
    }

    public void actionPerformed(ActionEvent e) {
        SwingWorker<CollectTaskBean, Void> worker = new SwingWorker<CollectTaskBean, Void>() {

            // createDefualtTaskBean runs off the event thread, including the network element
            // lookup through ICmModel.
            protected CollectTaskBean doInBackground() throws Exception {
                return createDefualtTaskBean();
            }

            @Override
            protected void done() {
                try {
                    // get rethrows a failure in the background step as ExecutionException, which
                    // is only printed; no tab is opened in that case.
                    CollectTaskBean condition = get();

                    TabbedContainer container = (TabbedContainer) MiscUtils.lookupParent(table, TabbedContainer.class);
                    // The tab is opened only when the table sits inside a TabbedContainer.
                    if (container == null) {
                        return;
                    }
                    int neId = portBean.getNeId();
                    // The tab name is the action name, without its mnemonic marker, and the port.
                    String name = TabbConUtil.createBeanPrefix(MiscUtils.removeMnemonic(getValue(Action.NAME).toString()), portBean);
                    NmCurrentPmTopComponent tc = new NmCurrentPmTopComponent(condition, neId, portBean, PmUtils.getPMDeviceType(neId));
                    tc.setName(name);
                    // The new view is named and rebuilt with the condition before it is added to
                    // the container.
                    tc.rebuild(condition);
                    TabbConUtil.openTab(container, name, tc);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        };
        worker.execute();
    }

    private CollectTaskBean createDefualtTaskBean() {
        CollectTaskBean condition = new CollectTaskBean();
        // Without a port, an empty condition is returned, with no task type, time mark or collect
        // objects set.
        if (portBean == null) {
            return condition;
        }
        //设置查询类型
        condition.setTaskType(4);

        /******************************************************************************/
        // 设置采集时间点
        int[] indexs = {0};
        // A single time mark 0, the first 15-minute index, is queried.
        Pm15mTaskInfo pm15mTaskInfo = new Pm15mTaskInfo();
        pm15mTaskInfo.setTimeMarks(indexs);
        condition.setPm15mTaskInfo(pm15mTaskInfo);
        /****************************************************************************/
        // 设置采集对象
        Map<Long, Vector<CollectQueryObjectBean>> objMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        Vector<CollectQueryObjectBean> objectBeans = new Vector<CollectQueryObjectBean>();
        CollectQueryObjectBean portObj = new CollectQueryObjectBean();
        portObj.setObjectId(portBean.getBoardId());
        if (portBean != null) {
            portObj.setPortNo(portBean.getPortNo());
        }
        portObj.setObjectName(portBean.getPortName());
        objectBeans.add(portObj);
        // The one port object is stored under key -1 in the collect object map.
        objMap.put(-1L, objectBeans);
        condition.setMapCollectObjs(objMap);

        /******************************************************************************/
        // 设置端口ID到物理端口ID的映射
        Map<Long, OnuPonInfoBean> onuPonInfoMap = new HashMap<Long, OnuPonInfoBean>();
        // The port's UNI id is mapped to its port number and port type id.
        onuPonInfoMap.put(portBean.getUniId(), new OnuPonInfoBean(portBean.getPortNo(), portBean.getPortTypeId()));
        condition.setOnuPonInfoMap(onuPonInfoMap);

        /************************************************************************/
        // 设置采集性能
        PmCodeRangeBean codeRangeBean = new PmCodeRangeBean();
        // Both the maximum and minimum value flags are switched on for the code range.
        codeRangeBean.setUseMaxValue(true);
        codeRangeBean.setUseMinValue(true);
        //根据neId获取neType，然后设置采集的性能码
        ICmModel model = Lookup.getDefault().lookup(ICmModel.class);
        try {
            NEBean neBean = model.getNE(ClientInfoFactory.create(0), portBean.getNeId());
            int neType = neBean.getNeType();
            // The PM codes for the element type are copied from the Integer list into an int
            // array; for example, a list of three codes gives an array of length 3.
            ArrayList<Integer> pmcodes = PmStaticData.getPmCodeByNeType(neType);
            int[] codeIds = new int[pmcodes.size()];
            for (int i = 0; i < pmcodes.size(); i++) {
                codeIds[i] = pmcodes.get(i).intValue();
            }
            codeRangeBean.setArPmCode(codeIds);
        } catch (Exception e) {
            // If the element or its codes cannot be fetched, the error is handled here and the
            // condition is still returned, without PM codes in the range.
            ExceptionUtils.handleException(e);
        }
        condition.setCollectCode(codeRangeBean);

        return condition;
    }

    public PortBean getPortBean() {
        return portBean;
    }

    public void setPortBean(PortBean bean) {
        portBean = bean;
    }

    private void setArgs(JTable table) {
        this.table = table;
    }

    public Action createContextAwareInstance(Lookup actionContext) {
        if (actionContext != null) {
            JTable contextTable = actionContext.lookup(JTable.class);
            // No new instance is made: this action itself is bound to the table and returned, so
            // the table and port persist across contexts.
            setArgs(contextTable);
            setEnabled(false);
            int[] row = contextTable.getSelectedRows();
            if (row.length == 1) {
                // The value is read through the table by view row and column 0, not through the
                // model.
                Object obj = contextTable.getValueAt(row[0], 0);
                if (obj != null && obj instanceof PortBean) {
                    setPortBean((PortBean) obj);
                }
                // Any single selected row enables the action; the port is replaced only when the
                // cell holds a PortBean, otherwise the earlier port stays.
                setEnabled(true);
            }
            return this;
        }
        return null;
    }
}
