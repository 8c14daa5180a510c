// Stand-in for the maker's client library: a group of check boxes whose choice is a comma-separated list of values.
package com.welmerex.component.controls;

import com.welmerex.interfaces.bean.NameValue;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.openide.awt.Mnemonics;

/**
 * One check box per entry of getDataSource() (its name is the text, '&' marks a mnemonic), laid
 * out in the given number of columns under a titled border.
 */
public abstract class AbstractCheckPanel extends JPanel {

    private final List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();

    private final List<String> values = new ArrayList<String>();

    public AbstractCheckPanel(String title, int columns) {
        super(new GridLayout(0, columns, 10, 4));
        if (title != null) {
            setBorder(BorderFactory.createTitledBorder(title));
        }
        for (NameValue item : getDataSource()) {
            JCheckBox checkBox = new JCheckBox();
            Mnemonics.setLocalizedText(checkBox, item.name);
            checkBoxes.add(checkBox);
            values.add(item.value);
            add(checkBox);
        }
    }

    /** The choices; called once, from the constructor. */
    public abstract Vector<NameValue> getDataSource();

    /** The values of the checked boxes in display order, comma-separated; "" when none. */
    public String getSelectedValues() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(values.get(i));
            }
        }
        return sb.toString();
    }

    /** Checks exactly the boxes whose values are in the comma-separated list. */
    public void setSelectedValues(String csv) {
        Set<String> chosen = new HashSet<String>();
        if (csv != null) {
            for (String value : csv.split(",")) {
                chosen.add(value.trim());
            }
        }
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setSelected(chosen.contains(values.get(i)));
        }
    }

    public void setAllSelected(boolean selected) {
        for (JCheckBox checkBox : checkBoxes) {
            checkBox.setSelected(selected);
        }
    }
}
