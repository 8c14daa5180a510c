/*
 * Opens a current-performance tab for the selected object in its network element's frame, or
 * brings that tab forward if it is already open. accept decides when the action is offered, from
 * the bean type, the user's permission and, for boards, the network element type. actionPerformed
 * takes a query condition from a query panel and builds the top component from it. It then opens
 * the tab, refreshes it, and sizes its table columns on a later pass of the event queue. getValue
 * answers the "shouldHidden" key for ports from their board's type.
 */
package com.welmerex.pm.current;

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
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.AbstractPmAction;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryPanel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * NMS Current PM ACTION
 */
public class NmCurrentPmActionNew extends AbstractPmAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Looked up once per action instance from the global Lookup; accept uses it to test the
	 * network element type.
	 */
	private ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);


	public NmCurrentPmActionNew() {
		putValue(NAME, NbBundle.getMessage(this.getClass(), "NmCurrentPmAction"));
	}

    /**
     * Fixed operation id that both branches of accept check against the current user's
     * permissions.
     */
    private int getOperationId() {
        return 660014;
    }

    @Override
    public Boolean accept(AbstractBean bean) {
        // A board passes only if the base check passes, deviceNotSupport rejects its type for mode
        // 1 false, and the user has the permission. Its network element type must also be neither
        // 9999 nor in the provider's BA EDFA series. Other beans need only the base check and the
        // permission.
        if (bean instanceof BoardBean) {
            BoardBean boardBean = (BoardBean) bean;
            boolean notEDFA = true;
            if(this.getNe().getNeType()==9999 || cmStaticDataProvider.isBAEDFASeries(this.getNe().getNeType())){
            	notEDFA = false;
            }
            
            return super.accept(bean) &&
                    !super.deviceNotSupport(boardBean.getBoardType(), 1) &&
                    CurrentUser.isHasPermission(getOperationId()) && notEDFA;
        }
        return super.accept(bean) && CurrentUser.isHasPermission(getOperationId());
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(this.getNeId());
		PMDeviceClassEnum deviceClass = PmUtils.getPMDeviceType(this.getNeId());
		String title;
		// The title combines the action name with the object, so each object gets at most one tab
		// per frame; a matching title only reselects that tab.
		title = TabbConUtil.createBeanPrefix(this.getName(), this.getObject());
		final int index = frame.getTabIndexByTitle(title);
		if (index == -1) {
			NmCurrentPmQueryPanel queryPanel = new NmCurrentPmQueryPanel(
					getObject(), deviceClass);
			// Only the panel's query condition is used here; the same condition object is passed
			// to the constructor and then set again.
			CollectTaskBean condition = queryPanel.getQueryCondition();
			final NmCurrentPmTopComponentNew topComponent = new NmCurrentPmTopComponentNew(condition,
					this.getNeId(), this.getObject(), deviceClass);
			topComponent.setName(title);
			topComponent.setQueryCondition(condition);
			frame.openTab(title, topComponent);
			topComponent.refreshTc();
			// Deferred so it runs after the events already queued, once the newly opened tab may
			// have its width.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					topComponent.getNeCurrentPmTablePanel().adjustColumnWidth(
							topComponent.getWidth());
				}
			});
		} else {
			frame.selectTabByIndex(index);
		}
	}
	
	@Override
	public Object getValue(String key){
		// For "shouldHidden" on a port, the port's board node is found by id and "" is returned
		// when its type detail is 2032, otherwise null. Any other key or object falls through to
		// the superclass.
		if (key.equals("shouldHidden")) {
			AbstractBean obj = this.getObject();
			if (obj instanceof PortBean){
				PortBean portBean = (PortBean) obj;
				int boardId = portBean.getBoardId();
				ConfigTreeNode boardNode = CoreUtils.getIObjectTreeManager().find(boardId);
				int boardType = boardNode.getConfigBean().getTypeDetail();
				if (boardType == 2032) {
					return "";
				}
				else
					return null;
			}
		}
		return super.getValue(key);
	}

}
