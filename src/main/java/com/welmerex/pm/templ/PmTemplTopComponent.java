/*
 * Shows query templates in a tree with two branches under a RootNode and opens a PmTemplTabPane
 * for each TemplNode. initalTreeModel creates the empty branch nodes and keeps them in fields.
 * buildTreeModel then fills them from the PmTemplDataProvider, so it relies on initalTreeModel
 * having run first. A PmTemplMsgProcessor is registered with the shared IPmHelper when the
 * component opens and removed when it closes.
 */
package com.welmerex.pm.templ;

import com.welmerex.component.treetopcomponent.AbstractDataProvider;
import com.welmerex.component.treetopcomponent.AbstractTableNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.pm.templ.nodes.CurrentTemplRootNode;
import com.welmerex.pm.templ.nodes.HistoryTemplRootNode;
import com.welmerex.pm.templ.nodes.RootNode;
import com.welmerex.pm.templ.nodes.TemplNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class PmTemplTopComponent extends AbstractTreeTopComponent implements IHelperAction {
    private AbstractTableNode  templRootNode;
    private AbstractTableNode  curTemplRootNode;
    private PmTemplMsgProcessor templMsgProcessor;
    
    /**
     * The helper is looked up once, from the default Lookup when the class loads, and is shared by
     * every instance.
     */
    private static IPmHelper iPmHelper = Lookup.getDefault().lookup(IPmHelper.class);
    
    @Override
    public String preferredID() {
        return "pmTemplTopComponent";
    }
    
    public String getTitle() {
        return NbBundle.getMessage(PmTemplTopComponent.class, "pmTemplTopComponent");
    }
    
    @Override
    public String getToolTip() {
        return NbBundle.getMessage(PmTemplTopComponent.class, "pmTemplTopComponent");
    }
    
    @Override
    public AbstractDataProvider createDataProvider() {
        return new PmTemplDataProvider();
    }
    
    @Override
    public TreeModel initalTreeModel() {
        RootNode rootNode = new RootNode(this);

        // The branch nodes are kept in fields because buildTreeModel adds template nodes to them
        // later.
        curTemplRootNode = new CurrentTemplRootNode();
        templRootNode = new HistoryTemplRootNode();
        
        rootNode.add(curTemplRootNode);
        rootNode.add(templRootNode);
        return new DefaultTreeModel(rootNode);
    }
    
    @Override
    public void buildTreeModel() {
        PmTemplDataProvider dataProvider = (PmTemplDataProvider)getDataProvider();
        // Templates returned for argument 0 go under the HistoryTemplRootNode branch and those for
        // argument 1 under the CurrentTemplRootNode branch; each node carries only the template's
        // id and name.
        List<PmQueryTmplBean> lstTasks = dataProvider.getAllTempl(0); 
        
        for (PmQueryTmplBean templ:lstTasks) {
            templRootNode.add(new TemplNode(templ.getId(), templ.getName()));
        }
        
        List<PmQueryTmplBean> currentPmList = dataProvider.getAllTempl(1); 
        
        for(PmQueryTmplBean templ:currentPmList) {
            curTemplRootNode.add(new TemplNode(templ.getId(), templ.getName()));
        }
    }
    
    @Override
    public String getCmdBarMenuPath() {
        return "Popup/Pm/TemplToolBar";
    }
    
    @Override
    public Map<Class, Class> getTabNode2TabPaneMap() {
        Map<Class, Class> map = new HashMap<Class, Class>();
        
        // Only TemplNode has an entry, so selecting any other node type opens no detail pane.
        map.put(TemplNode.class, PmTemplTabPane.class);
        
        return map;
    }
    
    @Override
    protected void componentOpened() {
        super.componentOpened();	
        // Each open creates a new processor, and componentClosed removes the instance held in this
        // field, so the field must still reference the one registered here.
        templMsgProcessor = new PmTemplMsgProcessor();
        iPmHelper.addPmQueryTemplListener(templMsgProcessor);
        
    }
    
    @Override
    protected void componentClosed() {
        super.componentClosed();
        iPmHelper.removePmQueryTemplListener(templMsgProcessor);
    }

    @Override
    public String getHelp() {
        return "PmTempl";
    }
}
