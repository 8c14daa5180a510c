// Stand-in for JIDE Grids (commercial, not in jide-oss): a combo box whose popup is a list of check boxes.
package com.jidesoft.combobox;

import com.jidesoft.converter.ConverterContext;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.Arrays;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The choice is the set of checked entries (getSelectedIndices), shown joined by "; ". The popup
 * holds the panel from createListChooserPanel, made anew after each setModel; every change of a
 * check fires an ItemEvent (SELECTED or DESELECTED) for that entry.
 */
public class CheckBoxListExComboBox extends JComboBox<Object> {

    private static final long serialVersionUID = 1L;

    // No initialisers: JComboBox's constructor calls setModel before they would run.
    private int[] checked;

    private MultiSelectListChooserPanel chooserPanel;

    private boolean syncing;

    public CheckBoxListExComboBox() {
        final ListCellRenderer<? super Object> renderer = getRenderer();
        // Index -1 is the combo's own display area.
        setRenderer((list, value, index, selected, focused) -> renderer.getListCellRendererComponent(list,
                index == -1 ? getCheckedText() : value, index, selected, focused));
        addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                installChooserPanel();
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    @SuppressWarnings("rawtypes")
    protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel model, Class<?> type,
            ConverterContext context) {
        return new MultiSelectListChooserPanel(model);
    }

    @Override
    public void setModel(ComboBoxModel<Object> model) {
        super.setModel(model);
        checked = new int[0];
        chooserPanel = null;
        repaint();
    }

    /** The checked entries, ascending. */
    public int[] getSelectedIndices() {
        return checked == null ? new int[0] : checked.clone();
    }

    public void setSelectedIndices(int[] indices) {
        int size = getModel().getSize();
        int[] sorted = Arrays.stream(indices).filter(index -> index >= 0 && index < size).distinct().sorted().toArray();
        updateChecked(sorted);
        if (chooserPanel != null) {
            syncing = true;
            chooserPanel.getList().setCheckBoxListSelectedIndices(sorted);
            syncing = false;
        }
    }

    /** Puts the chooser panel (made on first use after setModel) into the combo's popup. */
    private void installChooserPanel() {
        Accessible popup = getUI().getAccessibleChild(this, 0);
        if (!(popup instanceof JPopupMenu)) {
            return;
        }
        if (chooserPanel == null) {
            chooserPanel = createListChooserPanel(getModel(), Object.class, null);
            syncing = true;
            chooserPanel.getList().setCheckBoxListSelectedIndices(getSelectedIndices());
            syncing = false;
            chooserPanel.getList().getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!syncing && !e.getValueIsAdjusting() && chooserPanel != null) {
                        updateChecked(chooserPanel.getList().getCheckBoxListSelectedIndices());
                    }
                }
            });
        }
        JPopupMenu menu = (JPopupMenu) popup;
        if (menu.getComponentCount() != 1 || menu.getComponent(0) != chooserPanel) {
            menu.removeAll();
            menu.add(chooserPanel);
        }
        chooserPanel.getList().setVisibleRowCount(Math.max(1, Math.min(getMaximumRowCount(), getModel().getSize())));
        chooserPanel.setPreferredSize(null);
        Dimension size = chooserPanel.getPreferredSize();
        chooserPanel.setPreferredSize(new Dimension(Math.max(size.width, getWidth()), size.height));
    }

    /** Takes the new checked set and fires an ItemEvent for each entry that changed. */
    private void updateChecked(int[] newChecked) {
        int[] old = getSelectedIndices();
        checked = newChecked.clone();
        Arrays.sort(checked);
        for (int index : old) {
            if (Arrays.binarySearch(checked, index) < 0) {
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItemAt(index), ItemEvent.DESELECTED));
            }
        }
        for (int index : checked) {
            if (Arrays.binarySearch(old, index) < 0) {
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItemAt(index), ItemEvent.SELECTED));
            }
        }
        repaint();
    }

    private String getCheckedText() {
        StringBuilder text = new StringBuilder();
        for (int index : getSelectedIndices()) {
            if (index < getModel().getSize()) {
                text.append(text.length() == 0 ? "" : "; ").append(getItemAt(index));
            }
        }
        return text.toString();
    }
}
