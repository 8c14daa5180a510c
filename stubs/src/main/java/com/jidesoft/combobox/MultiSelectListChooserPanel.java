// Stand-in for JIDE Grids (commercial, not in jide-oss): the check-box list shown in a CheckBoxListExComboBox popup.
package com.jidesoft.combobox;

import com.jidesoft.swing.CheckBoxList;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

public class MultiSelectListChooserPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final CheckBoxList list;

    public MultiSelectListChooserPanel(ListModel<?> model) {
        super(new BorderLayout());
        list = new CheckBoxList(model);
        // A click anywhere on an entry toggles its check box.
        list.setClickInCheckBoxOnly(false);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    public CheckBoxList getList() {
        return list;
    }
}
