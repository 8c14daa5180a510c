/*
 * Defines the top entry of the PM section in the options tree. It has no apply action, no restore
 * action and no help context, and it is always enabled. Its page shows only a description label
 * read from the bundle. Its id, 400, is the parent id that PmServerSettingNode returns.
 */
package com.welmerex.pm.options;

import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.core.options.AbstractOptionTreeNode;
import com.jidesoft.swing.JideSwingUtilities;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class PmRootNode extends AbstractOptionTreeNode {

    @Override
    public AbstractAction getApplyAction() {
        return null;
    }

    @Override
    public AbstractAction getRestoreDefaultValueAction() {
        return null;
    }

    @Override
    protected JComponent createContent() {
        // The content is a single label placed at the top of a panel, with the text taken from the
        // pmRootNodeDes bundle key.
        return JideSwingUtilities.createTopPanel(JLabelFactory
                .createLabel(NbBundle.getMessage(getClass(), "pmRootNodeDes")));
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getId() {
        // The settings node returns 400 as its parent id, so it is placed beneath this node.
        return 400;
    }

    @Override
    public int getParentId() {
        return 0;
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(getClass(), "pmRootNode");
    }

}
