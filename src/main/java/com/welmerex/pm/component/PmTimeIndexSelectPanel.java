/*
 * Builds a labelled time-index picker that uses either a single-choice JComboBox or a multi-choice
 * checkbox combo. Both are filled by createModel with 17 TimeIndex entries, indexes 0 to 16. The
 * constructor picks the widget from selectType, and later calls for listeners, enabling, selection
 * and reset go to whichever combo was created. For the OTNM device class the constructor returns
 * before creating any combo, so the panel stays empty and getSelectedIndexs throws. In multi mode
 * the chooser popup's list is rewired so double clicks are dropped, and validateCondition requires
 * at least two ticked indexes.
 */
package com.welmerex.pm.component;

import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.combobox.CheckBoxListExComboBox;
import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.converter.ConverterContext;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class PmTimeIndexSelectPanel extends JPanel{
	private static final long serialVersionUID = -5948294281277749579L;
	/**
	 * Number of model entries: index 0 plus 16 numbered entries.
	 */
	private static final int TIMEINDEX_COULT = 17;
	private ResourceBundle resource = NbBundle.getBundle(PmTimeIndexSelectPanel.class);
	public static final int SINGLE_SELECT = 0;
	public static final int MULTIPLE_SELECT = 1;
	/**
	 * Fixed at construction; any value other than SINGLE_SELECT takes the multiple-selection
	 * branches below.
	 */
	private int selectType;
	private JComboBox singleComboBox;
	public CheckBoxListExComboBox multiComboBox;
	private MultiSelectListChooserPanel chooserPanel;
	
	public PmTimeIndexSelectPanel(int type,PMDeviceClassEnum deviceClass){
		selectType = type;
		if(PMDeviceClassEnum.PMDEVICECLASS_OTNM.equals(deviceClass)){
			// Leaves singleComboBox and multiComboBox null and adds no child components.
			return;
		}
		if(type==SINGLE_SELECT){
			singleComboBox = new JComboBox();
			singleComboBox.setModel(createModel());
			initComponents(singleComboBox);
		}else{
			multiComboBox= new CheckBoxListExComboBox(){
				@Override
				protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel cbm, Class<?> type,
						ConverterContext cc) {
					// The combo creates its popup chooser lazily, so the list's listeners can only
					// be patched here, once the chooser exists.
					chooserPanel = super.createListChooserPanel(cbm, type, cc);
					initChoosePanel();
					return chooserPanel;
				}
			};	
			multiComboBox.setModel(createModel());
			initComponents(multiComboBox);
		}
	}

	/**
	 * Each mouse listener on the chooser's list whose class simple name contains "Handler" is
	 * removed and replaced by a delegate that forwards every event except a mouseClicked with
	 * click count 2. Does nothing unless chooserPanel was set by the overridden factory method.
	 */
	private void initChoosePanel() {
		if(chooserPanel!=null){
			MouseListener[] listeners = chooserPanel.getList().getMouseListeners();
			List<MouseListener> handers = new ArrayList<MouseListener>();
			for(MouseListener listener : listeners){
				if(listener.getClass().getSimpleName().contains("Handler")){
					handers.add(listener);
				}
			}
			for(final MouseListener hander : handers){
				chooserPanel.getList().removeMouseListener(hander);
				final MouseListener temp = hander;
				MouseListener lis = new MouseListener(){
					@Override
					public void mouseClicked(MouseEvent e) {
						// Only a count of exactly 2 is dropped, so the first click of a double
						// click (count 1) and a triple click (count 3) still reach the wrapped
						// handler.
						if(e.getClickCount()==2){
							return;
						}
						temp.mouseClicked(e);
					}
					@Override
					public void mousePressed(MouseEvent e) {
						temp.mousePressed(e);
					}
					@Override
					public void mouseReleased(MouseEvent e) {		
						temp.mouseReleased(e);
					}
					@Override
					public void mouseEntered(MouseEvent e) {
					
						temp.mouseEntered(e);
					}
					@Override
					public void mouseExited(MouseEvent e) {
						
						temp.mouseExited(e);
					}
				};
				chooserPanel.getList().addMouseListener(lis);
			}
		}
	}
	
	public JLabel getSelectLabel(){
		JLabel label = new JLabel(resource.getString("timeIndexLable"));
		return label;
	}
	
	protected void initComponents(JComboBox comboBox) {
		// One row: the label in column 1, a 3dlu gap, then the combo in column 3, which starts at
		// 150dlu and grows with the panel.
		FormLayout layout = new FormLayout("p, 3dlu,150dlu:g", // columns
				"p");// rows
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		builder.add(getSelectLabel(), cc.xy(1, 1));
		builder.add(comboBox, cc.xy(3, 1));
		this.setLayout(new BorderLayout());
		this.add(builder.getPanel());
	}
	
	/**
	 * Each call returns a new model, which lets reset clear the selection by swapping one in.
	 * Entry 0 is named from the key "current15pm"; entries 1 to 16 use the unit key "15pm".
	 */
	protected DefaultComboBoxModel createModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (int i = 0; i < TIMEINDEX_COULT; i++) {
			model.addElement(new TimeIndex(i,"current15pm","15pm"));
		}
		return model;
	}
	
	/**
	 * Single mode always passes. In multi mode fewer than two ticked indexes shows a message
	 * dialog over the enclosing window and returns false; for example, one ticked entry gives a
	 * length of 1 and fails.
	 */
	public boolean validateCondition() {
		if (this.selectType == MULTIPLE_SELECT) {
			int[] indexs = this.getSelectedIndexs();
			if (indexs.length < 2) {
				Window window = SwingUtilities.windowForComponent(this);
				JideOptionPaneFactory.createMessageDialog(resource.getString("validate.selectTimeIndexs"), window);
				return false;
			}
		}
		return true;
	}
	
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		if(selectType==SINGLE_SELECT){
			singleComboBox.setEnabled(enabled);
		}else{
			multiComboBox.setEditable(enabled);
			multiComboBox.setEnabled(enabled);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void addItemListener(ItemListener aListener){
		if(selectType==SINGLE_SELECT){
			singleComboBox.addItemListener(aListener);
		}else{
			multiComboBox.addItemListener(aListener);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void removeItemListener(ItemListener aListener){
		if(selectType==SINGLE_SELECT){
			singleComboBox.removeItemListener(aListener);
		}else{
			multiComboBox.removeItemListener(aListener);
		}
	}
	
	/**
	 * Chooses by which combo exists rather than by selectType. Single mode returns a one-element
	 * array, holding -1 when nothing is selected, as JComboBox reports. Multi mode returns the
	 * ticked indices. With neither combo, as for OTNM, it throws.
	 */
	public int[] getSelectedIndexs(){
		if(singleComboBox!=null){
			return new int[]{singleComboBox.getSelectedIndex()};
		}else if(multiComboBox!=null){
			return multiComboBox.getSelectedIndices();
		}else{
			throw new IllegalArgumentException("wrong method called!");
		}
	}

	/**
	 * Single mode reads only timeIndexs[0], so the array needs at least one element; multi mode
	 * applies the whole array.
	 */
	public void setSelectedIndex(int[] timeIndexs){
		if(singleComboBox!=null){
			singleComboBox.setSelectedIndex(timeIndexs[0]);
		}
		if(multiComboBox!=null){
			multiComboBox.setSelectedIndices(timeIndexs);
		}
	}

	/**
	 * Installs a fresh 17-entry model, which drops the current selection; listeners added earlier
	 * stay on the combo.
	 */
	public void reset() {
		if(selectType==SINGLE_SELECT){
			singleComboBox.setModel(createModel());
		} else {
			multiComboBox.setModel(createModel());
		}
	}
}
