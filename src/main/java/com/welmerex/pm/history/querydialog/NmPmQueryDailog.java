/*
 * A performance query dialog for one managed element or subrack id, opened over the
 * network-management frame that belongs to that id. It swaps in the network-management tab pane
 * and uses a slightly smaller size than the base dialog. When a query condition is applied to a
 * network element, the condition's performance codes are first cut down to those listed for the
 * element's type. The filtered condition is then passed to the tab pane.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.component.util.ArrayUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.pm.PmStaticData;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.openide.util.Lookup;

/**
 * 性能管理的查询对话框。
 *
 */
public class NmPmQueryDailog extends PmQueryDailog {

    private static final long serialVersionUID = 5067806305237416787L;
    private int neId;

    /**
     * 构造方法。
     *
     * @param neId 网元Id。
     * @param bean 绑定的对象。
     */
    public NmPmQueryDailog(int neId, AbstractBean bean) {
        // Template id 0 is the same default that the base dialog's no-template constructors pass.
        this(neId, 0, bean);
    }

    /**
     * 构造方法。
     *
     * @param id 网元或者子架 id。
     * @param queryTmplId 模板Id。
     * @param bean 绑定的对象。
     */
    public NmPmQueryDailog(int id, int queryTmplId, AbstractBean bean) {
    	
        // The owner frame comes from a static helper because no instance member can be used before
        // super runs. The base constructor already calls the overridden getQueryTabPane, at a
        // point where neId is still 0.
        super(getNmFrame(id), queryTmplId, bean);
        neId = id;
        setTitle(bundle.getString("nmDailogTitle"));
    }

    private static JFrame getNmFrame(int id) {
        return NmWindowManager.getDefault().getNmFrame(id);
    }

    @Override
    public PmQueryTabPane getQueryTabPane() {
        // This runs first inside the base constructor, after target has been assigned, so the
        // network-management pane is built with the bound bean.
        if (tabPane == null) {
            tabPane = new NmPmQueryTabPane(target);
        }
        return tabPane;
    }

    @Override
    public boolean showDialog() {
        // Uses the same steps as the base dialog, but at 720x470. Because the preferred size is
        // also set as the minimum, the window cannot be shrunk below it.
        setPreferredSize(new Dimension(720, 470));
        pack();
        setLocationRelativeTo(null);
        setMinimumSize(getPreferredSize());
        setVisible(true);
        requestFocusInWindow();
        return submitFlag;
    }

    @Override
    public void setQueryCondition(PmQueryConditionBean queryCondition){
        IConfigTreeManager configTreeManager = Lookup.getDefault().lookup(IConfigTreeManager.class);
        ConfigTreeNode configTreeNode = configTreeManager.find(neId);
        ConfigBean configBean;
        // The codes are filtered only when the id resolves to a tree node of type NET. In every
        // other case the condition reaches the pane unchanged.
        if(configTreeNode != null) {
            configBean = configTreeNode.getConfigBean();
            if(configTreeNode.getType() == NodeType.NET){
                int neType = configBean.getTypeDetail();
                PmCodeRangeBean pmCodeRangeBean = queryCondition.getPmCodeCondition();
                List<Integer> pmCodeList = PmStaticData.getPmCodeByNeType(neType);
                // For example, if the element type allows codes [1, 2, 5] and the condition holds
                // [2, 3, 5], the result is [2, 5]. The original order is kept, and if nothing
                // matches the array is empty.
                int [] arrPmCodes = pmCodeRangeBean.getArPmCode();
                List<Integer> resultPmCodeList = new ArrayList<Integer>();
                for(int pmCode:arrPmCodes){
                    if(pmCodeList.contains(pmCode)){
                        resultPmCodeList.add(pmCode);
                    }
                }
                Integer[] resultPmCodes = new Integer[resultPmCodeList.size()];
                resultPmCodeList.toArray(resultPmCodes);
                // The caller's condition bean is changed in place, so the caller sees the filtered
                // code array.
                pmCodeRangeBean.setArPmCode(ArrayUtils.toPrimitive(resultPmCodes));
                pmCodeRangeBean.setArPmSet(queryCondition.getPmCodeCondition().getArPmSet());
            }
        }
        tabPane.setQueryCondition(queryCondition);
    }

}
