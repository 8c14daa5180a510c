/*
 * Builds a two-tab detail editor for a performance event threshold set: a basic-info tab with
 * name, element type and remark, and a member tab showing a sortable table of PmLimitAlmBean rows
 * held in vectorTableData through a PmLimitSetMembersTableModel. setComponentValue and clear
 * refill that vector via updateTableByMembers, which also reinstalls the column editors. getObject
 * returns a new bean whose members come from the table model and whose version, creator and
 * creation date are kept from the last load. Validation requires a name, an element type,
 * confirmation of an empty member list, and rows the table model accepts. In display mode 1
 * without permission 660008 the tabs are disabled and no cell is editable.
 */
package com.welmerex.pm.collecttask.tabpanes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.celleditors.SpinnerTableEditor;
import com.welmerex.component.dropdowntree.NeTypeComboBox;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.treetopcomponent.AbstractDetailTabbedPane;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.pm.PMThresholdObjType;
import com.welmerex.interfaces.bean.pm.PmLimitAlmBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.actions.DeletePmLimitAction;
import com.welmerex.pm.collecttask.nodes.CollectRootNode;
import com.welmerex.pm.collecttask.tabpanes.tablemodel.PmLimitSetMembersTableModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.openide.util.NbBundle;

/**
 * 性能事件门限编辑界面
 */
public class PmLimitSetTabpane extends AbstractDetailTabbedPane<PmLimitSetBean> {
	// 资源文件
	private ResourceBundle bundle = NbBundle.getBundle(PmLimitSetTabpane.class);
	/**
	 * Button captions come from the DeletePmLimitAction bundle rather than this class's bundle.
	 */
	private ResourceBundle actionBundle = NbBundle.getBundle(DeletePmLimitAction.class);
	// 第一个Tab页
	private JPanel panBasicInfo;
	// 第二个Tab页
	private JPanel panMember;
	// 门限集名称文本框
	private JTextField txtName;
	// 描述文本框
	private JTextField memoTextField;
	// 网元类型下拉框
	private NeTypeComboBox neTypeComboBox;
	// 选择按钮
	private JButton selectButton;
	// 删除按钮
	private JButton deleteButton;
	// 表格控件
	private SortableTable table;
	// tableModel
	private PmLimitSetMembersTableModel tableModel;
	// 下拉框控件
	private JComboBox almNameComboBox;
	/**
	 * Editor combo boxes for columns 6 and 7; getTable creates them, and setTableCellEditor wraps
	 * them in editors that preselect the cell's current value.
	 */
	private JComboBox objTypeCombox;

	// 性能事件门限信息数据
	private Vector<PmLimitAlmBean> vectorTableData = new Vector<PmLimitAlmBean>();
	
	public JComponent selectTabPane;

	// 版本、创建人及创建时间
	private int versionId = 0;
	/**
	 * Kept from the last setComponentValue call so getObject can return them; clear does not reset
	 * them.
	 */
	private String creator = "";
	private Date createDate = null;

	/**
	 * Spinner increment for the four numeric threshold columns 2 to 5, whose range runs from
	 * -Double.MAX_VALUE to Double.MAX_VALUE.
	 */
	private static final double STEP_SIZE = 0.1;
	// 用户编辑所有参数是否有权限
	private boolean isHasPermission = true;

	/**
	 * isHasPermission stays true outside display mode 1, so there the model's overridden
	 * isCellEditable defers to its superclass; the field is read each time a cell is queried.
	 */
	public PmLimitSetTabpane(int displayMode) {
		super(displayMode);
		panBasicInfo = createBasicInfoTab();
		panMember = createMembersTab();
		tabPane.addTab(bundle.getString("basicInfo"), panBasicInfo);
		tabPane.addTab(bundle.getString("memeber"), panMember);
		if (displayMode == 1) {
			isHasPermission = CurrentUser
					.isHasPermission(660008);
			// Containers are disabled here, and the table model separately blocks cell edits
			// through isHasPermission.
			if (!isHasPermission) {
				Class<?>[] clazzNotDisable = { JLabel.class, JScrollPane.class };
				MiscUtils.setContainerEnableExceptClazz(panBasicInfo, false,
						clazzNotDisable);
				MiscUtils.setContainerEnableExceptClazz(panMember, false,
						clazzNotDisable);
			}
		}
	}

	/**
	 * 获取编辑面板中的PmLimitSetBean
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public PmLimitSetBean getObject() {
		// Members are the table model's current PmLimitAlmBean array, so in-table edits are
		// included.
		PmLimitSetBean pmCodeSetBean = new PmLimitSetBean();
		pmCodeSetBean.setName(this.txtName.getText());
		pmCodeSetBean.setNeType(this.neTypeComboBox.getSelectedNeType());
		pmCodeSetBean.setRemark(memoTextField.getText());
		pmCodeSetBean.setMembers(this.getMembers());
		pmCodeSetBean.setVersionId(versionId);
		pmCodeSetBean.setCreator(creator);
		pmCodeSetBean.setCreateDate(createDate);
		return pmCodeSetBean;
	}

	/**
	 * 将参数bean对象中的属性设置在面板中展现
	 * 
	 * @param object
	 */
	public void setComponentValue(Object object) {
		// The element type is set before the table is filled, so if that fires the listener's
		// clearing, the clearing happens before the members arrive.
		if (object != null && object instanceof PmLimitSetBean) {
			PmLimitSetBean pmLimitSetBean = (PmLimitSetBean) object;
			txtName.setText(pmLimitSetBean.getName());
			neTypeComboBox.setSelectedNeType(pmLimitSetBean.getNeType());
			memoTextField.setText(pmLimitSetBean.getRemark());
			// 设置panelMember表格的信息
			updateTableByMembers(pmLimitSetBean.getMembers());
			versionId = pmLimitSetBean.getVersionId();
			creator = pmLimitSetBean.getCreator();
			createDate = pmLimitSetBean.getCreateDate();
		}
	}

	/**
	 * 门限集名称
	 * 
	 * @return
	 */
	public JTextField getNameTextField() {
		return this.txtName;
	}

	/**
	 * 网元类型
	 * 
	 * @return
	 */
	public int getSelectedNeType() {
		return neTypeComboBox.getSelectedNeType();
	}

	/**
	 * 得到表格各行第0列的性能码
	 * 
	 * @return
	 */
	public int[] getSelectedPmCodes() {
		// Column 0 is hidden from view but stays in the model, so reading through table.getModel()
		// yields each row's code in model order, selected or not; an empty table gives a
		// zero-length array.
		int[] selectedCodes = new int[table.getModel().getRowCount()];
		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			selectedCodes[i] = (Integer) table.getModel().getValueAt(i, 0);
		}
		return selectedCodes;
	}

	/**
	 * 检查面板输入的合法性
	 * 
	 * @return
	 */
	public boolean checkValidation() {
		// 验证码门限名称框不能空
		if (txtName.getText().length() == 0) {
			JideOptionPaneFactory.createDetailsDialog(bundle.getString("nameRequiredTip"));
			tabPane.setSelectedIndex(0);
			txtName.requestFocusInWindow();
			return false;
		}
		// 验证网元类型选择框不能空
		if (neTypeComboBox.getSelectedNeTypeName().length() == 0) {
			// A type name of length zero counts as no type chosen.
			JideOptionPaneFactory.createDetailsDialog(bundle.getString("neTypeRequiredTip"));
			tabPane.setSelectedIndex(0); 
			neTypeComboBox.requestFocusInWindow();
			return false;
		}

		// An empty member list passes only if the user answers OK; any other answer, including
		// closing the dialog, stops on the member tab.
		if (tableModel.getRowCount() == 0) {
			tabPane.setSelectedIndex(1);
			if (JideOptionPaneFactory.createConfirmDialog(bundle.getString("memberEmptyTip"))!= javax.swing.JOptionPane.OK_OPTION) {
				return false;
			}
		}

		// The model returns a row index to flag, and any negative value means all rows passed; the
		// flagged row is selected on the member tab.
		int invalidRow = tableModel.checkValidation();
		if (invalidRow >= 0) {
			// 选中不合法的那行数据
			tabPane.setSelectedIndex(1);
			table.getSelectionModel().setSelectionInterval(invalidRow, invalidRow);
			return false;
		}
		return true;
	}

	/**
	 * 返回树节点的名称
	 * 
	 * @return
	 */
	public String getTName() {
		return NbBundle.getMessage(CollectRootNode.class,
				"node.pmlimitSetRoot");
	}

	/**
	 * Passing null empties the table and reinstalls the editors; the element type and kept audit
	 * fields stay.
	 */
	public void clear() {
		txtName.setText("");
		memoTextField.setText("");
		updateTableByMembers(null);
	}

	// ------------------------创建Tab页组件----------------------
	/**
	 * 生成第一个Tab页基本信息面板
	 * 
	 * @return
	 */
	private JPanel createBasicInfoTab() {
		// 创建组件
		txtName = JTextFieldFactory.createDescriptionTextField();
		// Unlike the code set editor, the name field here is a plain description field with no
		// pattern.
		memoTextField = JTextFieldFactory.createDescriptionTextField();
		neTypeComboBox = new NeTypeComboBox();
		// 给网元类型下拉树控件设置监听事件，当网元类型发生改变时，清空panelMember表格中数据
		neTypeComboBox.addPropertyChangeListener(
				"selectedvalue",
				new PropertyChangeListener() {
					// 监听网元类型选择树节点
					public void propertyChange(java.beans.PropertyChangeEvent evt) {
						// Changes are ignored in display mode 1; in other modes any selectedvalue
						// event clears the members, with no check on old or new values.
						if (getDisplayMode() == 1) {
							return;
						}
						// 网元类型改变时，清空tablemodel里的信息
						vectorTableData.clear();
						// getTable builds a whole new SortableTable and reassigns tableModel and
						// both combo boxes; only its model is kept and set on the existing table,
						// over the now-empty vectorTableData. Setting a model recreates the
						// columns, so column 0 is hidden again.
						table.setModel(getTable().getModel());
						TableColumnChooser.hideColumns(table, new int[] { 0 });
					}
				});

		// 创建FormLayout定位器
		FormLayout formLayout = new FormLayout("p, 6dlu, 10dlu:g, 6dlu, p, 6dlu", "p, 8dlu, p, 8dlu, p");
		// 创建基于FormLayout的PannelBuilder
		PanelBuilder builder = new PanelBuilder(formLayout);
		builder.setBorder(Borders.DLU7_BORDER);
		CellConstraints cc = new CellConstraints();
		CellConstraints ccLabel = new CellConstraints();
		// 将label与组件控件串连起来，并设定位置
		builder.addLabel(bundle.getString("limitSetName"), ccLabel.xy(1, 1),txtName, cc.xy(3, 1));
		builder.addLabel(bundle.getString("neType"), ccLabel.xy(1, 3),neTypeComboBox, cc.xy(3, 3));
		builder.addLabel(bundle.getString("remark"), ccLabel.xy(1, 5),memoTextField, cc.xy(3, 5));
		// Outside display mode 1, both name and element type get required markers, matching the
		// first two checks in checkValidation.
		if (getDisplayMode() == 1) {
			neTypeComboBox.setEnabled(false);
		} else {
			builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 1));
			builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 3));
		}
		// 返回面板实例
		return builder.getPanel();
	}


	/**
	 * 创建panelMember表格实例
	 * 
	 * @return
	 */
	private JPanel createMembersTab() {
		// The table must exist before the panel is built, because createTablePanel wraps it
		// together with the select and delete buttons.
		table = getTable();
        selectButton = JButtonFactory.createButton(actionBundle.getString("select"));   
        deleteButton = JButtonFactory.createButton(actionBundle.getString("delete"));   
		JPanel pan = JPanelFactory.createTablePanel(table, "Popup/Pm/SelectLimitSetMembers", false,new JButton[]{selectButton,deleteButton});
		deleteButton.setEnabled(false);  //初始化没有选中行，设置不可编辑
		pan.setPreferredSize(new Dimension(800, 400));
		return pan;

	}
	
	/**
	 * create SortableTable
	 * @return
	 */
	private SortableTable getTable() {
		// 初始化编辑门限单元格控件
		Vector<NameValue> neTypes = PmStaticData.getAllAlmTypes();
		// Each call creates new combo boxes and a new table model and stores them in the fields,
		// so the listener's call replaces them too.
		almNameComboBox = new JComboBox(neTypes);
		objTypeCombox = new JComboBox(getObjectTypeItems());

		// The model is built over vectorTableData; the override blocks every edit when
		// isHasPermission is false.
		tableModel = new PmLimitSetMembersTableModel(vectorTableData) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return isHasPermission && super.isCellEditable(row, column);
			}

		};

		SortableTable sortableTable = TableFactory.createSortalble();
		sortableTable.setModel(tableModel);
		// Column 0 holds the performance code and is hidden from the view while staying in the
		// model.
		TableColumnChooser.hideColumns(sortableTable, new int[] { 0 });
		return sortableTable;
	}
	
	/**
	 * 获取显示监控对象类型名称
	 * 
	 * @return
	 */
	private Vector<NameValue> getObjectTypeItems() {

		// One NameValue per PMThresholdObjType constant, in enum order; each display name is
		// looked up under the key made of the simple class name, a dot and the constant name, and
		// each value is the constant's getValue as a string, which the column 7 editor matches on.
		Vector<NameValue> objectTypes = new Vector<NameValue>();
		String objTypeDisname = "";
		NameValue item = null;
		for (PMThresholdObjType type : PMThresholdObjType.values()) {
			// 以“类名.枚举名”为key，获取国际化资源文件中的显示名称
			objTypeDisname = ResourceManager
					.getMessage(PmLimitSetMembersTableModel.class, type
							.getClass().getSimpleName()
							+ "."
							+ type.toString());

			item = new NameValue(objTypeDisname, String.valueOf(type.getValue()));
			objectTypes.add(item);
		}
		return objectTypes;
	}


	/**
	 * 性能门限事件成员
	 * 
	 * @return
	 */
	private PmLimitAlmBean[] getMembers() {
		return tableModel.getPmLimitAlmBeans();
	}

	/**
	 * 显示表格数据
	 * 
	 * @param pmLimitAlms
	 */
	private void updateTableByMembers(PmLimitAlmBean[] pmLimitAlms) {
		// Clearing first means null or an empty array leaves an empty table; beans are added in
		// array order and the model is then pointed at the vector.
		vectorTableData.clear();
		if (pmLimitAlms != null) {
			for (PmLimitAlmBean bean : pmLimitAlms) {
				vectorTableData.add(bean);
			}
		}
		tableModel.setVector(vectorTableData);
		// Every load or clear therefore ends with the column editors, selection mode and hidden
		// column 0 set again.
		setTableCellEditor();
	}
	
		/**
	 * 绑定表格数据
	 */
	public void setTableCellEditor(){
		// Columns 2 to 5 take numeric spinners stepping by 0.1 with no practical bound; each call
		// creates new editor instances.
		table.getColumnModel().getColumn(2).setCellEditor(new SpinnerTableEditor(-Double.MAX_VALUE,Double.MAX_VALUE,STEP_SIZE));
		table.getColumnModel().getColumn(3).setCellEditor(new SpinnerTableEditor(-Double.MAX_VALUE,Double.MAX_VALUE,STEP_SIZE));
		table.getColumnModel().getColumn(4).setCellEditor(new SpinnerTableEditor(-Double.MAX_VALUE,Double.MAX_VALUE,STEP_SIZE));
		table.getColumnModel().getColumn(5).setCellEditor(new SpinnerTableEditor(-Double.MAX_VALUE,Double.MAX_VALUE,STEP_SIZE));
		//告警名称
		table.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(almNameComboBox) {
			// Before returning the combo box, its selection is moved to the item whose value
			// equals the cell's NameValue value, so editing opens on the current alarm name.
			public Component getTableCellEditorComponent(JTable t,Object value, boolean isSelected, int row, int column) {
				MiscUtils.setComboBoxSelectedValue(almNameComboBox,((NameValue) value).value);
					return almNameComboBox;
				}
		});
		//监控对象类型
		table.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(objTypeCombox) {
			// Same pattern for the object type column, matched against the values built by
			// getObjectTypeItems.
			public Component getTableCellEditorComponent(JTable t,Object value, boolean isSelected, int row, int column) {
				MiscUtils.setComboBoxSelectedValue(objTypeCombox,((NameValue) value).value);
					return objTypeCombox;
				}
		});

		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		TableColumnChooser.hideColumns(table, new int[] { 0 });
		// This JTable client property stops the current edit when focus leaves the table, or
		// cancels it if stopping fails, so a spinner value is settled before getObject reads the
		// model.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.updateUI();
		
	}
	
}
