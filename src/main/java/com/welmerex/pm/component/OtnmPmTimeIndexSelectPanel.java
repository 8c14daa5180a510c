/*
 * Time-index selector for performance data. In single mode it offers a 15-minute list, a 24-hour
 * list and an accumulate choice, each tied to a radio button in one group. In any other mode it
 * uses the superclass multi-select combo. The single-mode choices map onto one flat index range:
 * 15-minute items 0 to 16, 24-hour items 17 and 18, and accumulate 19. getSelectedIndexs produces
 * these indices and setSelectedIndex reads them back, while radio listeners keep only the chosen
 * button's combo enabled.
 */
package com.welmerex.pm.component;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.combobox.CheckBoxListExComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.openide.util.NbBundle;

public class OtnmPmTimeIndexSelectPanel extends PmTimeIndexSelectPanel {

    private static final long  serialVersionUID  = -9060158997771956135L;

    /**
     * The 15-minute entries fill flat indices 0 to 16, and the 24-hour entries start right after,
     * at 17.
     */
    private static final int   TIMEINDEX_COULT_15PM       = 17;

    private static final int   TIMEINDEX_COULT_24PM       = 2;

    private static ResourceBundle resource = NbBundle.getBundle(OtnmPmTimeIndexSelectPanel.class);

    private JComboBox          singleComboBox15pm ;
    
    private JComboBox          singleComboBox24pm ;

    private JRadioButton       button15pm;

    private JRadioButton       button24pm;

    private JRadioButton       buttonAccumulate;

    private ButtonGroup        buttonGroup       = new ButtonGroup();

    private int                selectTypeOtnm;                      // 0: single selection, otherwise multiple selection

    /**
     * Two growing columns with a 3dlu gap and two rows: the 15-minute row goes in column 1, the
     * 24-hour row in column 3, and accumulate sits under the 15-minute row.
     */
    FormLayout totalPanelLayout = new FormLayout("p:g, 3dlu,p:g", "p,p");

    CellConstraints ccTotalPanel = new CellConstraints();

    public OtnmPmTimeIndexSelectPanel(int type, PMDeviceClassEnum deviceClass) {
    	super(type, deviceClass);
    	selectTypeOtnm = type;
    	setLayout(totalPanelLayout);
        // Order matters: the two initComponents calls create button15pm and button24pm, and
        // buttonAccumulate is made next, so initButton must come after all three or it hits null.
        if (type == 0) {// 单选下拉框
            singleComboBox15pm = new JComboBox();
            singleComboBox15pm.setModel(createModel15pm());
            initComponents15pm(singleComboBox15pm);
            singleComboBox24pm = new JComboBox();
            singleComboBox24pm.setModel(createModel24pm());
            initComponents24pm(singleComboBox24pm);
            buttonAccumulate = new JRadioButton(resource.getString("accumulatePm"));
            buttonGroup.add(buttonAccumulate);
            initButton();
            //实现布局
            add(buttonAccumulate, ccTotalPanel.xy(1, 2));
        }
        else {// 多选下拉框
        	// multiComboBox belongs to the superclass, and its items come from the superclass
        	// createModel.
        	multiComboBox = new CheckBoxListExComboBox();
        	multiComboBox.setModel(createModel());
            initComponents(multiComboBox);
        }
    }
    
    private void initComponents15pm(JComboBox comboBox) {
        FormLayout layout = new FormLayout("p, 3dlu,75dlu:g", "p");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.add(getSelectRadioButton15pm(), cc.xy(1, 1));
        builder.add(comboBox, cc.xy(3, 1));
        add(builder.getPanel(), ccTotalPanel.xy(1, 1));
    }
    
    private void initComponents24pm(JComboBox comboBox) {
        FormLayout layout = new FormLayout("p, 3dlu,75dlu:g", "p");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.add(getSelectRadioButton24pm(), cc.xy(1, 1));
        builder.add(comboBox, cc.xy(3, 1));
        add(builder.getPanel(), ccTotalPanel.xy(3, 1));
    }

    private DefaultComboBoxModel createModel24pm() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (int i = 0; i < TIMEINDEX_COULT_24PM; i++) {
            // Items carry their position i; getSelectedIndexs adds 17 to 24-hour positions, so i =
            // 1 becomes flat index 18.
            model.addElement(new TimeIndex(i, "current24pm", "24pm")); //$NON-NLS-1$
        }
        return model;
    }
    
    private DefaultComboBoxModel createModel15pm() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (int i = 0; i < TIMEINDEX_COULT_15PM; i++) {
            model.addElement(new TimeIndex(i, "current15pm", "15pm")); //$NON-NLS-1$
        }
        return model;
    }

    /**
     * Each call makes a new radio button, replaces the field and adds the button to the group, so
     * it should run once per panel, as initComponents24pm does.
     */
    public JRadioButton getSelectRadioButton24pm() {
        button24pm = new JRadioButton(resource.getString("otnmTimeIndexLable24hour"));
        buttonGroup.add(button24pm);
        return button24pm;
    }

    public JRadioButton getSelectRadioButton15pm() {
        button15pm = new JRadioButton(resource.getString("otnmTimeIndexLable15min"));
        buttonGroup.add(button15pm);
        return button15pm;
    }
    
    @Override
    public void reset() {
        // Fresh models drop the old selection, and DefaultComboBoxModel selects its first added
        // item, so each list returns to index 0; the radio choice is left as it was.
        if (selectTypeOtnm == 0) {
            singleComboBox15pm.setModel(createModel15pm());
            singleComboBox24pm.setModel(createModel24pm());
        }
        else {
            multiComboBox.setModel(createModel());
        }
    }

    @Override
    public int[] getSelectedIndexs() {
        int[] otnmIndex;
        // The checks run in order. In multi mode the single combos are null, so the null tests
        // short-circuit before the unset radio buttons are read. Example: 24-hour item 1 selected
        // gives {1 + 17} = {18}.
        if (singleComboBox15pm != null && button15pm.isSelected()) {
            otnmIndex = new int[] {singleComboBox15pm.getSelectedIndex()};
        }
        else if (singleComboBox24pm != null && button24pm.isSelected()) {
            otnmIndex = new int[] {singleComboBox24pm.getSelectedIndex() + TIMEINDEX_COULT_15PM};
        }
        else if (buttonAccumulate != null && buttonAccumulate.isSelected()) {
            otnmIndex = new int[] {19};
        }
        else if (multiComboBox != null) {
            otnmIndex = multiComboBox.getSelectedIndices();
        }
        else {
            // Reached in single mode only when no radio button is selected.
            throw new IllegalArgumentException("wrong method called!");
        }
        return otnmIndex;
    }

    @Override
    public void addItemListener(ItemListener aListener) {
        // Listeners are attached only when the type is exactly 1; in single mode they are ignored.
        if (selectTypeOtnm == 1) {
            multiComboBox.addItemListener(aListener);
        }
    }

    @Override
    public void removeItemListener(ItemListener aListener) {
        if (selectTypeOtnm == 1) {
            multiComboBox.removeItemListener(aListener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        // Single mode enables or disables both combos together, whatever radio is selected, and
        // leaves the radio buttons unchanged. The panel's own enabled flag is not changed either,
        // since super.setEnabled is not called.
        if (selectTypeOtnm == 0) {
            singleComboBox15pm.setEnabled(enabled);
            singleComboBox24pm.setEnabled(enabled);
        }
        else {
            multiComboBox.setEditable(enabled);
            multiComboBox.setEnabled(enabled);
        }

    }

    @Override
    public void setSelectedIndex(int[] otnmIndexs) {
        // Multi mode passes the indices through unchanged; single mode reads only the first
        // element, so the array must not be empty.
        if (multiComboBox != null) {
            multiComboBox.setSelectedIndices(otnmIndexs);
            return;
        }else{
        	// Example: 18 is not below 17 but is below 19, so the 24-hour combo gets 18 - 17 = 1;
        	// any value of 19 or more selects accumulate.
        	if(otnmIndexs[0]<TIMEINDEX_COULT_15PM){
        		singleComboBox15pm.setSelectedIndex(otnmIndexs[0]);
        		singleComboBox24pm.setSelectedIndex(0);
        		button15pm.setSelected(true);
        		// setSelected does not fire ActionEvents, so the button's listeners are run here
        		// to update which combo is enabled.
        		MiscUtils.fireCheckBoxActionlisteners(button15pm);
        	}else if(otnmIndexs[0]>=TIMEINDEX_COULT_15PM && otnmIndexs[0]<TIMEINDEX_COULT_15PM+TIMEINDEX_COULT_24PM){
        		singleComboBox24pm.setSelectedIndex(otnmIndexs[0]-TIMEINDEX_COULT_15PM);
        		singleComboBox15pm.setSelectedIndex(0);
        		button24pm.setSelected(true);
        		MiscUtils.fireCheckBoxActionlisteners(button24pm);
        	}else{
        		singleComboBox15pm.setSelectedIndex(0);
        		singleComboBox24pm.setSelectedIndex(0);
        		buttonAccumulate.setSelected(true);
        		MiscUtils.fireCheckBoxActionlisteners(buttonAccumulate);
        	}
        }
    }
    
    /**
     * Starts with the 15-minute choice and only its combo enabled; the combos are not editable, so
     * only listed indices can be chosen.
     */
    private void initButton(){
    	button15pm.setSelected(true);
    	singleComboBox15pm.setEditable(false);
    	singleComboBox24pm.setEditable(false);
    	singleComboBox15pm.setEnabled(true);
    	singleComboBox24pm.setEnabled(false);
    	button15pm.addActionListener(new Button15pmEventListener());
    	button24pm.addActionListener(new Button24pmEventListener());
    	buttonAccumulate.addActionListener(new ButtonAccumulateEventListener());
    }
    
    /**
     * Each radio listener enables only the combo of its own choice, and the accumulate listener
     * disables both.
     */
    class Button15pmEventListener implements ActionListener{
    	public void actionPerformed(ActionEvent ae) {
    		singleComboBox15pm.setEnabled(true);
    		singleComboBox24pm.setEnabled(false);
    	}
    }
    
    class Button24pmEventListener implements ActionListener{
    	public void actionPerformed(ActionEvent ae) {
    		singleComboBox15pm.setEnabled(false);
    		singleComboBox24pm.setEnabled(true);
    	}
    }
    
    class ButtonAccumulateEventListener implements ActionListener{
    	public void actionPerformed(ActionEvent ae) {
    		singleComboBox15pm.setEnabled(false);
    		singleComboBox24pm.setEnabled(false);
    	}
    }
}
