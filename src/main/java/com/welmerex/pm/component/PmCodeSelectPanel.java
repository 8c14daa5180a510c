/*
 * Shows a tree of chosen PM codes with select and delete buttons, and a label giving how many
 * codes are chosen. A source tree is built from the supported ids in pmCodeIds, from all codes, or
 * from the codes of one neType, with code sets added when supportCodeSet is on. The dual-tree
 * dialog then lets the user move entries into collectCodeTree, whose root is replaced when the
 * dialog is confirmed. getPmCodeRange reads ids back from collectCodeTree, while setPmCodeRange,
 * reset and setPmCodeIds rebuild it from a range bean, expand it to level 2 and refresh lblInfo.
 */
package com.welmerex.pm.component;

import com.welmerex.component.dualtree.DualPmcodeTreeDialog;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.actions.SelectPmCodeAction;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.openide.util.NbBundle;

/**
 * 种子值选择面板
 */
public class PmCodeSelectPanel extends JPanel {

	
	/**
	 * Supplies the title and the label texts; the total labels hold a {TOTAL} placeholder that is
	 * replaced with the code count.
	 */
	private ResourceBundle bundle = ResourceManager.getBundle(PmCodeSelectPanel.class);
	
	/**
	 * 用户界面上的按钮
	 */
	private JButton btnSelectCode;	
	/**
	 * Both of these buttons start disabled in createPanel, and setAvailable(true) disables them
	 * again.
	 */
	private JButton btnDeleteCode;
	private JButton btnViewSetMember;
	
	/**
	 * Chooses the popup menu path and the button set in createPanel, and decides whether code-set
	 * nodes go into the source trees and rebuilt trees.
	 */
	protected boolean supportCodeSet = false;
	protected JLabel lblInfo;
	protected JTree collectCodeTree;
	
	
	/**
	 * Supported code ids. When null, showDualTreeDialog(int) offers every code, and setPmCodeRange
	 * keeps the given codes without filtering.
	 */
	private int[] pmCodeIds;
	protected AbstractBean queryObjectBean;
	/**
	 * 是否可用标志，描述为必须采集的时候是不可用的，要取消树中选择
	 */
	private boolean available = true;

	/**
	 * Used only in the constructor, when pmCodeIds is derived from queryObjectBean.
	 */
	private boolean isNeedMaxMinValue = true;
	
	
	public PmCodeSelectPanel(String title){
		this(title,null,null,false);
	}

	public PmCodeSelectPanel(String title,AbstractBean queryObjectBean){
		this(title,queryObjectBean,null,false);
	}
	
	public PmCodeSelectPanel(String title,AbstractBean queryObjectBean,int[] pmCodeIds,boolean supportCodeSet){
		this(title, queryObjectBean, pmCodeIds,supportCodeSet, true);
	}
	
	public PmCodeSelectPanel(String title, AbstractBean queryObjectBean, int[] pmCodeIds, boolean supportCodeSet, boolean isMaxMinValue) {
		super(new BorderLayout());
		
		//初始化各成员变量
		this.queryObjectBean = queryObjectBean;
		this.isNeedMaxMinValue = isMaxMinValue;
		// Ids come from the bean only when none are given; if both are null, pmCodeIds stays null.
		if( pmCodeIds == null && queryObjectBean!=null){
			this.pmCodeIds = ArrayUtils.lstToArray(PmUtils.createCollectPmCodes(queryObjectBean, isMaxMinValue));
		}else{
			this.pmCodeIds = pmCodeIds;
		}
		// Must be set before createPanel runs, because createPanel reads it to pick the popup path
		// and buttons.
		this.supportCodeSet = supportCodeSet;
		
		//初始化面板
		JPanel panel = createPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		this.add(panel, BorderLayout.CENTER);
		this.add(createLabelPanel(), BorderLayout.NORTH);
		
		// The rounded titled border is added only for a non-empty title.
		if(!MiscUtils.isNullOrEmpty(title)) MiscUtils.addRoundCornerBorder(this, title);
	}

	private JPanel createLabelPanel() {
		JLabel lblSelectTitle = JLabelFactory.createLabel(bundle.getString("selectedSrcList"));
		lblInfo = JLabelFactory.createLabel();
		return JPanelFactory.createContinuousComponentPanel(new Component[]{lblSelectTitle,lblInfo});
	}

	private JPanel createPanel() {
		ResourceBundle actionBundle = NbBundle.getBundle(SelectPmCodeAction.class);
		//创建种子值树,模拟选中视图的示例中的树
		btnSelectCode = JButtonFactory.createButton(actionBundle.getString("pmCode.select"));
		btnDeleteCode = JButtonFactory.createButton(actionBundle.getString("pmCode.delete"));
		btnViewSetMember = JButtonFactory.createButton(actionBundle.getString("viewPmCodeSetDetail"));
		collectCodeTree = DualTreeUtils.createEmptyTree(); 
		btnDeleteCode.setEnabled(false);
		btnViewSetMember.setEnabled(false);
		
		if (supportCodeSet) {
			return JPanelFactory.createTreePanel(this.collectCodeTree, null, "Popup/Pm/PmCodeTreeWithSet", 
					new JButton[]{btnSelectCode, btnDeleteCode, btnViewSetMember});
		}else{
			return JPanelFactory.createTreePanel(this.collectCodeTree, null, "Popup/Pm/PmCodeTree", 
					new JButton[]{btnSelectCode,btnDeleteCode});
		}
	
	}
	
	/**
	 * 显示种子值双树选择对话框
	 * @param limitCnt	选择种子值的数量的上限
	 * @param sourceTree	供选择的左侧种子值树
	 */
	protected void showDualTreeDialog(int limitCnt, JTree sourceTree) {
		String title = bundle.getString("selectPmCodeTitle");
		String toSelect = bundle.getString("toSelectedCode");
		String selected = bundle.getString("selectedCode");
		DualPmcodeTreeDialog dialog;
		if(WindowUtil.getCurrentDialog() != null){
			// The dialog is owned by the current dialog if one is open, otherwise by the current
			// frame.
			dialog = new DualPmcodeTreeDialog(WindowUtil.getCurrentDialog(), title, toSelect, selected, sourceTree, collectCodeTree, limitCnt);
		}else{
			dialog = new DualPmcodeTreeDialog(WindowUtil.getCurrentFrame(), title, toSelect, selected, sourceTree, collectCodeTree, limitCnt);
		}
		if (dialog.showDialog()){
			JTree newTree = dialog.getSelectedTree();
			DefaultTreeModel model = (DefaultTreeModel) collectCodeTree.getModel();
			// Only the model's root is swapped, so collectCodeTree must hold a DefaultTreeModel;
			// every rebuild in this class installs one.
			model.setRoot((DefaultMutableTreeNode) newTree.getModel().getRoot());
			collectCodeTree.updateUI(); 
			TreeUtil.expandToLevel(collectCodeTree, true, 2);
			
			// Counting through a set removes duplicates. For example, ids [5, 7, 5] give a count
			// of 2.
			HashSet<Integer> codeSet = ArrayUtils.toSet(getPmCodeRange().getArPmCode());
			int codeCount = codeSet.size();
			// Counts of 0 and 1 both use the singular text.
			if (codeCount <= 1) {
				lblInfo.setText(bundle.getString("total1Item").replace("{TOTAL}", codeCount+""));
			}else{
				lblInfo.setText(bundle.getString("totalItems").replace("{TOTAL}", codeCount+""));
				
			}
		}
	}
	
	/**
	 * 显示PM种子值双树选择对话框，用户不能添加种子值树以外的种子值
	 * @param limitCnt	选择种子值的左侧树根结点的上限
	 */
	public void showDualTreeDialog(int limitCnt) {
		int[] codeIds = this.pmCodeIds;
		
		// A null supported list means every code known to PmStaticData is offered.
		if(codeIds == null){
			//所有的种子值
			Vector<PmCodeBean> pmCodes = PmStaticData.getAllPmCode();
			codeIds = new int[pmCodes.size()];
			for (int i=0;i<pmCodes.size();i++) {
				PmCodeBean pmCodeBean = pmCodes.get(i);
				codeIds[i] = pmCodeBean.getCodeId();
			}
		}
		
		JTree sourceTree;
		if (supportCodeSet) {
			Vector<PmCodeSetBean> allPmCodeSets = PmCodeSetCache.getAllPmCodeSets();
			//去掉PON、PON_NORTH 集合
			Vector<PmCodeSetBean> vecSetBeans = new Vector<PmCodeSetBean>();
			for (PmCodeSetBean pmCodeSetBean : allPmCodeSets) {
				// Code sets named PON_PM_SET or PON_NORTH_PM_SET are skipped by name. All other
				// sets become source nodes.
				if (pmCodeSetBean.getName().equals(PmCodeSetBean.PON_PM_SET) || pmCodeSetBean.getName().equals(PmCodeSetBean.PON_NORTH_PM_SET)) {
					continue;
				}
				vecSetBeans.add(pmCodeSetBean);
			}

			sourceTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeIds, vecSetBeans);
		}else{
			// Without code-set support, an empty set vector is passed, so the tree holds only
			// codes.
			sourceTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeIds, new Vector<PmCodeSetBean>());
		}
		TreeUtil.expandToLevel(sourceTree, true, 2);
		
		showDualTreeDialog(limitCnt, sourceTree);
	}
	
	public void showDualTreeDialog(int neType, int limitCnt) {
		// A neType of 0 shows the message and returns without opening the dialog.
		if (neType == 0) {
			JideOptionPaneFactory.createMessageDialog(bundle.getString("pleaseChooseNeType"), this);
			return;
		}
		// Unlike showDualTreeDialog(int), this overload ignores pmCodeIds and offers every code of
		// the given neType.
		int[] codeIds = ArrayUtils.lstToArray(PmStaticData.getPmCodeByNeType(neType));

		JTree sourceTree;
		if (supportCodeSet) {
			Vector<PmCodeSetBean> codesets = PmCodeSetCache.getPmCodeSetsByNeType(neType);
			 
			sourceTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeIds, codesets);
		}else{
			sourceTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeIds, new Vector<PmCodeSetBean>());
		}
		TreeUtil.expandToLevel(sourceTree, true, 2);
		
		showDualTreeDialog(limitCnt, sourceTree);
	}
	
	/**
	 * 获取选择的PM种子值范围，只包含种子值ID
	 * @return
	 */
	public PmCodeRangeBean getPmCodeRange() {
		TreeNode root = (TreeNode) collectCodeTree.getModel().getRoot();

		PmCodeRangeBean codeRangeBean = new PmCodeRangeBean();
		// The ids under the root go into arPmCode; arPmSet is left unset.
		codeRangeBean.setArPmCode(DualTreeUtils.getChildrenIds(root));
		
		return codeRangeBean;
	}
	
	/**获取选择的PM种子值范围
	 * @param collectMode
	 * @return
	 */
	public PmCodeRangeBean getPmCodeRange(int collectMode) {
		TreeNode root = (TreeNode) collectCodeTree.getModel().getRoot();
		
		PmCodeRangeBean codeRangeBean = new PmCodeRangeBean();
		// Collect mode 1 puts the same root ids into arPmSet instead of arPmCode. Any other mode
		// treats them as codes.
		if (collectMode == 1) {
			codeRangeBean.setArPmSet(DualTreeUtils.getChildrenIds(root));
		}else{
			codeRangeBean.setArPmCode(DualTreeUtils.getChildrenIds(root));			
		}
		
		return codeRangeBean;
	}
	
	public void setPmCodeRange(PmCodeRangeBean codeRange) {
		
		// Keeps only supported codes, in their given order, and writes the result back into the
		// caller's bean. For example, supported [1,2,3] and range [3,9,1] become [3,1], and the
		// label reads 2.
		if(codeRange.getArPmCode()!=null && this.pmCodeIds!=null){
			List<Integer> codes = new ArrayList<Integer>();
			List<Integer> supportCodes = ArrayUtils.toList(this.pmCodeIds);
			for (int code : codeRange.getArPmCode()) {
				if(supportCodes.contains(code)){
					codes.add(code);
				}
			}
			codeRange.setArPmCode(ArrayUtils.lstToArray(codes));
		}
		
		JTree tempTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeRange, supportCodeSet);
		// A new model replaces the old one here, unlike the dialog path, which swaps only the
		// root.
		collectCodeTree.setModel(new DefaultTreeModel((DefaultMutableTreeNode) tempTree.getModel().getRoot()));
		collectCodeTree.updateUI();
		TreeUtil.expandToLevel(collectCodeTree, true, 2);		
		
		// The count is the array length, so duplicates are counted each time. A null code array
		// gives 0.
		int codeCount = 0;
		if(codeRange.getArPmCode()!=null){
			codeCount = codeRange.getArPmCode().length;
		}
		if (codeCount <= 1) {
			lblInfo.setText(bundle.getString("total1Item").replace("{TOTAL}", codeCount+""));
		}else{
			lblInfo.setText(bundle.getString("totalItems").replace("{TOTAL}", codeCount+""));	
		}
	}
	
	/**
	 * 重置所选采集项到支持全集
	 */
	public void reset(){
		PmCodeRangeBean codeRange = new PmCodeRangeBean();
		// Rebuilds the tree from the whole supported list. If pmCodeIds is null, the label shows
		// 0.
		codeRange.setArPmCode(pmCodeIds);
		JTree tempTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeRange, supportCodeSet);
		collectCodeTree.setModel(new DefaultTreeModel((DefaultMutableTreeNode) tempTree.getModel().getRoot()));
		collectCodeTree.updateUI();
		TreeUtil.expandToLevel(collectCodeTree, true, 2);		
		
		int codeCount = 0;		
		if(codeRange.getArPmCode()!=null){
			codeCount = codeRange.getArPmCode().length;		
		}		
		if (codeCount <= 1) {
			lblInfo.setText(bundle.getString("total1Item").replace("{TOTAL}", codeCount+""));
		}else{
			lblInfo.setText(bundle.getString("totalItems").replace("{TOTAL}", codeCount+""));	
		}
	}
	
	/**
	 * 设置种子值树中支持的PM种子值id
	 * @param pmCodeIds 支持的种子值ID
	 */
	public void setPmCodeIds(int[] pmCodeIds){
		this.pmCodeIds = pmCodeIds;
		// A null list is stored and the tree is left as it is, which also turns off filtering in
		// setPmCodeRange.
		if(pmCodeIds==null) return;
		HashSet<Integer> currentPmCodeIds = ArrayUtils.toSet(pmCodeIds);
		
		//过滤掉当前选择中不支持的种子值
		TreeNode root = (TreeNode) collectCodeTree.getModel().getRoot();
		PmCodeRangeBean codeRangeBean = new PmCodeRangeBean();
		// Reads the current selection from the tree, then keeps only ids still supported. For
		// example, a tree with [4,6,8] and new ids [6,8,10] keeps [6,8], and the count is 2.
		codeRangeBean.setArPmCode(DualTreeUtils.getChildrenIds(root));
		int[] oldSelecteds = codeRangeBean.getArPmCode();
		List<Integer> newSelecteds = new ArrayList<Integer>();
		for (int pmCode : oldSelecteds) {
			if(currentPmCodeIds.contains(pmCode)){
				newSelecteds.add(pmCode);
			}
		}
		codeRangeBean.setArPmCode(ArrayUtils.lstToArray(newSelecteds));
		
		
		JTree tempTree = PmCodeTreeUtils.getPmCodeNExpandedSetTree(codeRangeBean, supportCodeSet);
		collectCodeTree.setModel(new DefaultTreeModel((DefaultMutableTreeNode) tempTree.getModel().getRoot()));
		collectCodeTree.updateUI();
		TreeUtil.expandToLevel(collectCodeTree, true, 2);		
		
		int codeCount = codeRangeBean.getArPmCode().length;		
		if (codeCount <= 1) {
			lblInfo.setText(bundle.getString("total1Item").replace("{TOTAL}", codeCount+""));
		}else{
			lblInfo.setText(bundle.getString("totalItems").replace("{TOTAL}", codeCount+""));	
		}
	}

	/**
	 * @param available the available to set
	 */
	public void setAvailable(boolean available) {
		// The tree selection is cleared in both cases. Only when available is true are the delete
		// and view buttons disabled; false leaves them as they are.
		collectCodeTree.clearSelection();
		this.available = available;
		if(available){
			btnDeleteCode.setEnabled(false);
			btnViewSetMember.setEnabled(false);
		}
	}

	/**
	 * @return the available
	 */
	public boolean isAvailable() {
		return available;
	}
	
	public JTree getCollectCodeTree() {
		return collectCodeTree;
	}
	
	public void setCollectCodeTree(JTree collectCodeTree) {
		// Replaces only the reference used by later methods; the tree component given to the tree
		// panel in createPanel stays in the layout.
		this.collectCodeTree = collectCodeTree;
	}
}
