// Stand-in for the maker's client library: a modal dialog that lists objects in a table and lets the user pick one (radio) or several (check boxes).
package com.welmerex.component.controls;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.util.NbBundle;

/**
 * Column 0 holds the choice mark: a JRadioButton per row when selectType is 0 (single choice),
 * a Boolean otherwise. Column 1 holds the object's id. The subclass's data is read only when
 * the dialog is shown, so subclasses may set their fields after super(...).
 */
public abstract class DefaultBaseSelectDialog<T> extends StandardDialog {

    /** Table model whose rows stay reachable as a raw Vector, as the subclasses read them. */
    protected static class SelectTableModel extends DefaultTableModel {

        @Override
        @SuppressWarnings("rawtypes")
        public Vector getDataVector() {
            return super.getDataVector();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /** The bundle of the subclass's package. */
    protected ResourceBundle bundle;

    protected JTable table;

    protected SelectTableModel dm;

    /** Rows of the table: the mark, then the cells of getObject. */
    protected Vector<Vector<Object>> data = new Vector<Vector<Object>>();

    /** Ids chosen when the dialog opens. */
    protected Integer[] selectIds;

    protected JButton btnOk;

    /** True once OK closed the dialog. */
    protected boolean submitFlag;

    private final int selectType;

    /** Most rows that may be checked in multiple choice; 0 means no limit. */
    private final int maxSelectedCnt;

    public DefaultBaseSelectDialog(Frame owner, Integer[] selectIds, int selectType) {
        this(owner, selectIds, selectType, 0);
    }

    public DefaultBaseSelectDialog(Dialog owner, Integer[] selectIds, int selectType) {
        this(owner, selectIds, selectType, 0);
    }

    public DefaultBaseSelectDialog(Frame owner, Integer[] selectIds, int selectType, int maxSelectedCnt) {
        super(owner, "", true);
        this.selectIds = selectIds;
        this.selectType = selectType;
        this.maxSelectedCnt = maxSelectedCnt;
        initTable();
    }

    public DefaultBaseSelectDialog(Dialog owner, Integer[] selectIds, int selectType, int maxSelectedCnt) {
        super(owner, "", true);
        this.selectIds = selectIds;
        this.selectType = selectType;
        this.maxSelectedCnt = maxSelectedCnt;
        initTable();
    }

    protected abstract String getDialogTitle();

    /** Column headers; the first is the choice column. */
    protected abstract String[] getColunmNames();

    protected abstract Vector<T> getDataVector();

    public abstract T getObjectById(Number id);

    /** The cells of one row after the choice column; the first is the object's id. */
    protected abstract Object[] getObject(T obj);

    public abstract Number getObjectId(T obj);

    private void initTable() {
        bundle = NbBundle.getBundle(getClass());
        dm = new SelectTableModel();
        table = new JTable(dm);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0) {
                    toggleRow(table.convertRowIndexToModel(row));
                }
            }
        });
        dm.addTableModelListener(e -> {
            if (btnOk != null) {
                btnOk.setEnabled(validation());
            }
        });
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
    }

    /** Turns objects into table rows, marking those whose id is in ids. */
    protected Vector<Vector<Object>> getDataObject(Vector<T> objects, Integer[] ids) {
        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        if (objects == null) {
            return rows;
        }
        boolean marked = false;
        for (T obj : objects) {
            boolean selected = isInIds(getObjectId(obj), ids) && !(isSingle() && marked);
            marked |= selected;
            Vector<Object> row = new Vector<Object>();
            row.add(isSingle() ? (Object) new JRadioButton("", selected) : Boolean.valueOf(selected));
            row.addAll(Arrays.asList(getObject(obj)));
            rows.add(row);
        }
        return rows;
    }

    /** Puts data into the table model under the subclass's column names. */
    protected void setDataForTableModel() {
        dm.setDataVector(data, new Vector<Object>(Arrays.asList(getColunmNames())));
    }

    /** Sets up the choice column; needed again after every setDataForTableModel. */
    protected void initTableSetting() {
        if (table.getColumnCount() == 0) {
            return;
        }
        TableColumn markColumn = table.getColumnModel().getColumn(0);
        markColumn.setCellRenderer(new MarkRenderer());
        markColumn.setPreferredWidth(50);
        markColumn.setMaxWidth(80);
    }

    /** True when at least one row is chosen. */
    protected boolean validation() {
        return getCheckedCount() > 0;
    }

    protected void closeDialog() {
        setVisible(false);
        dispose();
    }

    /** Shows the dialog modally; true when the user pressed OK. */
    public boolean showDialog() {
        submitFlag = false;
        setTitle(getDialogTitle());
        data = getDataObject(getDataVector(), selectIds);
        setDataForTableModel();
        initTableSetting();
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return submitFlag;
    }

    /** The chosen objects, in table order, looked up by the id in column 1 (null if gone). */
    public Object[] getSelectBeans() {
        List<Object> beans = new ArrayList<Object>();
        for (int row = 0; row < dm.getRowCount(); row++) {
            if (isChecked(dm.getValueAt(row, 0))) {
                beans.add(getObjectById((Number) dm.getValueAt(row, 1)));
            }
        }
        return beans.toArray();
    }

    @Override
    public JComponent createBannerPanel() {
        return null;
    }

    @Override
    public JComponent createContentPanel() {
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(520, 300));
        scrollPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(10, 10, 0, 10), scrollPane.getBorder()));
        return scrollPane;
    }

    @Override
    public ButtonPanel createButtonPanel() {
        btnOk = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("ok")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!validation()) {
                    return;
                }
                submitFlag = true;
                closeDialog();
            }
        });
        JButton btnCancel = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("cancel")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        btnOk.setEnabled(validation());
        setDefaultCancelAction(btnCancel.getAction());
        setDefaultAction(btnOk.getAction());
        getRootPane().setDefaultButton(btnOk);
        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.addButton(btnOk, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(btnCancel, ButtonPanel.CANCEL_BUTTON);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return buttonPanel;
    }

    private boolean isSingle() {
        return selectType == 0;
    }

    private static boolean isInIds(Number id, Integer[] ids) {
        if (id == null || ids == null) {
            return false;
        }
        for (Integer selected : ids) {
            if (selected != null && selected.longValue() == id.longValue()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isChecked(Object mark) {
        if (mark instanceof JRadioButton) {
            return ((JRadioButton) mark).isSelected();
        }
        return Boolean.TRUE.equals(mark);
    }

    private int getCheckedCount() {
        int count = 0;
        for (int row = 0; row < dm.getRowCount(); row++) {
            if (isChecked(dm.getValueAt(row, 0))) {
                count++;
            }
        }
        return count;
    }

    /** Single choice: the row becomes the only chosen one. Multiple choice: the row flips. */
    private void toggleRow(int row) {
        Object mark = dm.getValueAt(row, 0);
        if (mark instanceof JRadioButton) {
            for (int r = 0; r < dm.getRowCount(); r++) {
                Object other = dm.getValueAt(r, 0);
                if (other instanceof JRadioButton) {
                    ((JRadioButton) other).setSelected(r == row);
                }
            }
            dm.fireTableRowsUpdated(0, dm.getRowCount() - 1);
        } else if (mark instanceof Boolean) {
            boolean check = !((Boolean) mark).booleanValue();
            if (check && maxSelectedCnt > 0 && getCheckedCount() >= maxSelectedCnt) {
                return;
            }
            dm.setValueAt(Boolean.valueOf(check), row, 0);
        }
    }

    /** Paints the choice column as a radio button or a check box. */
    private static class MarkRenderer implements TableCellRenderer {

        private final JRadioButton radio = new JRadioButton();

        private final JCheckBox check = new JCheckBox();

        MarkRenderer() {
            radio.setHorizontalAlignment(SwingConstants.CENTER);
            check.setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            AbstractButton c = value instanceof JRadioButton ? radio : check;
            c.setSelected(isChecked(value));
            c.setOpaque(true);
            c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            return c;
        }
    }
}
