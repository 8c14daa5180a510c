/*
 * Context menu action that opens a history performance window for the node selected in the
 * configuration tree or topology. createContextAwareInstance reads the selected node from the
 * lookup, builds a logic domain or network element bean from it and stores it in queryObject on
 * this same instance, and actionPerformed later reads that field. If a window for that object is
 * already open it is brought to the front. Otherwise a network element gets a built-in query over
 * its boards and ports, and any other object goes through a query dialog, before
 * HistoryPmTableTopComponent is opened and rebuilt. The popup presenter creates a menu item only
 * while isEnabled holds.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CmService;
import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.LogicDomainSimpleBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.NESimpleBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.topology.TopoNodeBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigBeanObject;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.NullValueException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.history.HistoryPmTableTopComponent;
import com.welmerex.pm.history.querydialog.PmQueryDailog;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;
import org.openide.windows.TopComponent;

public final class GobalHistoryPerformanceAction extends AbstractAction implements Presenter.Popup,
        ContextAwareAction {

    private static final long serialVersionUID = -1096013499984886049L;
    /**
     * Set only through createContextAwareInstance or setQueryObject. actionPerformed does nothing
     * while it is null.
     */
    private AbstractBean queryObject;

    /**
     * Enabled only when the enabled sub-product list contains "anm", the inherited enabled flag is
     * on and the user holds operation 660011. The && chain stops at the first false, so the
     * permission check runs last.
     */
    @Override
    public boolean isEnabled() {

        Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
        boolean hasAnm = products.contains("anm");

        return hasAnm && super.isEnabled() && hasPermission();
    }

    public boolean hasPermission() {
        return CurrentUser.isHasPermission(getOperationId());
    }

    /**
     * Fixed operation id passed to CurrentUser.isHasPermission; NmHistroyPmAction uses the same
     * value.
     */
    public int getOperationId() {
        return 660011;
    }

    /**
     * The menu label comes from the bundle key "GobalHistoryPerformanceAction" resolved against
     * this class.
     */
    public GobalHistoryPerformanceAction() {
        putValue(NAME, NbBundle.getMessage(getClass(), "GobalHistoryPerformanceAction"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing happens until a context has set a query object, for example when the selected
        // node was neither a logic domain nor a network element.
        if (this.getQueryObject() == null) {
            return;
        }
        // The window id is the fixed prefix plus the object's oid, so an element with oid "42"
        // looks for "HistoryPmTableTopComponent42". An open match is only activated, so no second
        // window is created.
        String preId = "HistoryPmTableTopComponent" + this.getQueryObject().getOid();
        TopComponent tc = NetBeansUtil.findTopComponent(preId);
        if (tc != null && tc.isOpened()) {
            tc.requestActive();
        } else {
            PmQueryConditionBean condition = new PmQueryConditionBean();
            // Network elements skip the dialog: the condition is built here from the element's
            // boards and the ports listed for each board's type.
            if (queryObject instanceof NEBean) {
                NEBean nEBean = (NEBean) queryObject;
                Map<Long, Vector<CollectQueryObjectBean>> mapObjs =
                        new HashMap<Long, Vector<CollectQueryObjectBean>>();
                Vector<CollectQueryObjectBean> vecNeBoardAndPort =
                        new Vector<CollectQueryObjectBean>();
                try {
                    List<BoardBean> lstBoards = CmService.queryBoardsByNeId(nEBean.getObjId());
                    // An element with no boards shows the noBoardTip message and stops without
                    // opening a window.
                    if (lstBoards.isEmpty()) {
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(getClass(), "noBoardTip"));

                        return;
                    }
                    // Each board adds one entry and then one entry per port of its type. Two
                    // boards with three ports each give eight entries: board, three ports, board,
                    // three ports.
                    for (Iterator<BoardBean> it = lstBoards.iterator(); it.hasNext();) {
                        BoardBean boardBean = it.next();
                        // Ports are looked up by board type, not by board id, so boards of the
                        // same type get the same port numbers.
                        List<PortBean> lstPorts = CmService.getPortsByBoardType(boardBean.getBoardType());
                        vecNeBoardAndPort.add(boardBean2QueryObjectBean(boardBean));
                        for (Iterator<PortBean> iterator = lstPorts.iterator(); iterator.hasNext();) {
                            PortBean portBean = iterator.next();
                            vecNeBoardAndPort.add(portBean2QueryObjectBean(boardBean, portBean));

                        }
                    }
                    // If any query above throws, the trace is logged, this put is skipped and no
                    // tab opens.
                    mapObjs.put((long) nEBean.getObjId(), vecNeBoardAndPort);
                } catch (NullValueException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IceException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (BeanAdaptException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (QueryException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // This check is what turns a logged query failure into a silent return.
                if (mapObjs.isEmpty()) {
                    return;
                }

                PmCodeRangeBean pmCodeRangeBean = new PmCodeRangeBean();
                // Performance codes come from the element's type; the list is converted to the
                // array the range bean holds.
                ArrayList<Integer> lstCodes = PmStaticData.getPmCodeByNeType(nEBean.getNeType());
                pmCodeRangeBean.setArPmCode(ArrayUtils.lstToArray(lstCodes));
                pmCodeRangeBean.setUseMinValue(true);
                pmCodeRangeBean.setUseMaxValue(true);
                condition.setPmCodeCondition(pmCodeRangeBean);
                condition.setMapCollectObjs(mapObjs);
                // 60 * 24 * 7 = 10080 minutes, so the default query covers the latest week of
                // 15-minute data.
                condition.setLateastInMinutes(60 * 24 * 7);
                condition.setDataType(PmQueryTabPane.DATATYPE_15MINUTE);
                condition.setShowZero(1);

                // The window is opened and activated before rebuild loads data into it with the
                // built condition.
                HistoryPmTableTopComponent top = new HistoryPmTableTopComponent(getQueryObject());
                top.open();
                top.requestActive();
                top.rebuild(condition);

                return;
            }

            // Logic domains reach the dialog; when showDialog returns false no window opens.
            PmQueryDailog dailog = new PmQueryDailog(this.getQueryObject());

            if (dailog.showDialog()) {
                condition = dailog.getQueryTabPane().getQueryCondition();

                HistoryPmTableTopComponent top = new HistoryPmTableTopComponent(getQueryObject());
                top.open();
                top.requestActive();
                top.rebuild(condition);
            }
        }
    }

    /**
     * Board entries carry object type 4 and expand-child 1. Port entries carry type 5 and
     * expand-child 0 and are tied to their board by the board's id plus the port number.
     */
    private CollectQueryObjectBean boardBean2QueryObjectBean(BoardBean boardBean) {
        CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
        collectQueryObjectBean.setObjectId(boardBean.getObjId());
        collectQueryObjectBean.setObjectType(4);
        collectQueryObjectBean.setExpandChild(1);

        return collectQueryObjectBean;
    }

    /**
     * A port entry has no id of its own: it reuses the board's object id and differs from the
     * board entry only by port number and type.
     */
    private CollectQueryObjectBean portBean2QueryObjectBean(BoardBean boardBean, PortBean portBean) {
        CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
        collectQueryObjectBean.setObjectId(boardBean.getObjId());
        collectQueryObjectBean.setPortNo(portBean.getPortNo());
        collectQueryObjectBean.setObjectType(5);
        collectQueryObjectBean.setExpandChild(0);
        return collectQueryObjectBean;
    }

    /*
     * 重写ContextAwareAction的createContextAwareInstace方法，为了使此动作跟当前被选中的配置树结
     * 点联系起来，此动作关联的数据受配置树的当前选中节点影响。
     */
    public Action createContextAwareInstance(Lookup ac) {
        // A null lookup leaves the current query object unchanged and returns this.
        if (ac != null) {
            // A tree selection wins; the topology node is consulted only when no tree node is in
            // the lookup.
            DefaultMutableTreeNode node = ac.lookup(DefaultMutableTreeNode.class);
            ConfigBean configBean = null;
            if (node != null) {
                configBean = (ConfigBean) node.getUserObject();
            } else {
                TopoNodeBean topoNode = ac.lookup(TopoNodeBean.class);

                // With neither kind of node present, the previous query object is kept as it was.
                if (topoNode == null) {
                    return this;
                }
                
                ConfigTreeNode treeNode = (ConfigTreeNode) topoNode.getUserObject();

                configBean = treeNode.getConfigBean();
            }

            // The node's unique id is narrowed to int and used as both the numeric id and, as
            // text, the oid. For example, 42 becomes oid "42", which actionPerformed uses for its
            // window id.
            int id = (int) configBean.getUniId();

            // Only logic domains and network elements set a query object. Any other node type
            // clears it.
            if (configBean.getType().equals(NodeType.LOGICFIELD)) {
                LogicDomainBean domainBean = new LogicDomainBean();
                domainBean.setDomainId(id);
                domainBean.setOid(id + "");

                ConfigBeanObject object = configBean.getObject();

                // The name is copied from whichever bean form the node holds; any other payload
                // leaves the domain unnamed.
                if (object.getObject() instanceof LogicDomainSimpleBean) {
                    LogicDomainSimpleBean bean = (LogicDomainSimpleBean) object.getObject();
                    domainBean.setDomainName(bean.getName());
                } else if (object.getObject() instanceof LogicDomainBean) {
                    LogicDomainBean bean = (LogicDomainBean) object.getObject();
                    domainBean.setDomainName(bean.getDomainName());
                }

                this.setQueryObject(domainBean);
            } else if (configBean.getType().equals(NodeType.NET)) {
                NEBean neBean = new NEBean();
                neBean.setObjId(id);
                neBean.setOid(id + "");
                ConfigBeanObject object = configBean.getObject();

                // Element type and name come from the simple or full bean. The type matters later
                // because it selects the performance codes for the default query.
                if (object.getObject() instanceof NESimpleBean) {
                    NESimpleBean bean = (NESimpleBean) object.getObject();

                    neBean.setNeType(bean.getiNEType());
                    neBean.setName(bean.getName());
                } else if (object.getObject() instanceof NEBean) {
                    NEBean bean = (NEBean) object.getObject();
                    neBean.setName(bean.getName());
                    neBean.setNeType(bean.getNeType());
                }

                this.setQueryObject(neBean);
            } else {
                this.setQueryObject(null);
            }
        }

        // Returns this instance rather than a copy, so every context shares one query object and
        // the last one set wins.
        return this;
    }

    @Override
    public JMenuItem getPopupPresenter() {
        if (this == null) {
            return null;
        }

        // Outside isEnabled no menu item is created and null is returned.
        if (isEnabled()) {
            JMenuItem menu = JMenuItemFactory.createMenuItem(this);
            menu.setEnabled(true);

            return menu;
        }

        return null;
    }

    public AbstractBean getQueryObject() {
        return queryObject;
    }

    public void setQueryObject(AbstractBean queryObject) {
        this.queryObject = queryObject;
    }

}
