/*
 * Acts as the root of either the performance code sets or the threshold (limit) sets in a dual
 * tree. The flag picks both its localized label and its icon.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.pm.collecttask.nodes.PmCodeSetRootNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetRootNode;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

/**
 * Package: com.welmerex.pm.pmcodetree
 * Description: 性能指标根节点
 */
public class PmSetRootNode extends DefaultDualTreeNode {

	/**
     * <code>isCodeSet</code> : 是否为性能代码集根节点，否则为门限集根节点
     */
    private boolean isCodeSet;

	public PmSetRootNode(boolean isCodeSet) {
	    // The label is looked up in the resource bundle of the matching root-node class, so it
	    // follows the current locale.
	    if(isCodeSet){
	        setUserObject(NbBundle.getMessage(PmCodeSetRootNode.class,"node.pmCodeSetRoot"));
		}else{
		    setUserObject(NbBundle.getMessage(PmLimitSetRootNode.class,"node.pmlimitSetRoot"));
		}
        this.isCodeSet = isCodeSet;

	}


	/**
	 * Returns the plain root icon for the chosen family, with no selection decoration.
	 */
	public ImageIcon getOriginalIcon() {
        return isCodeSet ? PmCodeSetRootNode.ICON:PmLimitSetRootNode.ICON;
	}

    @Override
    public Object clone() {
        // Clone builds a fresh node from the flag alone, so the label is looked up again instead
        // of being copied.
        return new PmSetRootNode(isCodeSet);
    }

}
