/*
 * Builds a two-tab detail editor for a performance code set: a basic-info tab with name, network
 * element type and remark fields, and a member tab holding a PmCodeSelectPanel. setComponentValue
 * loads a PmCodeSetBean into the widgets and keeps its version, creator and creation date in
 * fields. getObject builds a new bean from the widgets plus those kept fields, so a load followed
 * by getObject carries the audit values through unchanged. Outside display mode 1, changing the
 * element type empties the member panel. In display mode 1, a user without permission 660005 gets
 * both tabs disabled, apart from labels and scroll panes.
 */
package com.welmerex.pm.collecttask.tabpanes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dropdowntree.NeTypeComboBox;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.text.TextFieldFactory;
import com.welmerex.component.treetopcomponent.AbstractDetailTabbedPane;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.pm.collecttask.nodes.CollectRootNode;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * 性能码集编辑界面
 */
public class PmCodeSetTabpane extends AbstractDetailTabbedPane<PmCodeSetBean> {
	//资源文件
    private ResourceBundle bundle = NbBundle.getBundle(PmCodeSetTabpane.class);
    //第一个Tab页
	private JPanel panBasicInfo;
	//第二个Tab页
	private PmCodeSelectPanel panMember;
	//码集名称文本框
	private JTextField txtName;
	//描述文本框
	private JTextField memoTextField;
	//网元类型下拉框
    private NeTypeComboBox neTypeComboBox;
    public JComponent selectTabPane;

    //版本、创建者、创建时间
    private int versionId = 0;
    /**
     * Hold the values from the last setComponentValue call so getObject can return them; before
     * any load they stay 0, empty and null.
     */
    private String creator = "";
    private Date createDate = null;
    
    /**
     * Both tabs are built before being added, because createBasicInfoTab also assigns the text
     * fields and combo box that every later method reads.
     */
    public PmCodeSetTabpane(int displayMode) {
		super(displayMode);
		panBasicInfo = createBasicInfoTab();
		panMember = createMembersTab();
		
		tabPane.addTab(bundle.getString("basicInfo"),panBasicInfo);
		tabPane.addTab(bundle.getString("memeber"), panMember);
		
		// Only display mode 1 checks the permission; JLabel and JScrollPane components are
		// excluded from disabling, and the member panel is additionally marked unavailable.
		if (displayMode == 1 ) {
			if(!CurrentUser.isHasPermission(660005)) {
			   Class<?>[] clazzNotDisable = {JLabel.class,JScrollPane.class};
			   MiscUtils.setContainerEnableExceptClazz(panBasicInfo, false, clazzNotDisable);
			   MiscUtils.setContainerEnableExceptClazz(panMember, false, clazzNotDisable);
			   panMember.setAvailable(false);
			}
		}
	}
    
    /**
     * 获取编辑面板中的PmCodeSetBean
     * @return
     */
    @SuppressWarnings("deprecation")
	public PmCodeSetBean getObject(){
        // A fresh bean is returned each time rather than the loaded one, and its members are the
        // member panel's current code array.
        PmCodeSetBean pmCodeSetBean = new PmCodeSetBean();
        pmCodeSetBean.setName(this.txtName.getText());
        pmCodeSetBean.setNeType(this.neTypeComboBox.getSelectedNeType());
        pmCodeSetBean.setRemark(memoTextField.getText());
        pmCodeSetBean.setMembers( this.getMembers());
        pmCodeSetBean.setVersionId(versionId);
		pmCodeSetBean.setCreator(creator);
		pmCodeSetBean.setCreateDate(createDate);
        return pmCodeSetBean;
    }

    /**
     * 将参数bean对象中的属性设置在面板中展现
     * @param object
     */
    public void setComponentValue(Object object){
        // Null or any object that is not a PmCodeSetBean is ignored, leaving widgets and kept
        // audit values unchanged.
        if(object!=null && object instanceof PmCodeSetBean){
           PmCodeSetBean pmCodeSetBean = (PmCodeSetBean)object;
           txtName.setText(pmCodeSetBean.getName());
           neTypeComboBox.setSelectedNeType(pmCodeSetBean.getNeType());
           memoTextField.setText(pmCodeSetBean.getRemark());
           //设置PmCodeRangeBean的属性值，传入panelMember进行显示
           PmCodeRangeBean codeRange = new PmCodeRangeBean();
           codeRange.setArPmCode(pmCodeSetBean.getMembers());
           panMember.setPmCodeRange(codeRange);
           
           versionId = pmCodeSetBean.getVersionId();
		   creator = pmCodeSetBean.getCreator();
		   createDate = pmCodeSetBean.getCreateDate();
           
        }
    }

	/**
	 * 复制时展现bean对象，若为PON预置码集则清空描述
	 *
	 * @param object
	 */
	public void setComponentValueByCopy(Object object){
		// The superclass handles the copy first; afterwards the remark is blanked only when the
		// name equals one of the two preset PON set names.
		super.setComponentValueByCopy(object);
		if(object!=null && object instanceof PmCodeSetBean){
			PmCodeSetBean bean = (PmCodeSetBean)object;
			if(bean.getName().equals(PmCodeSetBean.PON_PM_SET) || bean.getName().equals(PmCodeSetBean.PON_NORTH_PM_SET)){
				memoTextField.setText("");
			}
			
		}
	}

	/**
	 * 码集名称
	 * @return
	 */
	public JTextField getNameTextField(){
		return this.txtName;
	}
	
	/**
	 * 网元类型
	 * @return
	 */
	public int getSelectedNeType() {
		return neTypeComboBox.getSelectedNeType();
	}
	
	/**
	 * 检查面板输入的合法性
	 * @return
	 */
	public boolean checkValidation(){
	    //验证码集名称框不能空
		if(txtName.getText().length()==0){
			  // Only an empty name fails; a name of spaces has a length above zero and passes,
			  // while a failure shows the dialog, switches to the first tab and refocuses the name
			  // field.
			  JideOptionPaneFactory.createDetailsDialog(bundle.getString("nameRequiredTip"));
			  tabPane.setSelectedIndex(0);
			  txtName.requestFocusInWindow();
			  return false;
		  }
		  return true;
	}

	/**
	 * 返回树节点的名称
	 * @return
	 */
	public String getTName() {
		return NbBundle.getMessage(CollectRootNode.class, "node.pmCodeSetRoot");
	}

	/**
	 * Only name and remark are reset; the element type, member panel and kept version, creator and
	 * date stay as they were.
	 */
	public void clear() {
	    txtName.setText("");
	    memoTextField.setText("");
	}

	//------------------------创建Tab页组件----------------------
	/**
	 * 生成第一个Tab页基本信息面板
	 * @return
	 */
	private JPanel createBasicInfoTab() {
		//创建组件
	    txtName = TextFieldFactory.createCanNullLimitField(".{0,128}",null,null);
	    // The name field above uses the pattern .{0,128}, which matches zero to 128 characters.
	    memoTextField = JTextFieldFactory.createDescriptionTextField();
	    neTypeComboBox = new NeTypeComboBox();
	    //给网元类型下拉树控件设置监听事件，当网元类型发生改变时，清空panelMember表格中数据
	    neTypeComboBox.addPropertyChangeListener("selectedvalue", new PropertyChangeListener() {
			//监听网元类型选择树节点
	        public void propertyChange(java.beans.PropertyChangeEvent evt) {
	        	// In display mode 1 the listener does nothing, so members stay as loaded.
	        	if(getDisplayMode() == 1 ){
	                return;
	            }
	        	//得到旧网元类型值
	        	Object oldValue = evt.getOldValue();
	        	//得到新网元类型值
	        	Object newValue = evt.getNewValue();
	        	// Only an event with both values null is skipped; every other event clears the
	        	// member panel, because its codes were picked under the previous type.
	        	if ((oldValue == null && newValue == null)) {
					return;
				}
				//网元类型改变时，清空tablemodel里的信息
				panMember.reset();
	        }
	    });
	    
	    
	    //创建FormLayout定位器
		FormLayout formLayout = new FormLayout("p, 6dlu, 10dlu:g, 6dlu, p, 6dlu","p, 8dlu, p,"+ " 8dlu, p");
		//创建基于FormLayout的PannelBuilder
		PanelBuilder builder = new PanelBuilder(formLayout);
		//创建边框
		builder.setBorder(Borders.DLU7_BORDER);
		// Columns 1, 3 and 5 hold label, growing field and required marker with 6dlu gaps; rows 1,
		// 3 and 5 hold the three fields with 8dlu gaps between them.
		CellConstraints cc = new CellConstraints();
		CellConstraints ccLabel = new CellConstraints();
		//将label与组件控件串连起来，并设定位置
		builder.addLabel(bundle.getString("codeSetName"), ccLabel.xy(1, 1), txtName, cc.xy(3, 1));
        builder.addLabel(bundle.getString("neType"), ccLabel.xy(1, 3), neTypeComboBox, cc.xy(3, 3));
        builder.addLabel(bundle.getString("remark"), ccLabel.xy(1, 5), memoTextField, cc.xy(3, 5));

		// The type cannot be changed in display mode 1, and the required marker beside the name
		// appears only in the other modes.
		if(getDisplayMode() == 1 ){
			neTypeComboBox.setEnabled(false);
		} else {
			builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 1));
		}
		//返回面板实例
		return builder.getPanel();
	}
	
	/**
	 * 创建panelMember实例
	 * @return
	 */
	private PmCodeSelectPanel createMembersTab() {
		// The 600x400 preferred size sets the size the member tab requests.
		PmCodeSelectPanel panel = new PmCodeSelectPanel(null);
		panel.setPreferredSize(new Dimension(600,400));
		return panel;
	}
	
	/**
	 * 码集成员ID
	 * @return
	 */
	private int[] getMembers() {
		// Reads the code array from the panel's current range, so it reflects user choices and any
		// reset made after a type change.
		return panMember.getPmCodeRange().getArPmCode();
	}
	
	/**
	 * 返回Tab页容器
	 */
	public JideTabbedPane getTabbedPane(){
		return tabPane;
	}
	
	/**
	 * 网元类型
	 * @return
	 */
	public NeTypeComboBox getNeTypeComboBox() {
		return neTypeComboBox;
	}
}
