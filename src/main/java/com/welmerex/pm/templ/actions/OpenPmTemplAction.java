/*
 * Menu action that opens the template management window. It is enabled only when the enabled
 * sub-product list contains "anm" and the current user holds operation 660013, and
 * getMenuPresenter uses the same check to decide whether a menu item exists at all. Performing the
 * action reuses the top component registered as pmTemplTopComponent if one is found, otherwise
 * creates one, then opens and activates it once the window system is ready.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.pm.templ.PmTemplTopComponent;

import java.util.Set;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * 绩效基准模版管理功能
 */
public class OpenPmTemplAction extends CallableSystemAction {

    public boolean isEnabled() {
        final Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
        final boolean hasAnm = products.contains("anm");
        // Both conditions must hold; because of the short-circuit &&, the permission check is
        // skipped when the product is absent.
        return hasAnm && CurrentUser.isHasPermission(getOperationId());
    }

    private int getOperationId() {
        return 660013;
    }

    public JMenuItem getMenuPresenter() {
        if (isEnabled()) {
            JMenuItem menu = JMenuItemFactory.createMenuItem(this);
            menu.setEnabled(true);
            return menu;
        }
        // When the action is disabled, null is returned instead of a disabled menu item.
        return null;
    }

    @Override
    public void performAction() {
        // Lookup, creation and opening run only after the main window is ready, through
        // invokeWhenUIReady.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            public void run() {
                TopComponent component = (TopComponent) NetBeansUtil.findTopComponent("pmTemplTopComponent");
                if (component == null) {
                    component = new PmTemplTopComponent();
                }
                // open() is skipped for a window that is already open, but requestActive still
                // runs and activates it.
                if (!component.isOpened()) {
                    component.open();
                }
                component.requestActive();
            }
        });

    }

    public String getName() {
        return NbBundle.getMessage(this.getClass(), "openPmTemplAction");
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    protected boolean asynchronous() {
        // Returning false makes performAction run on the calling thread instead of in the
        // background.
        return false;
    }
}
