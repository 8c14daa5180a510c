/*
 * Menu action that opens, or re-selects, a history performance chart tab in a network-element
 * manager frame. accept returns null in LCT mode and checks boards against support, element type
 * and permission 660011. For network elements it checks only that permission. actionPerformed
 * reuses a tab with the same title. Otherwise a network element gets a default condition from
 * getConditionBean4Ne over its boards and ports, other objects take the default condition of
 * NmPmQueryTabPane, and NmHistoryPmChartTopComponent is opened and rebuilt with it.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CmService;
import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.NullValueException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.lct.LCTMgr;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.history.NmHistoryPmChartTopComponent;
import com.welmerex.pm.history.querydialog.NmPmQueryTabPane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 历史性能事件弹出菜单入口类
 */
public class NmHistroyPmAction extends AbstractPmAction {
    
    private static final long serialVersionUID = 288221688185035860L;
    
    public NmHistroyPmAction() {
        putValue(AbstractAction.NAME, NbBundle.getMessage(getClass(), "NmHistroyPmAction"));
    }
    
    private int getOperationId() {
        return 660011;
    }
    
    @Override
    public Boolean accept(AbstractBean bean) {
        // In LCT mode the result is null rather than FALSE, returned before any bean is examined,
        // so callers must handle a null Boolean.
        if (LCTMgr.getDefault().isLCT()) {
            return null;
        }
        
        if (bean instanceof BoardBean) {
            BoardBean boardBean = (BoardBean) bean;
            
            boolean notEDFA = true;
            
            if (this.getNe().getNeType().intValue() == 9999) {
                notEDFA = false;
            }
            // The provider is looked up again on every board check.
            ICmStaticDataProvider icmProvider = Lookup
                    .getDefault().lookup(ICmStaticDataProvider.class);
            // Boards that are not access board types set "shouldHidden" to an empty string on the
            // action itself. This happens whatever the method returns, and this method never
            // clears the value, so it stays for later objects.
            if (!icmProvider.isAccessBoardType(boardBean.getBoardType())) {
                this.putValue("shouldHidden", "");
            }
            // deviceNotSupport is called with 0 here, where the current and compare actions pass
            // 1.
            return super.accept(bean)
                    && !super.deviceNotSupport(boardBean.getBoardType(),
                            0)
                    && CurrentUser.isHasPermission(getOperationId())
                    && notEDFA;
                    
        } else if (bean instanceof NEBean) {
            // Network elements skip super.accept and depend only on the permission.
            return CurrentUser.isHasPermission(getOperationId());
        }
        
        // Ports and other beans use the inherited check with no permission test of their own.
        return super.accept(bean);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());
        
        String title = TabbConUtil.createBeanPrefix(getName(), getObject());
        
        int index = frame.getTabIndexByTitle(title);
        
        if (index == -1) {
            // The pane is built even for a network element, whose condition comes from
            // getConditionBean4Ne instead. For other objects its default condition is used
            // directly.
            NmPmQueryTabPane queryPane = new NmPmQueryTabPane(getObject());
            
            PmQueryConditionBean condition;
            
            //网元节点使用默认条件查询全部单板和端口
            if (getObject() instanceof NEBean) {
                condition = getConditionBean4Ne();
                // A null result means a board or port query threw; nothing opens in that case.
                if (condition == null) {
                    return;
                }
            } else {
                condition = queryPane.getQueryCondition();
            }
            
            NmHistoryPmChartTopComponent topComponent = new NmHistoryPmChartTopComponent(condition, getNeId(), getObject());
            topComponent.setName(title);
            // The title serves as component name, tooltip and tab title, and getTabIndexByTitle
            // depends on the tab title matching on the next call.
            topComponent.setToolTipText(title);
            frame.openTab(title, topComponent);
            topComponent.rebuild(condition);
        } else {
            frame.selectTabByIndex(index);
        }
        
    }
    
    /**
     * Builds a query over the element's boards and the ports listed for each board's type. It
     * covers the latest 10080 minutes (60 * 24 * 7, one week) of 15-minute data, with performance
     * codes chosen by element type.
     */
    private PmQueryConditionBean getConditionBean4Ne() {
        PmQueryConditionBean condition = new PmQueryConditionBean();
        
        NEBean nEBean = (NEBean) getObject();
        
        Map<Long, Vector<CollectQueryObjectBean>> mapObjs = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        
        Vector<CollectQueryObjectBean> vecNeBoardAndPort = new Vector<CollectQueryObjectBean>();
        try {
            List<BoardBean> lstBoards = CmService.queryBoardsByNeId(nEBean.getObjId());
            if (lstBoards.isEmpty()) {
                JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(getClass(), "noBoardTip"));
                
                return condition;
            }
            // Each board yields one entry followed by one per port, so a board whose type has four
            // ports adds five entries to the single vector keyed by the element id.
            for (BoardBean boardBean : lstBoards) {
                List<PortBean> lstPorts = CmService.getPortsByBoardType(boardBean.getBoardType());
                vecNeBoardAndPort.add(boardBean2QueryObjectBean(boardBean));
                for (PortBean portBean : lstPorts) {
                    vecNeBoardAndPort.add(portBean2QueryObjectBean(boardBean, portBean));
                    
                }
            }
            // If a query throws, the trace is logged, this put is skipped and no condition is
            // returned.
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
        // The map is empty only when a query threw; null tells actionPerformed to stop.
        if (mapObjs.isEmpty()) {
            return null;
        }
        
        PmCodeRangeBean pmCodeRangeBean = new PmCodeRangeBean();
        // Codes are chosen by the element type, and the list becomes the array the range bean
        // holds.
        ArrayList<Integer> lstCodes = PmStaticData.getPmCodeByNeType(nEBean.getNeType());
        pmCodeRangeBean.setArPmCode(ArrayUtils.lstToArray(lstCodes));
        pmCodeRangeBean.setUseMinValue(true);
        pmCodeRangeBean.setUseMaxValue(true);
        condition.setPmCodeCondition(pmCodeRangeBean);
        condition.setMapCollectObjs(mapObjs);
        condition.setLateastInMinutes(60 * 24 * 7);
        condition.setDataType(NmPmQueryTabPane.DATATYPE_15MINUTE);
        condition.setShowZero(1);
        
        return condition;
    }
    
    /**
     * Same conversion as in GobalHistoryPerformanceAction: a board entry has type 4 and
     * expand-child 1. A port entry reuses the board's id with its port number, type 5 and
     * expand-child 0.
     */
    private CollectQueryObjectBean boardBean2QueryObjectBean(BoardBean boardBean) {
        CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
        collectQueryObjectBean.setObjectId(boardBean.getObjId());
        collectQueryObjectBean.setObjectType(4);
        collectQueryObjectBean.setExpandChild(1);
        
        return collectQueryObjectBean;
    }
    
    private CollectQueryObjectBean portBean2QueryObjectBean(BoardBean boardBean,
            PortBean portBean) {
        CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
        collectQueryObjectBean.setObjectId(boardBean.getObjId());
        collectQueryObjectBean.setPortNo(portBean.getPortNo());
        collectQueryObjectBean.setObjectType(5);
        collectQueryObjectBean.setExpandChild(0);
        return collectQueryObjectBean;
    }
    
}
