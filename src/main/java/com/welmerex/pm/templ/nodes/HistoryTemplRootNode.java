/*
 * Tree root for history templates. It lists templates of query type 0 and uses id 200, the id
 * RootNode maps to its second summary row. It also has its own popup and table menu paths, and add
 * and delete buttons labelled from the actions bundle.
 */
package com.welmerex.pm.templ.nodes;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.pm.templ.actions.AddHistoryPmTemplAction;

import java.util.ResourceBundle;

import javax.swing.JButton;

import org.openide.util.NbBundle;

/**
 * 指标基准历史模版的节点
 */
public class HistoryTemplRootNode extends AbstractTemplRootNode {
    /**
     * This bundle is separate from the base class's private bundle field.
     */
    private ResourceBundle bundle = NbBundle.getBundle(HistoryTemplRootNode.class);

    public HistoryTemplRootNode() {
        String ndoeUserObject = bundle.getString("node.historyTemplRoot");
        // Sets the same history label the base constructor already set, this time from this
        // class's bundle.
        setUserObject(ndoeUserObject);
    }

    
    @Override
    public String getTableMenuPath() {
        return "Popup/Pm/TemplTable";
    }
    @Override
    public String getPopupMenuPath() {
        return "Popup/Pm/TemplRootNode";
    }
    
    @Override
    public int getId() {
        return 200;
    }
    
    @Override
    protected int getQueryType() {
        return 0;
    }

    
    @Override
    public JButton[] getButtons() {
        // Button labels come from the bundle of the actions package, the one that also names
        // AddHistoryPmTemplAction.
        ResourceBundle actionBundle = NbBundle.getBundle(AddHistoryPmTemplAction.class);

        // 添加
        final JButton addTemplButton = JButtonFactory.createButton(actionBundle.getString("add.historyTempl"));
       
        // 删除
        final JButton deleteTemplButton = JButtonFactory.createButton(actionBundle.getString("delete"));

        return new JButton[] { addTemplButton, deleteTemplButton };
    }

}
