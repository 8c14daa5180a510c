// Stand-in for the maker's client library: a drop-down of the NE types known to the CM static data.
package com.welmerex.component.dropdowntree;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NameValue;

import java.awt.Component;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The first entry is "no type" (0). A change of choice fires the property "selectedvalue" with
 * the old and new NE type as Integer, null for "no type".
 */
public class NeTypeComboBox extends JComboBox<NameValue> {

    private static final NameValue NO_TYPE = new NameValue("", "0");

    private Integer selectedValue;

    public NeTypeComboBox() {
        addItem(NO_TYPE);
        for (NameValue neType : CoreUtils.getICmStaticDataProvider().getAllNETypes()) {
            addItem(neType);
        }
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                String text = value instanceof NameValue ? ((NameValue) value).name : "";
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                Integer old = selectedValue;
                int neType = getSelectedNeType();
                selectedValue = neType == 0 ? null : Integer.valueOf(neType);
                firePropertyChange("selectedvalue", old, selectedValue);
            }
        });
    }

    /** The chosen NE type, 0 when none is chosen. */
    public int getSelectedNeType() {
        NameValue item = (NameValue) getSelectedItem();
        return item == null ? 0 : Integer.parseInt(item.value);
    }

    /** The name of the chosen NE type, "" when none is chosen. */
    public String getSelectedNeTypeName() {
        NameValue item = (NameValue) getSelectedItem();
        return item == null ? "" : item.name;
    }

    /** Chooses the NE type; a type missing from the static data is added under its id. */
    public void setSelectedNeType(int neType) {
        for (int i = 0; i < getItemCount(); i++) {
            if (Integer.parseInt(getItemAt(i).value) == neType) {
                setSelectedIndex(i);
                return;
            }
        }
        String name = CoreUtils.getICmStaticDataProvider().getNETypeById(neType);
        NameValue item = new NameValue(name == null ? String.valueOf(neType) : name, String.valueOf(neType));
        addItem(item);
        setSelectedItem(item);
    }
}
