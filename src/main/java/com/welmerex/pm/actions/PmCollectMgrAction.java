/*
 * Global menu action that opens, or brings forward, the PM collection task window. It is offered
 * only when the access network sub-product is enabled and the user holds the required permission.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.pm.collecttask.CollectTaskTopComponent;

import java.util.Set;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class PmCollectMgrAction extends CallableSystemAction {

     @Override
    public boolean isEnabled() {
        Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
         boolean hasAnm = products.contains("anm");
        // Both the sub-product list and the permission are checked on every call, so enablement
        // follows the current login and product set.
        return hasAnm&&CurrentUser.isHasPermission(660000);
    }
    @Override
    public JMenuItem getMenuPresenter(){
        // No menu item is created when the action is disabled; null is returned instead.
        if (isEnabled()) {
            JMenuItem menu = JMenuItemFactory.createMenuItem(this);
            menu.setEnabled(true);
            return menu;
        } else {
            return null;
        }
    }
    @Override
    public void performAction() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            public void run() {
                // An existing window is looked up first and reused; a new one is created only when
                // none is found, then opened if closed and activated.
                Object o = NetBeansUtil.findTopComponent("CollectTaskTopComponent");
                if (o == null) {
                    o = new CollectTaskTopComponent();
                }
                if (!((TopComponent) o).isOpened()) {
                    ((TopComponent)o).open();
                }
                ((TopComponent)o).requestActive();

            }
        });
    }
    protected String iconResource() {
        return "com/welmerex/pm/icons/collect_root.png";
    }
	public String getName() {
		return NbBundle.getMessage(getClass(),"menu.pmCollectMgr"); 
	}

    @Override
    public HelpCtx getHelpCtx() {
        return null;
	}
    @Override
	protected boolean asynchronous() {
		return false;
	}
}
