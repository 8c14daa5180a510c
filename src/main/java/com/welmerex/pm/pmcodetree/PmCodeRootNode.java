/*
 * Root of the PM code tree. Its label comes from the bundle, and it returns its own root image as
 * the original icon.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.factory.IconFactory;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

/**
 * PmCodeTree中根节点
 * 
 */
public class PmCodeRootNode extends DefaultDualTreeNode {

    private ImageIcon icon;

    public PmCodeRootNode() {
        super(NbBundle.getMessage(PmCodeRootNode.class, "PmCodeRootNode"));
        icon = IconFactory.getImageIcon("com/welmerex/pm/icons/pmcode_root.png");
    }

    @Override
    public ImageIcon getOriginalIcon() {
        return this.icon;
    }

    @Override
    public Object clone() {
        // A clone is simply a new root, because the node holds nothing beyond its bundle label and
        // icon.
        return new PmCodeRootNode();
    }
}
