/*
 * Menu action in a network-element manager frame that opens, or re-selects, a tab comparing
 * performance for the current object. accept checks board support and permission 660016.
 * actionPerformed builds the tab title from the action name and object and reuses an existing tab
 * with that title. Otherwise it asks NmComparePmQueryDailog for a CollectTaskBean before opening
 * NmComparePmTopComponent.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.compare.NmComparePmTopComponent;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryDailog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class NmComparePmAction extends AbstractPmAction {

    private static final long serialVersionUID = 3325683669376282344L;

    /**
     * Looked up once when the action is constructed; accept calls it for every board.
     */
    private ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);

    public NmComparePmAction() {
        putValue(AbstractAction.NAME, NbBundle.getMessage(getClass(), "NmComparePmAction"));
    }

    private int getOperationId() {
        return 660016;
    }

    @Override
    public Boolean accept(AbstractBean bean) {
        if (bean instanceof BoardBean) {
            BoardBean boardBean = (BoardBean) bean;

            boolean notEDFA = true;

            // Boards are rejected when the element's type is 9999 or the provider reports it as a
            // BA EDFA series type.
            if (this.getNe().getNeType().intValue() == 9999 || cmStaticDataProvider.isBAEDFASeries(this.getNe().getNeType())) {
                notEDFA = false;
            }

            return super.accept(bean) && !super.deviceNotSupport(boardBean.getBoardType(), 1) && CurrentUser.isHasPermission(getOperationId())
                    && notEDFA;
        } else {
            return super.accept(bean) && CurrentUser.isHasPermission(getOperationId());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());

        // The same title names both the component and the tab, so the lookup below finds the tab
        // on the next call; -1 means no such tab.
        String title = TabbConUtil.createBeanPrefix(getName(), getObject());

        int index = frame.getTabIndexByTitle(title);

        if (index == -1) {
            NmComparePmQueryDailog dailog = new NmComparePmQueryDailog(getNeId(), getObject());

            if (dailog.showDialog()) {
                CollectTaskBean condition = dailog.getQueryCondition();

                NmComparePmTopComponent topComponent = new NmComparePmTopComponent(condition, getNeId(), getObject());
                topComponent.setName(title);
                // The tab is opened before rebuild fills it with the chosen condition.
                frame.openTab(title, topComponent);

                topComponent.rebuild(condition);
            }
        } else {
            frame.selectTabByIndex(index);
        }

    }

}
