/*
 * Check panel with two choices, max and min value codes, held as "1" and "0" in the
 * comma-separated selection string of AbstractCheckPanel. setValues and reset write that string,
 * and isQueryMaxPmCode and isQueryMinPmCode parse it back.
 */
package com.welmerex.pm.component;

import com.welmerex.component.controls.AbstractCheckPanel;
import com.welmerex.interfaces.bean.NameValue;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.openide.util.NbBundle;

public class PmValueCheckPanel extends AbstractCheckPanel{
	private static final long serialVersionUID = 4142864859748114499L;

	public PmValueCheckPanel() {
		this(NbBundle.getMessage(PmValueCheckPanel.class, "pmCodeType"));
	}

	public PmValueCheckPanel(String title) {
		// Defaults to two columns.
		this(title,2);
	}

	public PmValueCheckPanel(int columns) {
		this(NbBundle.getMessage(PmValueCheckPanel.class, "pmCodeType"),columns);
	}

	public PmValueCheckPanel(String title, int columns) {
		super(title,columns);
	}

	/**
	 * Sorts by numeric value in descending order, so "1" (max) comes before "0" (min); a
	 * non-numeric value would throw NumberFormatException.
	 */
	public Vector<NameValue> getDataSource() {
		Vector<NameValue> vec =  getAllPmValueTypeWithShortCuts();
		Collections.sort(vec,new Comparator<NameValue>(){
			@Override
			public int compare(NameValue o1, NameValue o2) {
				Integer key1 = Integer.valueOf(o1.value);
				Integer key2 = Integer.valueOf(o2.value);
				return key2.compareTo(key1);
			}
		});
		return vec;
	}

	/**
	 * Builds "1", "0", "1,0" or an empty string from the flags; with both set, "1,0," is trimmed
	 * to "1,0".
	 */
	public void setValues(boolean max, boolean min) {
		String values = "";
		if(max){
			values += "1,";
		}
		if(min){
			values += "0,";
		}
		if(values.length()>0){
			values = values.substring(0, values.length()-1);
		}
		this.setSelectedValues(values);
	}

	public void reset() {
		// Selects both codes.
		setSelectedValues("0,1");
	}

	/**
	 * Splits the selection on commas and looks for an exact "1"; an empty selection gives no
	 * match.
	 */
	public boolean isQueryMaxPmCode() {
		String[] values = this.getSelectedValues().split(",");
		for(int i=0; i<values.length;i++){
			if("1".equals(values[i]))
				return true;
		}
		return false;
	}

	public boolean isQueryMinPmCode() {
		String[] values = this.getSelectedValues().split(",");
		for(int i=0; i<values.length;i++){
			if("0".equals(values[i]))
				return true;
		}
		return false;
	}

	public Vector<NameValue> getAllPmValueTypeWithShortCuts(){
		Vector<NameValue> vec=new Vector<NameValue>();
		vec.add(new NameValue(NbBundle.getMessage(PmValueCheckPanel.class, "maxPmCode"),"1"));
		vec.add(new NameValue(NbBundle.getMessage(PmValueCheckPanel.class, "minPmCode"),"0"));
		return vec;
	}
}
