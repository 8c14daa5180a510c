/*
 * Tree root for current templates. It lists templates of query type 1 and uses id 300, the id
 * RootNode maps to its first summary row. It also has its own popup and table menu paths, and add
 * and delete buttons labelled from the actions bundle.
 */
package com.welmerex.pm.templ.nodes;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.pm.templ.actions.AddCurrentPmTemplAction;

import java.util.ResourceBundle;

import javax.swing.JButton;

import org.openide.util.NbBundle;

public class CurrentTemplRootNode extends AbstractTemplRootNode {
    /**
     * This bundle is separate from the base class's private bundle field.
     */
    private ResourceBundle bundle = NbBundle.getBundle(CurrentTemplRootNode.class);

    public CurrentTemplRootNode() {
        String usrObject = bundle.getString("node.currentTemplRoot");
        // Replaces the history label that the base constructor set.
        setUserObject(usrObject);
    }

    @Override
    public String getPopupMenuPath() {
        return "Popup/Pm/CurTemplRootNode";
    }
    
    @Override
    public String getTableMenuPath() {
        return "Popup/Pm/CurTemplTable";
    }
    
    @Override
    public int getId() {
        return 300;
    }

    /**
     * 获取当前基准模版的类别为1
     * @return int
     */
    @Override
    protected int getQueryType() {
        return 1;
    }

    @Override
    public JButton[] getButtons() {
        // Button labels come from the bundle of the actions package, the one that also names
        // AddCurrentPmTemplAction.
        ResourceBundle actionBundle = NbBundle.getBundle(AddCurrentPmTemplAction.class);

        // 添加
        final JButton addTemplButton = JButtonFactory.createButton(actionBundle.getString("add.currentTempl"));
       

        // 删除
        final JButton deleteTemplButton = JButtonFactory.createButton(actionBundle.getString("delete"));

        return new JButton[] { addTemplButton, deleteTemplButton };
    }

}
