// Stand-in for the maker's client library: the table part of a table window (AbstractTableTC).
package com.welmerex.component.tabletopcomponent;

import com.welmerex.component.controls.TableSettingPopupMenuCustomizer;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.util.ArrayUtils;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table in a scroll pane. Its right-click menu holds the actions of the layer folder menuPath
 * (the table is their context); its header menu chooses the shown columns and saves them under
 * the key tblSettingFile.
 */
public abstract class AbstractTablePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected JTable table;

    private final String tblSettingFile;

    public AbstractTablePanel(String tblSettingFile, String menuPath) {
        super(new BorderLayout());
        this.tblSettingFile = tblSettingFile;
        table = new JTable();
        add(TreeTableMouseAdapter.createScrollPane(table, menuPath), BorderLayout.CENTER);
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Shows the model through a FilterableTableModel (filters applied), sorted by header click
     * with ObjectComparatorManager's comparators; sets the default widths, hides the model's
     * hidden columns, then applies the saved setting.
     */
    void setTableModel(final ITableTcModel<?> model) {
        FilterableTableModel filterModel = new FilterableTableModel(model);
        filterModel.setFiltersApplied(true);
        table.setModel(filterModel);
        table.setRowSorter(new ManagedRowSorter(filterModel));
        int column = 0;
        for (Integer width : model.getColWidth()) {
            int view = table.convertColumnIndexToView(column++);
            if (view >= 0) {
                table.getColumnModel().getColumn(view).setPreferredWidth(width);
            }
        }
        hideModelHiddenColumns(model);
        registerTableHeadPopupMenu(model);
    }

    private void hideModelHiddenColumns(ITableTcModel<?> model) {
        TableColumnChooser.hideColumns(table,
                ArrayUtils.mergeIds(model.getDefaultHiddenColumns(), model.getHiddenColumns()));
    }

    private void showAllColumns() {
        int[] all = new int[table.getModel().getColumnCount()];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        TableColumnChooser.showColumns(table, all);
    }

    /** Header menu: the column chooser, then saving / restoring the hidden columns. */
    private void registerTableHeadPopupMenu(final ITableTcModel<?> model) {
        TableFactory.initTableHeaderPopupMenu(table);
        // The setting is the comma list of hidden model columns.
        TableSettingPopupMenuCustomizer customizer = new TableSettingPopupMenuCustomizer(tblSettingFile, table,
                new TableSettingPopupMenuCustomizer.IRestoreSetting() {
                    @Override
                    public void restore() {
                        showAllColumns();
                        hideModelHiddenColumns(model);
                    }

                    @Override
                    public String getSetting(JTable t) {
                        StringBuilder setting = new StringBuilder();
                        for (int i = 0; i < t.getModel().getColumnCount(); i++) {
                            if (t.convertColumnIndexToView(i) < 0) {
                                setting.append(setting.length() == 0 ? "" : ",").append(i);
                            }
                        }
                        return setting.toString();
                    }

                    @Override
                    public boolean applySetting(JTable t, String setting) {
                        List<Integer> hidden = new ArrayList<Integer>();
                        for (String column : setting.split(",")) {
                            if (column.matches("\\d+")) {
                                hidden.add(Integer.valueOf(column));
                            }
                        }
                        showAllColumns();
                        TableColumnChooser.hideColumns(t, ArrayUtils.lstToArray(hidden));
                        return true;
                    }
                });
        customizer.addMenuItemToPopupMenu(table.getTableHeader().getComponentPopupMenu());
    }

    /** Sorts every column with ObjectComparatorManager (comparators registered by value class). */
    private static final class ManagedRowSorter extends TableRowSorter<TableModel> {

        private static final Comparator<Object> COMPARATOR = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return ObjectComparatorManager.compare(o1, o2);
            }
        };

        ManagedRowSorter(TableModel model) {
            super(model);
        }

        @Override
        public Comparator<?> getComparator(int column) {
            return COMPARATOR;
        }

        @Override
        protected boolean useToString(int column) {
            return false;
        }
    }
}
