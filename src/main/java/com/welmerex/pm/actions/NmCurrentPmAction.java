/*
 * Menu action that opens, or re-selects, a current-performance tab for the object in a
 * network-element manager frame. Unlike the compare and history actions it shows no dialog:
 * NmCurrentPmQueryPanel supplies a default CollectTaskBean. The device class from PmUtils is
 * passed to both the panel and NmCurrentPmTopComponent. getValue also answers the "shouldHidden"
 * key for ports, based on their board's type.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.current.NmCurrentPmTopComponent;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;

public class NmCurrentPmAction extends AbstractPmAction {
    
    private static final long serialVersionUID = 1225075026877588731L;
    
    public NmCurrentPmAction() {
        putValue(AbstractAction.NAME, NbBundle.getMessage(getClass(), "NmCurrentPmAction"));
    }
    
    private int getOperationId() {
        return 660014;
    }
    
    @Override
    public Boolean accept(AbstractBean bean) {
        if (bean instanceof BoardBean) {
            BoardBean boardBean = (BoardBean) bean;
            
            boolean notEDFA = true;
            
            // Only element type 9999 excludes boards here. Permission 660014 is checked only on
            // the board branch; other beans rely on super.accept alone.
            if (this.getNe().getNeType().intValue() == 9999) {
                notEDFA = false;
            }
            
            return super.accept(bean) && !super.deviceNotSupport(
                    boardBean.getBoardType(), 1)
                    && CurrentUser.isHasPermission(getOperationId())
                    && notEDFA;
        } else {
            return super.accept(bean);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());
        
        PMDeviceClassEnum deviceClass = PmUtils.getPMDeviceType(getNeId());
        
        String title = TabbConUtil.createBeanPrefix(getName(), getObject());
        
        int index = frame.getTabIndexByTitle(title);
        
        if (index == -1) {
            // The panel is never shown; it is created only so its default condition can be read.
            final NmCurrentPmQueryPanel queryPanel = new NmCurrentPmQueryPanel(getObject(), deviceClass);
            
            CollectTaskBean condition = queryPanel.getQueryCondition();
            
            NmCurrentPmTopComponent topComponent = new NmCurrentPmTopComponent(
                    condition, getNeId(), getObject(), deviceClass);
            topComponent.setName(title);
            
            // Data is loaded here before the tab is opened, the reverse of the order in
            // NmComparePmAction and NmHistroyPmAction.
            topComponent.rebuild(condition);
            
            frame.openTab(title, topComponent);
        } else {
            frame.selectTabByIndex(index);
        }
    }
    
    @Override
    public Object getValue(String key) {
        // For a port, the board is found in the object tree by the port's board id. Board type
        // detail 2032 gives an empty string for "shouldHidden" and any other type gives null.
        // Other beans and keys fall back to the stored values.
        if (key.equals("shouldHidden")) {
            AbstractBean bean = getObject();
            if (bean instanceof PortBean) {
                PortBean portBean = (PortBean) bean;
                
                int boardId = portBean.getBoardId();
                ConfigTreeNode node = CoreUtils.getIObjectTreeManager().find(boardId);
                int boardType = node.getConfigBean().getTypeDetail();
                if (boardType == 2032) {
                    return "";
                } else {
                    return null;
                }
            }
        }
        
        return super.getValue(key);
    }
    
}
