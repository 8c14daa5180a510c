/*
 * Renders check-box tree nodes and decides for each node whether its check box is shown. Port
 * nodes always show one; ONT, board and NE nodes follow their own flags; all other nodes follow
 * isShowAllCheckBox.
 */
package com.welmerex.pm.component;

import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.jidesoft.swing.CheckBoxTreeCellRenderer;
import com.jidesoft.swing.TristateCheckBox;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class PmObjCheckBoxTreeCellRenderer extends CheckBoxTreeCellRenderer {

	/**
	 * Used for nodes matched by none of the typed branches in getTreeCellRendererComponent.
	 */
	private boolean isShowAllCheckBox;
	/**
	 * Off by default, so NE nodes fall through to isShowAllCheckBox unless it is enabled.
	 */
	private boolean neCheckable = false;
	private boolean boardCheckable = true; //单盘和板卡显示选定框
	private boolean ontCheckable = true;

	/** 不显示所有的复选框
	 * @param renderer
	 * @param cbx
	 */
	public PmObjCheckBoxTreeCellRenderer(TreeCellRenderer renderer,TristateCheckBox cbx) {
		super(renderer, cbx);
		isShowAllCheckBox = false;
	}
	
	public PmObjCheckBoxTreeCellRenderer(TreeCellRenderer renderer, TristateCheckBox cbx,boolean isShowAllCheckBox) {
		super(renderer, cbx);
		this.isShowAllCheckBox = isShowAllCheckBox;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The parent renderer builds the cell first; only the check box's visibility is changed
		// afterwards.
		Component component =  super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		
		
		//端口始终显示复选框，ONU、板卡、网元按设置显示，其它节点按是否显示全部复选框
		if (value instanceof PortNode) {
			_checkBox.setVisible(true);
		}else if (value instanceof OntNode && ontCheckable) {
			_checkBox.setVisible(true);
		}else if(value instanceof BoardNode && boardCheckable){
			_checkBox.setVisible(true);
		}else if(value instanceof NENode && neCheckable){
			_checkBox.setVisible(true);
		}else{
			_checkBox.setVisible(isShowAllCheckBox);
		}
		return component;
	}

    /**
	 * 设置是否需要显示复选框
	 * @param isShowAllCheckBox
	 */
	public void setShowAllCheckBox(boolean isShowAllCheckBox) {
		this.isShowAllCheckBox = isShowAllCheckBox;
	}

	/**
	 * 网元节点是否需要复选框
	 * @param neCheckable
	 */
	public void setNeCheckable(boolean neCheckable){
    	// The flags are read when cells are rendered, so a change applies from the next rendering
    	// of each cell.
    	this.neCheckable = neCheckable;
    }

	/**
	 * 板卡是否需要选定框
	 * @param boardCheckable
	 */
    public void setBoardCheckable(boolean boardCheckable){
    	this.boardCheckable = boardCheckable;
    }
    
    public void setOntCheckable(boolean ontCheckable){
    	this.ontCheckable = ontCheckable;
    }
}
