/*
 * Provides a detail pane for editing a PmQueryTmplBean. It wraps a PmQueryTabPane and puts a
 * basic-information tab with name and remark fields in front of its query tabs. The queryType
 * value decides whether the object-selection and accumulate panels are shown. setComponentValue
 * clears the form, then fills it and keeps the creator, creation date and default flag as hidden
 * state. getObject builds a new bean from the fields, the query condition, queryType and that
 * hidden state. Validation checks the query conditions first and only then requires a non-empty
 * name.
 */
package com.welmerex.pm.templ;

import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TabbedPaneFactory;
import com.welmerex.component.treetopcomponent.AbstractDetailComponent;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

public class PmTemplTabPane extends AbstractDetailComponent<PmQueryTmplBean> {
    
    private ResourceBundle bundle = NbBundle.getBundle(PmTemplTabPane.class);
    
    private JTextField nameField;
    private JTextField memoField;
    
    private PmQueryTabPane pmQueryTabPane;
    
    /**
     * The creator, creation date and default flag have no fields on screen and are carried
     * unchanged from the loaded template into getObject; clear() does not reset them, so after
     * setComponentValue(null) they still hold the previous template's values.
     */
    private String creator = "";
    private Date createDate = null;
    private boolean isDefault;
    
    /* 
     * 查询类型: 
     * -1：未指定，不调整面板显示
     * 0：对象选择查询，显示设备选择，不显示累计面板
     * 1：采样数值查询，显示累计面板
     */
    private int queryType = -1;

    public PmTemplTabPane(int mode) {
        // Passing -1 makes initialize leave panel visibility at the PmQueryTabPane defaults.
        this(mode, -1);
    }
    
    public PmTemplTabPane(int mode, int queryType) {
        super(mode);

        setLayout(new BorderLayout());
        
        // This must be assigned before initialize(), because initialize reads queryType to decide
        // which panels to show.
        this.queryType = queryType;

        initialize();
    }

    private void initialize() {
        //The basic-information tab is inserted before the query-condition tabs.
        pmQueryTabPane = new PmQueryTabPane();

        // The tab is inserted at index 0; focusName, clear and the name check in validation all
        // select index 0 expecting to reach this tab.
        pmQueryTabPane.add(createBasicInfoTab(), bundle.getString("tab.templInfo"), 0);
        pmQueryTabPane.setSelectedIndex(0);
        
        // With -1 the object-selection panel is left untouched, 0 shows it and any other value
        // hides it; the accumulate panel is hidden only for 0, so type 1 keeps its default.
        if(queryType != -1) {
            pmQueryTabPane.setObjectSelectPanelVisable(queryType == 0 ? true : false);
        }
        
        if(queryType == 0) { //对象选择查询，不显示累计面板
            pmQueryTabPane.setAccumulateVisable(false);
        }
        TabbedPaneFactory.registerKeyboardEvent(pmQueryTabPane);
        this.add(pmQueryTabPane);
    }

    protected JComponent createBasicInfoTab() {
        // The columns are margin, label, gap, growing field, gap, required-marker and margin; rows
        // 2, 4 and 6 are content rows, and row 4 is left empty to space the name and remark lines
        // apart.
        FormLayout layout = new FormLayout("6dlu,p,12dlu,10dlu:g,6dlu,p,6dlu",
                                     "6dlu,p,6dlu,p,6dlu,p,6dlu");
        CellConstraints cc = new CellConstraints();
        
        JPanel panel = new JPanel(layout);
        
        //Name label;Remark label
        JLabel nameLabel = JLabelFactory.createLabel(bundle.getString("tab.name"));
        JLabel memoLabel = JLabelFactory.createLabel(bundle.getString("tab.remark"));
        
        //Name textField;Decription textField
        this.nameField = JTextFieldFactory.createNameTextField();
        this.memoField = JTextFieldFactory.createDescriptionTextField();

        nameLabel.setLabelFor(nameField);
        memoLabel.setLabelFor(memoField);

        panel.add(nameLabel, cc.xy(2, 2));
        panel.add(nameField, cc.xy(4, 2));

        panel.add(memoLabel, cc.xy(2, 6));
        panel.add(memoField, cc.xy(4, 6));
        
        // Only display mode 0 gets the required marker, placed in column 6 beside the name field.
        if(this.getDisplayMode() == 0) {
            JLabel requireLabel  =JLabelFactory.createRequiredLabel();
            panel.add(requireLabel, cc.xy(6, 2));
        }
        
        return panel;
    }
    
    private void setBasicInfo(PmQueryTmplBean templ) {
        nameField.setText(templ.getName());
        memoField.setText(templ.getRemark());
    }

    public boolean validateForAddMode() {
        return validateForEditMode();
    }

    public boolean validateForEditMode() {  
        // Condition errors take precedence: the tab reported by getErrorTab is shown and the name
        // is not checked at all.
        if(!pmQueryTabPane.validateCondition(true)) {
            pmQueryTabPane.setSelectedComponent(pmQueryTabPane.getErrorTab());
            return false;
        }
        if(MiscUtils.isNullOrEmpty(nameField.getText())) {
            pmQueryTabPane.setSelectedIndex(0);
            nameField.requestFocusInWindow();
            JideOptionPaneFactory.createDetailsDialog(bundle.getString("validation.name"));
            return false;
        }
        return true;
    }
    
    public void focusName() {
        pmQueryTabPane.setSelectedIndex(0);
        nameField.requestFocusInWindow();
    }

    @Override
    public void setComponentValue(PmQueryTmplBean templ) {
        // Clearing first means a null bean leaves empty fields and a reset condition, but the
        // hidden creator, date and default values are kept.
        clear();
        if(templ == null) {
            return;
        }
        setBasicInfo(templ);
        pmQueryTabPane.setQueryCondition(templ.getCondition());
        creator = templ.getCreator();
        createDate = templ.getCreateDataTime();
        isDefault = templ.isDefaultTempl();
        //如果模板类型与打开面板时的查询类型不一致，需重新设置模板类型和重新设置面板显示情况
        if(queryType != templ.getPmQueryConditionClassType()){
            queryType = templ.getPmQueryConditionClassType();
            pmQueryTabPane.setObjectSelectPanelVisable(queryType == 0 ? true : false);
            pmQueryTabPane.setAccumulateVisable(queryType == 1 ? true : false);
        }
    }

    @Override
    public PmQueryTmplBean getObject() {
        PmQueryTmplBean templBean = new PmQueryTmplBean();
        templBean.setName(nameField.getText());
        templBean.setRemark(memoField.getText());
        
        templBean.setCondition(pmQueryTabPane.getQueryCondition());
        // This writes the current queryType, which setComponentValue or setQueryType may have
        // changed since construction.
        templBean.setPmQueryConditionClassType(queryType);
        
        templBean.setCreator(creator);
        templBean.setCreateDataTime(createDate);  
        templBean.setDefaultTempl(isDefault);
        
        return templBean;
    }

    public JTextField getNameTextField() {
        return nameField;
    }

    @Override
    public boolean checkValidation() {
        return validateForEditMode();
    }
    @Override
    public String getTName() {
        return bundle.getString("pmTemplTabPane");
    }
    
    @Override
    public void clear() {
        nameField.setText("");
        memoField.setText("");
        pmQueryTabPane.resetQueryCondition();
        // Index 0 is reselected so a cleared form opens on the basic-information tab.
        pmQueryTabPane.setSelectedIndex(0);            
    }
    
    public void setQueryType(int queryType) {
        this.queryType = queryType;
        // Only the object-selection panel follows the new type; the accumulate panel keeps
        // whatever visibility it had.
        pmQueryTabPane.setObjectSelectPanelVisable(queryType == 0 ? true : false);
    }
}
