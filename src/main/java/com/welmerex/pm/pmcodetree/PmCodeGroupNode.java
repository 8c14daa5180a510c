/*
 * Group node in the PM code tree. Its selected and half-selected icons are derived once from the
 * group image and shared by all instances. A clone is rebuilt from this node's id and label.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.util.MiscUtils;

import javax.swing.ImageIcon;

/**
 * PmCodeTree中节点
 * 
 */
public class PmCodeGroupNode extends DefaultDualTreeNode {

    private static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/pmcode_group.png");
    private static final ImageIcon SELECTED_ICON = DefaultDualTreeNode.createSelectedIcon(ICON);
    private static final ImageIcon HALF_SELECTED_ICON = DefaultDualTreeNode.createHalfSelectedIcon(ICON);

    public PmCodeGroupNode(int id, String name) {
        super(id, name);
    }

    @Override
    public ImageIcon getIcon() {
        // The icon shown depends on the node's status, chosen from the base, half-selected and
        // selected forms.
        return getIconByStatus(ICON, null, HALF_SELECTED_ICON, SELECTED_ICON);
    }

    @Override
    public Object clone() {
        // getId is converted to an int with getLowIntFromLong to fit the constructor, and the
        // label comes from the user object's text.
        return new PmCodeGroupNode(MiscUtils.getLowIntFromLong(getId()), getUserObject().toString());
    }
}
