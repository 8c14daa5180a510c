// Stand-in for the maker's client library: tool bar with a quick filter above a table.
package com.welmerex.component.factory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.vt.VisualTableModel;

public final class ToolBarFactory {

    private ToolBarFactory() {
    }

    /**
     * A tool bar with the title (if any) on the left and a quick filter on the right that keeps
     * the table's rows containing the typed text in any column (case-insensitive). A
     * VisualTableModel filters itself (searchChange); any other table is filtered through its
     * row sorter, together with whatever row filter the table sets on that sorter.
     */
    public static JToolBar createToolBar(String title, JTable table) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        if (title != null) {
            toolBar.add(new JLabel(title));
        }
        toolBar.add(Box.createHorizontalGlue());
        JLabel label = new JLabel(CommonBundle.getString("find") + " ");
        JTextField field = new JTextField(15);
        field.setMaximumSize(field.getPreferredSize());
        label.setLabelFor(field);
        toolBar.add(label);
        toolBar.add(field);
        if (table.getModel() instanceof VisualTableModel) {
            final VisualTableModel<?> model = (VisualTableModel<?>) table.getModel();
            field.getDocument().addDocumentListener(new TextListener(field) {
                @Override
                void textChanged(String text) {
                    model.searchChange(text);
                }
            });
        } else {
            new SorterQuickFilter(table, field);
        }
        return toolBar;
    }

    private abstract static class TextListener implements DocumentListener {

        private final JTextField field;

        TextListener(JTextField field) {
            this.field = field;
        }

        abstract void textChanged(String text);

        @Override
        public void insertUpdate(DocumentEvent e) {
            textChanged(field.getText());
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            textChanged(field.getText());
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            textChanged(field.getText());
        }
    }

    /**
     * Keeps a QuickFilter on the table's current row sorter. When the table sets a filter of its
     * own (or gets a new sorter), the quick filter is put back on top of it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class SorterQuickFilter implements RowSorterListener, PropertyChangeListener {

        private final JTable table;
        private String text = "";
        private RowSorter<?> watched;

        SorterQuickFilter(JTable table, JTextField field) {
            this.table = table;
            table.addPropertyChangeListener("rowSorter", this);
            watch();
            field.getDocument().addDocumentListener(new TextListener(field) {
                @Override
                void textChanged(String newText) {
                    text = newText.trim().toLowerCase(Locale.ROOT);
                    apply();
                }
            });
        }

        private void watch() {
            if (watched != null) {
                watched.removeRowSorterListener(this);
            }
            watched = table.getRowSorter();
            if (watched != null) {
                watched.addRowSorterListener(this);
            }
        }

        private void apply() {
            if (text.isEmpty() && !(table.getRowSorter() instanceof DefaultRowSorter)) {
                return;
            }
            if (table.getRowSorter() == null) {
                table.setRowSorter(new TableRowSorter(table.getModel()));
            }
            if (!(table.getRowSorter() instanceof DefaultRowSorter)) {
                return;
            }
            DefaultRowSorter sorter = (DefaultRowSorter) table.getRowSorter();
            RowFilter current = sorter.getRowFilter();
            RowFilter base = current instanceof QuickFilter ? ((QuickFilter) current).base : current;
            sorter.setRowFilter(text.isEmpty() ? base : new QuickFilter(base, text));
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            watch();
            if (!text.isEmpty()) {
                apply();
            }
        }

        @Override
        public void sorterChanged(RowSorterEvent e) {
            if (!text.isEmpty() && table.getRowSorter() instanceof DefaultRowSorter
                    && !(((DefaultRowSorter) table.getRowSorter()).getRowFilter() instanceof QuickFilter)) {
                // The table replaced the filter: add the quick filter again once it is done.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        apply();
                    }
                });
            }
        }
    }

    /** Rows accepted by the base filter (if any) that contain the text in some column. */
    private static final class QuickFilter extends RowFilter<Object, Object> {

        private final RowFilter<Object, Object> base;
        private final String text;

        QuickFilter(RowFilter<Object, Object> base, String text) {
            this.base = base;
            this.text = text;
        }

        @Override
        public boolean include(Entry<? extends Object, ? extends Object> entry) {
            if (base != null && !base.include(entry)) {
                return false;
            }
            for (int i = 0; i < entry.getValueCount(); i++) {
                if (entry.getStringValue(i).toLowerCase(Locale.ROOT).contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }
}
