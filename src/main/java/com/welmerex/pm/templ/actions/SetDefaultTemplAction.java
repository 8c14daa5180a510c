/*
 * Context-aware action that marks a template as the default for its class type or removes that
 * mark. createContextAwareInstance stores the JTable or AbstractTabNode found in the lookup, and
 * getStyleByObject then resolves the top component and data provider and sets the action name to
 * the set or cancel label, depending on whether the template is already the default.
 * actionPerformed reads that name back to choose the operation and uses the tc and provider
 * fields, so the context call must run first. The same instance is modified and returned for every
 * context, so this state is shared across contexts.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.component.treetopcomponent.AbstractTreeNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.templ.PmTemplDataProvider;
import com.welmerex.pm.templ.PmTemplUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class SetDefaultTemplAction extends AbstractAction implements ContextAwareAction {
    /**
     * The current context object, either a JTable or an AbstractTabNode; it stays null until a
     * context supplies one.
     */
    private Object   object;
    /**
     * Localized labels. actionPerformed compares the current Action.NAME against set to choose
     * between setting and clearing the default.
     */
    private String   set                          = NbBundle.getMessage(getClass(), "setDefault");
    private String   cancel                       = NbBundle.getMessage(getClass(), "cancelDefault");
    /**
     * Both fields are filled in by getStyleByObject and read by actionPerformed; they hold
     * whatever the most recent context resolved.
     */
    private AbstractTreeTopComponent tc;
    private PmTemplDataProvider provider;
    
    
    public SetDefaultTemplAction() {
        putValue(Action.NAME, set);
    }
    
    /**
     * Returns 0 when the action may run and 1 when there is no object, no top component, not
     * exactly one selected row, or an unknown template id; an object of any other type falls
     * through to 0. As a side effect it switches the action name between the set and cancel
     * labels.
     */
    private int getStyleByObject() {
        if (object == null) {
            return 1;
        }
        
        tc = PmTemplUtils.getTc(object);
        if (null == tc) {
            return 1;
        }
        
        provider = (PmTemplDataProvider)tc.getDataProvider();
        
        if (object instanceof JTable) {
            final JTable table = (JTable)object;
            final int[] selectedRows = table.getSelectedRows();
            // Exactly one row must be selected; selecting two rows, for example, disables the
            // action.
            if (selectedRows.length != 1) {
                return 1;
            } else {

                // The length check guarantees this loop runs exactly once.
                for (int index : selectedRows) {
                    // Column 0 holds the template id, as convertToArr fills it. Its text is
                    // parsed, so a non-numeric value throws NumberFormatException.
                    final int id = Integer.valueOf(table.getValueAt(index, 0).toString());
                    
                    PmQueryTmplBean bean = provider.getTemplById(id);
                    if (null == bean) {
                        return 1;
                    }
                    
                    // A template that is already the default offers the cancel label; any other
                    // template offers the set label.
                    boolean isDefaultTempl = provider.isDefaultTempl(bean.getId());
                    if (isDefaultTempl) {
                        putValue(Action.NAME, cancel);
                    }
                    else {
                        putValue(Action.NAME, set);
                    }
                    
                }
                
            }
        }
        else if (object instanceof AbstractTabNode) {

            // For a tree node, the template id is the node's own id.
            PmQueryTmplBean bean = provider.getTemplById(((AbstractTabNode) object).getId());
            if (null == bean) {
                return 1;
            }
                
            boolean isDefaultTempl = provider.isDefaultTempl(bean.getId());
            if (isDefaultTempl) {
                putValue(Action.NAME, cancel);
            }
            else {
                putValue(Action.NAME, set);
            }
            
        }

        return 0;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a context object there is nothing to act on.
        if (object == null) {
            return;
        }
        
        JTree tree = tc.getTree();
        
        ErrorCode errorCode = null;
        int objId = 0;
        
        if (object instanceof AbstractTabNode) {
             objId = ((AbstractTabNode)object).getId();
             // The set label first clears any existing default of the same class type and then
             // sets this template; any other label removes this template's default mark.
             if (getValue(Action.NAME).equals(set)) {
                 //设置为默认模版
                 //获取当前设置大类
                 int parentType = provider.getPmClassType(objId);
                 //首先清除相同大类的默认模版
                 errorCode = provider.deleteDefaultTemplByType(parentType);
                 // If clearing fails, the error is shown and setDefaultTempl is not attempted.
                 if (errorCode.getType() != 0) {
                     ErrorCodeUtil.showAlertMsg(errorCode);
                     return;
                 }
                 //设置新的默认模版
                 errorCode = provider.setDefaultTempl(objId);
             }
             else {
                 //删除默认模版设置
                 errorCode = provider.deleteDefaultTempl(objId);
             }
        }
        
        JTable table = null;;
        if (object instanceof JTable) {
            table = (JTable) object;
            // The id is read from column 0 of the selected row, the same column getStyleByObject
            // reads.
            objId = Integer.valueOf(table.getValueAt(table.getSelectedRow(), 0).toString());
            if (getValue(Action.NAME).equals(set)) {
                //设置为默认模版
                //获取当前设置大类
                int parentType = provider.getPmClassType(objId);
                //首先清除相同大类的默认模版
                errorCode = provider.deleteDefaultTemplByType(parentType);
                if (errorCode.getType() != 0) {
                    ErrorCodeUtil.showAlertMsg(errorCode);
                    return;
                }
                //设置新的默认模版
                errorCode = provider.setDefaultTempl(objId);
            } else {
               //删除默认模版设置
                errorCode = provider.deleteDefaultTempl(objId);
            }            
        }
        
        end(errorCode, tree);
    }
    
    /**
     * Always shows the result message. On success it repaints the tree, then clears and restores
     * the selection path when the path ends at an AbstractTreeNode, which fires selection events
     * again for the same node.
     */
    private void end(ErrorCode errorCode, JTree tree) {
        ErrorCodeUtil.showAlertMsg(errorCode);
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            tree.updateUI();
            if ((tree.getSelectionPath() != null) && (tree.getSelectionPath().getLastPathComponent() instanceof AbstractTreeNode)) {
                TreePath path = tree.getSelectionPath();
                tree.clearSelection();
                tree.setSelectionPath(path);
            }
        }
    }
    
    private void setArg(Object obj) {
        object = obj;
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        if (null != actionContext) {
            if (actionContext.lookup(JTable.class) != null) {
                setArg(actionContext.lookup(JTable.class));
            } else if (actionContext.lookup(AbstractTabNode.class) != null) {
                setArg(actionContext.lookup(AbstractTabNode.class));
            } 
            setEnabled((getStyleByObject() == 0));
            if (getStyleByObject() == 2) {
                putValue("shouldHidden", "");
            } else {
                putValue("shouldHidden", null);
            } 
        } 

        return (Action)this;
    }
}
