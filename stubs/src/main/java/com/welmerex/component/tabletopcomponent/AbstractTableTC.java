// Stand-in for the maker's client library: base of a window that shows a table of objects of type T.
package com.welmerex.component.tabletopcomponent;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * The subclass sets its fields, then calls initComponents(): table panel, table model, toolbar
 * and quick filter on top, bottom buttons with a red tip line, optional detail component under
 * the table. refreshTc() loads the rows through queryData in the background.
 */
public abstract class AbstractTableTC<T> extends TopComponent {

    private static final long serialVersionUID = 1L;

    protected AbstractTablePanel tablePanel;

    private ITableTcModel<T> tableModel;

    /** Rows stay when some cell holds the typed words: all of them when the client property "isAndMode" is true, else any. */
    private final JTextField txtQuickFilter = new JTextField(15);

    private final JLabel tipLabel = new JLabel();

    /** Number of the latest refresh; an older one that ends later is dropped. */
    private int loadCount;

    protected abstract String getTblSettingFile();

    /** Layer folder of the table's right-click actions. */
    protected abstract String getTablePopupMenuPath();

    protected abstract AbstractTablePanel createTablePanel(String tblSettingFile, String tablePopupMenuPath);

    protected abstract ITableTcModel<T> createTableModel(Vector<T> vevObj);

    protected abstract String getTabTitle();

    protected abstract String getTabTooltip();

    /** Toolbar items over the table; null for no toolbar. */
    protected abstract Vector<? extends Component> getToolBarButtons();

    protected abstract JButton[] getBottomButtons();

    /** Shown under the table; null for none. */
    protected abstract AbstractDetailComponent createDetailComponent();

    /** Runs in the background: adds the rows' objects to vecData. */
    protected abstract ErrorCode queryData(Vector<T> vecData);

    /** True adds a Refresh button after the bottom buttons. */
    protected boolean isSurpportRefresh() {
        return true;
    }

    protected void initComponents() {
        tablePanel = createTablePanel(getTblSettingFile(), getTablePopupMenuPath());
        tableModel = createTableModel(new Vector<T>());
        initialTableModel();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] buttons = getBottomButtons();
        if (buttons != null) {
            for (JButton button : buttons) {
                if (button != null) {
                    buttonPanel.add(button);
                }
            }
        }
        if (isSurpportRefresh()) {
            JButton refreshButton = JButtonFactory.createButton(CommonBundle.getString("refresh"));
            refreshButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    refreshTc();
                }
            });
            buttonPanel.add(refreshButton);
        }
        tipLabel.setForeground(Color.RED);
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(tipLabel, BorderLayout.CENTER);
        bottomPanel.add(buttonPanel, BorderLayout.EAST);

        JPanel topPanel = new JPanel(new BorderLayout());
        Vector<? extends Component> toolBarButtons = getToolBarButtons();
        if (toolBarButtons != null) {
            JToolBar toolBar = new JToolBar();
            toolBar.setFloatable(false);
            for (Component item : toolBarButtons) {
                toolBar.add(item);
            }
            topPanel.add(toolBar, BorderLayout.CENTER);
        }
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        filterPanel.add(new JLabel(NbBundle.getMessage(AbstractTableTC.class, "quickFilter")));
        filterPanel.add(txtQuickFilter);
        topPanel.add(filterPanel, BorderLayout.EAST);
        txtQuickFilter.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                applyQuickFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                applyQuickFilter();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                applyQuickFilter();
            }
        });

        AbstractDetailComponent detailComponent = createDetailComponent();
        JComponent center = tablePanel;
        if (detailComponent != null) {
            JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePanel, detailComponent);
            splitPane.setResizeWeight(0.7);
            center = splitPane;
        }

        setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        add(center, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);
        setDisplayName(getTabTitle());
        setToolTipText(getTabTooltip());
    }

    /** Puts the table model into the table panel; overrides call this first. */
    protected void initialTableModel() {
        tablePanel.setTableModel(tableModel);
    }

    protected JTextField getTxtQuickFilter() {
        return txtQuickFilter;
    }

    /** Reloads the rows: queryData in the background, then endDataLoad on the event thread. */
    public void refreshTc() {
        final int load = ++loadCount;
        final Vector<T> data = new Vector<T>();
        new SwingWorker<ErrorCode, Void>() {
            @Override
            protected ErrorCode doInBackground() {
                return queryData(data);
            }

            @Override
            protected void done() {
                if (load != loadCount) {
                    return;
                }
                try {
                    endDataLoad(get(), data);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException ex) {
                    ExceptionUtils.handleException(ex);
                }
            }
        }.execute();
    }

    /** Shows the rows (clearing the tip line) and a failed code's message. */
    protected void endDataLoad(ErrorCode errorCode, Vector<T> vevObj) {
        tipLabel.setText("");
        tableModel.initData(vevObj);
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }

    /** Tells that only the first maxRow rows are shown. */
    protected void showRowLimitTip(int maxRow) {
        tipLabel.setText(NbBundle.getMessage(AbstractTableTC.class, "rowLimitTip", String.valueOf(maxRow)));
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    private void applyQuickFilter() {
        String text = txtQuickFilter.getText().trim().toLowerCase();
        final String[] words = text.split("\\s+");
        final boolean andMode = Boolean.TRUE.equals(txtQuickFilter.getClientProperty("isAndMode"));
        TableRowSorter<?> sorter = (TableRowSorter<?>) tablePanel.getTable().getRowSorter();
        sorter.setRowFilter(text.isEmpty() ? null : new RowFilter<Object, Object>() {
            @Override
            public boolean include(Entry<?, ?> entry) {
                for (String word : words) {
                    boolean found = false;
                    for (int i = 0; i < entry.getValueCount() && !found; i++) {
                        found = entry.getStringValue(i).toLowerCase().contains(word);
                    }
                    if (found != andMode) {
                        return found;
                    }
                }
                return andMode;
            }
        });
    }
}
