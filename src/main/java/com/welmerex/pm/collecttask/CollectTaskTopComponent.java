/*
 * Builds a tree window with three branches for collect tasks, PM code sets and PM limit sets,
 * backed by a CollectTaskDataProvider. initalTreeModel creates the fixed branch nodes and stores
 * them in fields, and buildTreeModel then hangs one leaf per item under them, so buildTreeModel
 * depends on initalTreeModel having run. getTabNode2TabPaneMap pairs each leaf node class with the
 * tab pane that shows it. While the window is open, an inner CollectTaskMsgProcessor listens
 * through IPmHelper for changes made by other logins. It pops up a message naming the affected
 * items and asking for a manual refresh, without touching the tree or the cache itself.
 */
package com.welmerex.pm.collecttask;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.treetopcomponent.AbstractDataProvider;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.PopMsgUtils;
import com.welmerex.interfaces.IPmCollectTaskMsgCallBack;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.pm.collecttask.nodes.CollectRootNode;
import com.welmerex.pm.collecttask.nodes.PmCodeSetNode;
import com.welmerex.pm.collecttask.nodes.PmCodeSetRootNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetRootNode;
import com.welmerex.pm.collecttask.nodes.TaskNode;
import com.welmerex.pm.collecttask.nodes.TaskRootNode;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.collecttask.tabpanes.PmCodeSetTabpane;
import com.welmerex.pm.collecttask.tabpanes.PmLimitSetTabpane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class CollectTaskTopComponent extends AbstractTreeTopComponent implements IHelperAction{
    /**
     * Returned by preferredID as this window's id.
     */
    public static final String PREFERENCEID = "CollectTaskTopComponent";
    private TaskRootNode taskRootNode;
    private PmCodeSetRootNode pmSetRootNode;
    private PmLimitSetRootNode pmLimitSetRootNode;

    private CollectTaskMsgProcessor msgProcessor;

    /**
     * Resolved once for the class; used only to register and unregister the change listener.
     */
    private static IPmHelper iPmHelper = Lookup.getDefault().lookup(IPmHelper.class);

    @Override
    public String preferredID() {
        return PREFERENCEID;
    }

    @Override
    public String getTitle() {
        // Title and tooltip are read from the package resource bundle under the keys
        // historyPmTitle and historyPmTooltip.
        return NbBundle.getMessage(CollectTaskTopComponent.class, "historyPmTitle");
    }

    @Override
    public String getToolTip() {
        return NbBundle.getMessage(CollectTaskTopComponent.class, "historyPmTooltip");
    }

    @Override
    public AbstractDataProvider createDataProvider() {
        return new CollectTaskDataProvider();
    }

    @Override
    public TreeModel initalTreeModel() {
        // Builds only the root and its three branch nodes, and the root receives this component;
        // leaves are added later by buildTreeModel.
        CollectRootNode rootNode = new CollectRootNode(this);

        taskRootNode = new TaskRootNode();
        rootNode.add(taskRootNode);

        pmSetRootNode = new PmCodeSetRootNode();
        rootNode.add(pmSetRootNode);

        pmLimitSetRootNode = new PmLimitSetRootNode();
        rootNode.add(pmLimitSetRootNode);

        return new DefaultTreeModel(rootNode);
    }

    @Override
    public void buildTreeModel() {
        // The cast holds because createDataProvider returns a CollectTaskDataProvider. Leaves
        // follow the ascending id order of the provider's lists, and each node carries only the id
        // and name.
        CollectTaskDataProvider dataProvider = (CollectTaskDataProvider) getDataProvider();

        List<CollectTaskBean> lstTasks = dataProvider.getAllTasks();
        for (CollectTaskBean collectTaskBean : lstTasks) {
            taskRootNode.add(new TaskNode(collectTaskBean.getId(), collectTaskBean.getName()));
        }

        // Code-set leaves come from PmCodeSetCache rather than from the provider, so this branch
        // shows what that cache holds.
        List<PmCodeSetBean> lstPmCodeSet = PmCodeSetCache.getAllPmCodeSets();
        for (PmCodeSetBean set : lstPmCodeSet) {
            pmSetRootNode.add(new PmCodeSetNode(set.getId(), set.getName()));
        }

        List<PmLimitSetBean> lstPmLimitSet = dataProvider.getAllPmLimitSets();
        for (PmLimitSetBean set : lstPmLimitSet) {
            pmLimitSetRootNode.add(new PmLimitSetNode(set.getId(), set.getName()));
        }
    }

    @Override
    public String getCmdBarMenuPath() {
        return "Popup/Pm/CollectTcCmdBar";
    }

    @Override
    public Map<Class, Class> getTabNode2TabPaneMap() {
        // Builds a fresh raw HashMap on each call; a new kind of leaf node needs an entry here to
        // get a tab pane.
        Map<Class, Class> map = new HashMap();
        map.put(TaskNode.class, CollectTaskTabpane.class);
        map.put(PmCodeSetNode.class, PmCodeSetTabpane.class);
        map.put(PmLimitSetNode.class, PmLimitSetTabpane.class);
        return map;
    }

    @Override
    protected void componentOpened() {
        super.componentOpened();
        // A new processor is created on each open; componentClosed removes this same instance, so
        // the field must keep it until then.
        msgProcessor = new CollectTaskMsgProcessor();
        iPmHelper.addCollectTaskListener(msgProcessor);
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        iPmHelper.removeCollectTaskListener(msgProcessor);
    }

    @Override
    public String getHelp() {
        return "CollectTask";
    }

    /**
     * Every callback returns at once when fromLoginIndex equals the current user's login index, so
     * this client's own changes raise no popup. Otherwise it joins the item names with commas and
     * shows the branch label, the names, an action word and the refresh hint. If no name is found,
     * nothing is shown.
     */
    class CollectTaskMsgProcessor implements IPmCollectTaskMsgCallBack {

        /**
         * bundleName supplies the branch labels from CollectRootNode's bundle; bundle supplies the
         * action words and the refresh hint.
         */
        private ResourceBundle bundleName = NbBundle.getBundle(CollectRootNode.class);
        private ResourceBundle bundle = NbBundle.getBundle(CollectTaskMsgProcessor.class);

        private void showMsg(String msg){
            PopMsgUtils.popupMsg(msg);
        }

        @Override
        public void onCollectTaskDelete(int[] idArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (int i : idArr) {
                // The event carries only ids, so names come from the local cache; ids no longer
                // cached are left out of the message.
                CollectTaskBean deletedBean = ((CollectTaskDataProvider) getDataProvider()).getCollectTaskById(i);
                if (deletedBean != null) {
                    sbrName.append(deletedBean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                // The substring drops the trailing comma: with names A and B the builder holds
                // "A,B,", and the message joins the taskRoot label, "A,B", the deleted text and
                // the manualRefresh text with no spaces added.
                String msg = bundleName.getString("node.taskRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("deleted") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onCollectTaskModify(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (CollectTaskBean task : collectTaskBeanArr) {
                // Reports the cached name rather than the incoming bean's name, so a rename shows
                // the name this client last held.
                CollectTaskBean bean = ((CollectTaskDataProvider) getDataProvider()).getCollectTaskById(task.getId());
                if (bean != null) {
                    sbrName.append(bean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.taskRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("modified") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onCollectTaskAdd(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (CollectTaskBean task : collectTaskBeanArr) {
                // Added items are not in the local cache, so their names come from the event
                // beans; an empty array leaves the builder empty and shows no popup.
                sbrName.append(task.getName()).append(",");
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.taskRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("added") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onLimitSetDelete(int[] idArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (int i : idArr) {
                // Limit-set names are looked up in the provider's limit-set map, and the message
                // uses the pmlimitSetRoot label.
                PmLimitSetBean deletedBean = ((CollectTaskDataProvider) getDataProvider()).getPmLimitSetById(i);
                if (deletedBean != null) {
                    sbrName.append(deletedBean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmlimitSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("deleted") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onLimitSetModify(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (PmLimitSetBean set : limitSetBeanArr) {
                PmLimitSetBean bean = ((CollectTaskDataProvider) getDataProvider()).getPmLimitSetById(set.getId());
                if (bean != null) {
                    sbrName.append(bean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmlimitSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("modified") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onLimitSetAdd(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (PmLimitSetBean set : limitSetBeanArr) {
                sbrName.append(set.getName()).append(",");
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmlimitSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("added") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onCodeSetDelete(int[] idArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (int i : idArr) {
                // Code-set names are looked up in PmCodeSetCache, the same source buildTreeModel
                // uses for this branch.
                PmCodeSetBean deletedBean = PmCodeSetCache.getPmCodeSetById(i);
                if (deletedBean != null) {
                    sbrName.append(deletedBean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmCodeSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("deleted") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onCodeSetModify(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (PmCodeSetBean set : codeSetBeanArr) {
                // Reports the name held in PmCodeSetCache; a code set missing from that cache adds
                // nothing to the message.
                PmCodeSetBean bean = PmCodeSetCache.getPmCodeSetById(set.getId());
                if (bean != null) {
                    sbrName.append(bean.getName()).append(",");
                }
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmCodeSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("modified") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }

        @Override
        public void onCodeSetAdd(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex) {
            if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo().getLoginIndex() == fromLoginIndex) {
                return;
            }
            StringBuilder sbrName = new StringBuilder();
            for (PmCodeSetBean set : codeSetBeanArr) {
                sbrName.append(set.getName()).append(",");
            }
            if (sbrName.length() > 0) {
                String msg = bundleName.getString("node.pmCodeSetRoot") + sbrName.substring(0, sbrName.length() - 1) + bundle.getString("added") + bundle.getString("manualRefresh");
                showMsg(msg);
            }
        }
    }

}
