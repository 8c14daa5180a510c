/*
 * Swing action that lets the user pick performance codes, code sets or limit sets for a JTree in a
 * dual-tree dialog, then writes the chosen tree back into that JTree. createContextAwareInstance
 * builds a fresh copy bound to the JTree from the lookup and sets its enabled state from the
 * tree's ancestor components. actionPerformed picks the source tree by the kind of ancestor panel:
 * a collect task pane, a traffic statistics panel, or a PmCodeSelectPanel inside one of several
 * query or set panes. The dialogs this class opens itself all go through the three-argument
 * showDualTreeDialog, which replaces the root of the bound tree's model when the dialog returns
 * true.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.DualTreeDialogEx;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.collecttask.tabpanes.PmCodeSetTabpane;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryPanel;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.history.querydialog.NmPmQueryTabPane;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.welmerex.pm.realtime.querydialog.RealTimePmQueryPanel;
import com.welmerex.pm.traffic.querydialog.TrafficStaPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 性能指标选择动作 (pmCode.select)
 */
public class SelectPmCodeAction extends AbstractAction implements ContextAwareAction {
    /**
     * Strings come from the bundle of SelectCollectObjAction, not of this class; the dialog titles
     * and labels in showDualTreeDialog are read from it.
     */
    private ResourceBundle bundle = NbBundle.getBundle(SelectCollectObjAction.class);
    /**
     * The tree being edited. Every panel lookup starts from it, it is the initial selected side of
     * the dialog, and its model root is replaced on confirm.
     */
    private JTree tree;

    public SelectPmCodeAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "pmCode.select"));
    }

    /**
     * The tree is set before isEnabledByObject runs, because every enablement check walks up from
     * it. With a null context the copy keeps AbstractAction's default enabled state and a null
     * tree, so actionPerformed does nothing.
     */
    public Action createContextAwareInstance(Lookup actionContext) {
        SelectPmCodeAction action = new SelectPmCodeAction();
        if (actionContext != null) {
            action.setArg(actionContext.lookup(JTree.class));
            action.setEnabled(action.isEnabledByObject());
        }
        return action;
    }

    private void setArg(JTree arg) {
        this.tree = arg;
    }

    /**
     * 根据所选择的对象判断是否为可用状态
     * 
     * @return
     */
    private boolean isEnabledByObject() {
    	// A traffic statistics panel ancestor enables the action at once, before any permission or
    	// availability check.
    	if (MiscUtils.lookupParent(tree, TrafficStaPanel.class) != null) {
    		return true;
    	}
        if (this.tree == null) {
            return false;
        }
        
        // 修改标志设为否
        if (MiscUtils.lookupParent(tree, PmCodeSetTabpane.class) != null) {
            PmCodeSetTabpane pmCodeSetTabpane = (PmCodeSetTabpane) MiscUtils.lookupParent(tree,
                PmCodeSetTabpane.class);
            // The flag is compared as a string, so only a property whose toString is "false"
            // disables the action; a missing property leaves the decision to the later checks.
            Object mark = pmCodeSetTabpane.getClientProperty("pmCodeSetCanModify");
            if (mark != null && mark.toString().equals("false")) {
            	return false;
            }
        }

        CollectTaskTabpane pane = (CollectTaskTabpane) MiscUtils.lookupParent(this.tree,
            CollectTaskTabpane.class);
        // In display mode 1 the action needs permission 660002, and the enable radio button must
        // be unselected.
        if (pane != null && pane.getDisplayMode() == 1) {
            // 显示模式为1时, 无修改权限或已选中启用时不可用
            if (!CurrentUser.isHasPermission(660002)) {
                return false;
            } else if (pane.getRbtEnable().isSelected()) {
                return false;
            }
        }
        
        // 判断当前的PmCodeSelect是否是可用状态
        PmCodeSelectPanel selectPanel = (PmCodeSelectPanel) MiscUtils.lookupParent(tree,
        		PmCodeSelectPanel.class);
        // Enablement also requires a PmCodeSelectPanel ancestor that reports itself available;
        // without one the action stays disabled, even inside a collect task pane.
        if (selectPanel != null && selectPanel.isAvailable()) {
        	return true;
        }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (tree == null) {
            return;
        }
        // The order of the checks matters: a collect task pane wins over a traffic panel, and a
        // PmCodeSelectPanel is required only when neither is an ancestor.
        if (MiscUtils.lookupParent(this.tree, CollectTaskTabpane.class) != null) {
            // 采集任务级指标选择
            selectForCollectTask();
        } else if (MiscUtils.lookupParent(this.tree, TrafficStaPanel.class) != null) {
        	// 流量统计面板的选择
        	selectForTrafficStaQueryPanel();
        	return;
        } else {
        	// 其他弹出类型的选择
        	PmCodeSelectPanel selectPanel = (PmCodeSelectPanel) MiscUtils.lookupParent(tree,
        			PmCodeSelectPanel.class);
        	if (selectPanel == null) {
        		return;
        	}
        	// Used only when no code-set, query or comparison pane is an ancestor; a null listener
        	// sends that case to the plain selectPanel dialog.
        	ActionListener taskTypeAction = (ActionListener) selectPanel.getClientProperty("taskTypeAction");
        	
        	// 指标组选择
        	if (MiscUtils.lookupParent(this.tree, PmCodeSetTabpane.class) != null) {
        		PmCodeSetTabpane tabpane = (PmCodeSetTabpane) MiscUtils.lookupParent(tree,
        				PmCodeSetTabpane.class);
        		// Network element type 0 opens the panel's dialog without a type; any other
        		// selected type is passed along with 0.
        		if (tabpane.getSelectedNeType() == 0) {
            		selectPanel.showDualTreeDialog(0);
            	} else {
            		selectPanel.showDualTreeDialog(tabpane.getSelectedNeType(), 
        				0);
            	}
        	// 指标查询
        	} else if (MiscUtils.lookupParent(this.tree, PmQueryTabPane.class) != null) {
        		selectPanel.showDualTreeDialog(0);
        	} else if (MiscUtils.lookupParent(this.tree, NmPmQueryTabPane.class) != null
        			|| MiscUtils.lookupParent(this.tree, NmComparePmQueryPanel.class) != null
        			|| MiscUtils.lookupParent(this.tree, RealTimePmQueryPanel.class) != null) {
        		// 历史、实时、比较等，都可以选择组合指标
        		selectPanel.showDualTreeDialog(0);
        	} else if (taskTypeAction != null) {
        		// 先执行paneltaskTypeAction, 暂时用这种办法来判采集类型
        		taskTypeAction.actionPerformed(null);
        		// taskTypeAction is run with a null event first so that it can store the task type
        		// in this client property. A missing or non-Integer value ends the action without
        		// a dialog.
        		Object obj = selectPanel.getClientProperty("pasCollectTaskType");
        		if (obj == null) {
        			return;
        		}
        		if (!(obj instanceof Integer)) {
        			return;
        		}
        		int taskType = (Integer) obj;
        		JTree sourceTree = null;
        		// Task type 1 shows all limit sets across element types. Passing a null panel
        		// makes showDualTreeDialog pick the limit-set title and labels.
        		if (taskType == 1) {
        			sourceTree = PmCodeTreeUtils.getPmLimitSetTree(PmCodeSetCache
        					.getAllPmLimitSets());
        			showDualTreeDialog(sourceTree, null);
        		} else {
        			selectPanel.showDualTreeDialog(0);
        		}
        	} else {
        		selectPanel.showDualTreeDialog(0);
        	}
        }                           
    }
    
    /**
     * 在流量统计查询页面选择指标
     */
    private void selectForTrafficStaQueryPanel() {
    	TrafficStaPanel panel = (TrafficStaPanel) MiscUtils.lookupParent(tree,
            	TrafficStaPanel.class);
    	
        // The range bean carries the panel's current codes, and PmCodeTreeUtils builds the
        // code-and-set source tree from it.
        PmCodeRangeBean rangeBean = new PmCodeRangeBean();
        rangeBean.setArPmCode(panel.getPmCodes());
        
    	JTree sourceTree = PmCodeTreeUtils.getPmCodeNSetTree(rangeBean);
    	
    	// Dialog type 2 caps the selection at one item; other types pass 0 as the limit.
    	if (panel.getDialogType() == 2) {
    		showDualTreeDialog(sourceTree, panel, 1);
    	} else {
    		showDualTreeDialog(sourceTree, panel);
    	}
    }
    
    /**
     * 在采集任务指标选择的情况下调用的方法
     */
    private void selectForCollectTask() {
        CollectTaskTabpane tabpane = (CollectTaskTabpane) MiscUtils.lookupParent(this.tree,
                CollectTaskTabpane.class);
        if (tabpane == null) {
            return;
        }
        AbstractTreeTopComponent tc = tabpane.getTc();
        if (tc == null) {
            return;
        }
        boolean isPonFlow = tabpane.isPonFlow();
        int neType = tabpane.getSelectedNeType();
        // The combo value is parsed as an integer: 0 builds a tree of codes and code sets, and any
        // other value builds a tree of limit sets.
        int taskType = Integer.valueOf(MiscUtils.getComboBoxSelectedValue(tabpane.getCbTaskType()));

        JTree sourceTree = null;
        if (taskType == 0) {
            List<Integer> pmCodeIds = PmStaticData.getPmCodeByNeType(neType);
            // 网元类型对应的指标组合
            Vector<PmCodeSetBean> vecSets = PmCodeSetCache.getPmCodeSetsByNeType(neType);
            List<PmCodeBean> pmCodes = new ArrayList<PmCodeBean>();
            for (Integer pmCodeId : pmCodeIds) {
                pmCodes.add(PmStaticData.getPmCodeById(pmCodeId.intValue()));
            }
            // Element type 0 means no type filter, so the per-type lists built above are replaced
            // by every code and every code set.
            if (neType == 0) {
                pmCodes = PmStaticData.getAllPmCode();
                vecSets = PmCodeSetCache.getAllPmCodeSets();
            }
            List<Integer> ponPmIds = getPonPmIds();
            List<Integer> addPmCodes = new ArrayList<Integer>();
            // On a PON flow task only codes in the PON id list are kept; otherwise every code id
            // is added.
            for (PmCodeBean pmCode : pmCodes) {
            	if (isPonFlow && !ponPmIds.contains(pmCode.getCodeId())) {
            		continue;
            	}
                addPmCodes.add(Integer.valueOf(pmCode.getCodeId()));
            }
            if (isPonFlow) {
                Iterator<PmCodeSetBean> it = vecSets.iterator();
                while (it.hasNext()) {
                    // A set stays only if all its members are PON ids. For example, with PON ids
                    // [5, 7], a set of [5, 8] is removed and a set of [5, 7] is kept; removal goes
                    // through the iterator so the vector can change while it is walked.
                    List<Integer> vecList = ArrayUtils.toList(it.next().getMembers());
                    if (!ponPmIds.containsAll(vecList)) {
                        it.remove();
                    }
                }
            }
            sourceTree = PmCodeTreeUtils.getPmCodeNSetTree(ArrayUtils
                    .lstToArray(addPmCodes), vecSets);
        } else {
        	// 选择门限组合
            if (neType == 0) {
            	// 不区分网元
                sourceTree = PmCodeTreeUtils.getPmLimitSetTree(PmCodeSetCache.getAllPmLimitSets());
            } else {
            	// 区分网元
                sourceTree = PmCodeTreeUtils.getPmLimitSetTree(PmCodeSetCache
                        .getPmLimitSetsByNeType(neType));
            }
        }

        // The collect task pane is passed so that showDualTreeDialog can choose limit-set or code
        // labels from its task type combo.
        showDualTreeDialog(sourceTree, tabpane);
    }
    
    /**
     * 获取PON流量统计相关的性能指标ID
     * @return
     */
    private List<Integer> getPonPmIds() {
    	// Collects the id lists stored under "ponTrafficStat" in the device filter map. Null lists
    	// are skipped, duplicates are kept, and a missing map yields an empty list.
    	ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    	Map<Integer, List<Integer>> pmCodeMap = (Map) cmStaticDataProvider.getDeviceFilterMap()
				.get("ponTrafficStat");
    	
    	List<Integer> ponStatPmIds = new ArrayList<Integer>();
    	
    	if (pmCodeMap != null) {
    		for (Map.Entry<Integer, List<Integer>> entry : pmCodeMap.entrySet()) {
    			List<Integer> ids = entry.getValue();
    			if (ids == null) {
    				continue;
    			}
    			ponStatPmIds.addAll(ids);
    		}
    	}
    	return ponStatPmIds;
    }

    /**
     * 显示树选择窗体, 不限制选择数量
     * 
     * @param sourceTree 原始树
     */
    private void showDualTreeDialog(JTree sourceTree, JComponent tabpane) {
    	int limitCnt = 0;
    	showDualTreeDialog(sourceTree, tabpane, limitCnt);
    }
    /**
     * 显示树选择窗体
     * 
     * @param sourceTree 原始树
     */
    private void showDualTreeDialog(JTree sourceTree, JComponent tabpane, int limitCnt) {
    	String title;
    	String toSelect;
    	String selected;
    	// Limit-set labels are used when no panel is given, or when a collect task pane has task
    	// type "1". A traffic panel or any other pane gets the code labels.
    	if (tabpane == null 
    			|| (tabpane instanceof CollectTaskTabpane
    			&& MiscUtils.getComboBoxSelectedValue(((CollectTaskTabpane) tabpane).getCbTaskType()).equals("1"))) {
    		title = bundle.getString("selectPmLimitSetTitle");
        	toSelect = bundle.getString("toSelectedLimit");
        	selected = bundle.getString("selectedLimit");
    	} else {
    		title = bundle.getString("selectPmCodeTitle");
        	toSelect = bundle.getString("toSelectedCode");
        	selected = bundle.getString("selectedCode");
    	}
    	DualTreeDialogEx dialog;
        // The dialog is parented to the current dialog when one exists, otherwise to the current
        // frame. It starts with the bound tree as its selected side.
        if (WindowUtil.getCurrentDialog() != null) {
            dialog = new DualTreeDialogEx(WindowUtil.getCurrentDialog(), 
            		title, 
            		toSelect, 
            		selected,
            		sourceTree, 
            		this.tree,
            		limitCnt);
      
        } else {
            dialog = new DualTreeDialogEx(WindowUtil.getCurrentFrame(), 
            		title, 
            		toSelect, 
            		selected,
            		sourceTree, 
            		this.tree,
            		limitCnt);
        }

        // On confirm only the root node is swapped into the existing model, so the bound tree
        // keeps its model object. The model must be a DefaultTreeModel for the cast, and updateUI
        // refreshes the display.
        if (dialog.showDialog()) {
            JTree newTree = dialog.getSelectedTree();
            DefaultTreeModel model = (DefaultTreeModel) this.tree.getModel();
            model.setRoot((DefaultMutableTreeNode) newTree.getModel().getRoot());
            this.tree.updateUI();
        }
    }
}
