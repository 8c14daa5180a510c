/*
 * Builds a panel that shows a performance table with a toolbar above it and a red tip label beside
 * it. The header's right-click menu opens a column chooser and the table-setting items. The
 * constructor wraps the given model in an FHTable through createTable, which also wires the header
 * menu. It then places the toolbar at the top and the panel from TableUtil in the centre. The
 * table and model fields are set once there and read back through getTable and getModel, and tips
 * are shown by setting the red label's text.
 */
package com.welmerex.pm.component;

import com.welmerex.component.abstractcomponent.TableUtil;
import com.welmerex.component.controls.TableSettingPopupMenuCustomizer;
import com.welmerex.component.dialog.TableColumnChooserUtil;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.factory.ToolBarFactory;
import com.welmerex.component.table.FHTable;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.tabletopcomponent.AbstractTableTC;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JidePopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.openide.util.NbBundle;

public class CurrentPmGroupTableLayer extends PmGroupTableLayer {
    private static final long serialVersionUID = 8899903481012963976L;

    private FHTable           table;

    private NormalTableModel  model;

    private JLabel            redTipLabel;

    /**
     * Identifier handed to TableSettingPopupMenuCustomizer for this table; nothing else here reads
     * it.
     */
    private final static String      TABLE_PERF_CURRENTPM = "CurrentPmTable";//$NON-NLS-1$

    /**
     * Strings come from the bundle of AbstractTableTC, so the tableColSelect key must exist there
     * or getString throws MissingResourceException.
     */
    private ResourceBundle    bundle                = NbBundle.getBundle(AbstractTableTC.class);

    public CurrentPmGroupTableLayer(TableModel dm) {
        this(dm, ""); //$NON-NLS-1$
    }

    public CurrentPmGroupTableLayer(TableModel dm, String menuPath) {
        this(dm, menuPath, true);
    }

    public CurrentPmGroupTableLayer(TableModel dm, String menuPath, boolean needTemplate,
            JButton... buttons) {
        // The superclass constructor runs first; the table, layout and red label are built only
        // after it returns.
        super(dm, menuPath, needTemplate, buttons);

        // createTable builds a table only for a NormalTableModel; for any other model, table and
        // model stay null.
        table = createTable(dm);
        setLayout(new BorderLayout());
        redTipLabel = JLabelFactory.createLabel();
        // A 6-pixel left inset keeps the red text off the panel edge.
        redTipLabel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        redTipLabel.setForeground(Color.red);

        JPanel tablePanel = TableUtil.getTablePanelWithRedTip(table, menuPath, redTipLabel, buttons);
        add(ToolBarFactory.createToolBar(null, table), BorderLayout.NORTH);
        add(tablePanel, BorderLayout.CENTER);
    }

    @Override
    public void showRowLimitTip() {
        // Shows the message ErrorCodeUtil returns for the fixed code (2, 8) in the red label,
        // replacing any earlier tip.
        redTipLabel.setText(ErrorCodeUtil.getErrorMsg(new ErrorCode(2, 8L)));
    }

    @Override
    public void showRedTip(String tip) {
        // Overwrites the label text, so passing an empty string clears the tip.
        redTipLabel.setText(tip);
    }

    @Override
    public NormalTableModel getModel() {
        return model;
    }

    @Override
    public FHTable getTable() {
        return table;
    }

    private FHTable createTable(TableModel dm) {
        // The table == null guard makes a second call return the existing table instead of
        // building another; a model that is not a NormalTableModel just returns the current value,
        // which is null on the first call.
        if (table == null && dm instanceof NormalTableModel) {
            model = (NormalTableModel) dm;
            table = new FHTable(model);
            // Must run after table is assigned, because the menu wiring reads the table field to
            // reach its header.
            registerTableHeadPopupMenu();
            // The auto row sorter lets a header click sort rows, so view and model row indices can
            // differ afterwards.
            table.setAutoCreateRowSorter(true);
            TableFactory.initialTableSetting(table);
        }
        return table;
    }

    /**
     * Builds one popup menu for the table header, holding first the column-chooser item and then
     * the items TableSettingPopupMenuCustomizer adds. It shows the menu when the header is pressed
     * or released with the right button held.
     */
    protected void registerTableHeadPopupMenu() {
        final JPopupMenu tblSettingPopupMenu = new JPopupMenu();
        AbstractAction tblSettingAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Returns quietly when model is null instead of opening the chooser.
                if (model == null) {
                    return;
                }
                TableColumnChooserUtil.showColumnChooserDialog(table);
            }
        };
        JMenuItem menuitemTableSet = JMenuItemFactory.createMenuItem(
                bundle.getString("tableColSelect"), null, tblSettingAction); //$NON-NLS-1$
        tblSettingPopupMenu.add(menuitemTableSet);

        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // getModifiersEx carries the buttons held at the time of the event, and
                // BUTTON3_DOWN_MASK picks out the right button.
                if ((e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) != 0) {
                    tblSettingPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }

            public void mouseReleased(MouseEvent e) {
                if ((e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) != 0) {
                    tblSettingPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        TableSettingPopupMenuCustomizer tableSettingsMenu = new TableSettingPopupMenuCustomizer(
         TABLE_PERF_CURRENTPM, table,
        new TableSettingPopupMenuCustomizer.IRestoreSetting() {
            @Override
            public void restore() {
                // Restoring the settings notifies the model's listeners that its structure
                // changed, so the table can rebuild its columns from the model.
                model.fireTableStructureChanged();

            }

            @Override
            public String getSetting(JTable t) {
                return null;
            }

            @Override
            public boolean applySetting(JTable t, String setting) {
                boolean bok = false;
                return bok;
            }

        });
         // Appends the customizer's items after the column-chooser item in the same popup.
         tableSettingsMenu.addMenuItemToPopupMenu(tblSettingPopupMenu);
    }
    
    
    
    /**
     * Quick filter field whose context menu is the default one minus its last three entries.
     */
    static class MyQuickTableFilterField extends QuickTableFilterField {
        
        
        
        private static final long serialVersionUID = -2950092105661950990L;

        public MyQuickTableFilterField(DefaultGroupTableModel groupTableModel) {
            super(groupTableModel);
        }

        public MyQuickTableFilterField() {
            super();
        }
        
        @Override
        protected JidePopupMenu createContextMenu() {
            JidePopupMenu menu = super.createContextMenu();
            Component[] comps = menu.getComponents();
            int size = comps.length;
            // Removing at size-1, then size-2, then size-3 drops the last three items in turn,
            // because each removal leaves earlier indices unchanged. A menu with fewer than three
            // components makes remove throw.
            menu.remove(size - 1);
            menu.remove(size - 2);
            menu.remove(size - 3);
            return menu;
        }
        
    }

}
