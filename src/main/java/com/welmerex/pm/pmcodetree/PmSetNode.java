/*
 * Represents a code set or limit set as a node in a dual tree, and picks its icon from its
 * selection state. The flag given to the constructor fixes which family of icons it uses, and
 * clone copies that flag. The selected and half-selected icons are built once from each family's
 * base icon and shared by all instances.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.pm.collecttask.nodes.PmCodeSetNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetNode;

import javax.swing.ImageIcon;

public class PmSetNode extends DefaultDualTreeNode {


    /**
     * Built once at class load from the shared base icons, so getIcon never creates icons during
     * painting.
     */
    private static final ImageIcon CODESET_SELECTED_ICON=createSelectedIcon(PmCodeSetNode.ICON);
    private static final ImageIcon LIMITSET_SELECTED_ICON=createSelectedIcon(PmLimitSetNode.ICON);
    private static final ImageIcon CODESET_HALFSELECTED_ICON=createHalfSelectedIcon(PmCodeSetNode.ICON);
    private static final ImageIcon LIMITSET_HALFSELECTED_ICON=createHalfSelectedIcon(PmLimitSetNode.ICON);
    private boolean isCodeSet;
    
    public PmSetNode(int id, String name ,boolean isCodeSet) {
        super(id, name);
        this.isCodeSet = isCodeSet;
    }
    
    @Override
    public ImageIcon getIcon() {
        // The flag chooses all three icons from one family, so a node never mixes code-set and
        // limit-set images.
        ImageIcon normarlIcon =isCodeSet? PmCodeSetNode.ICON:PmLimitSetNode.ICON;
        ImageIcon halfSelIcon  = isCodeSet?this.CODESET_HALFSELECTED_ICON:LIMITSET_HALFSELECTED_ICON;
         ImageIcon selIcon=isCodeSet? this.CODESET_SELECTED_ICON:this.LIMITSET_SELECTED_ICON;
        return getIconByStatus(normarlIcon, null, halfSelIcon, selIcon);
    }

  
    @Override
    public Object clone() {
        // The long id from the base node goes through MiscUtils to fit the int constructor. The
        // name is rebuilt from the user object's toString.
        return new PmSetNode(MiscUtils.getLowIntFromLong(this.getId()), getUserObject().toString(),isCodeSet);
    }

    public boolean isIsCodeSet() {
        return isCodeSet;
    }

  

    
    
}
