/*
 * Leaf node for a single code in the PM code tree. Its selected and half-selected icons are
 * derived once from the code image and shared by all instances. A clone is rebuilt from this
 * node's id and label.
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
public class PmCodeNode extends DefaultDualTreeNode {

    private static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/pmcode.png");
    private static final ImageIcon SELECTED_ICON = DefaultDualTreeNode.createSelectedIcon(ICON);
    private static final ImageIcon HALF_SELECTED_ICON = DefaultDualTreeNode.createHalfSelectedIcon(ICON);

    public PmCodeNode(int id, String name) {
        super(id, name);
    }

    @Override
    public ImageIcon getIcon() {
        return getIconByStatus(ICON, null, HALF_SELECTED_ICON, SELECTED_ICON);
    }

    @Override
    public Object clone() {
        // The id is converted with getLowIntFromLong to fit the int constructor, and the name is
        // the user object's text.
        return new PmCodeNode(MiscUtils.getLowIntFromLong(getId()), getUserObject().toString());
    }
}
