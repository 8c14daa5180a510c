/*
 * Top node of the template tree. Its table summarises the two categories: one row for current
 * templates, counted from getAllTempl(1), and one for history templates, counted from
 * getAllTempl(0), each with a description. getObjectIdByRow maps these rows to ids 300 and 200,
 * the ids that CurrentTemplRootNode and HistoryTemplRootNode return. The node has no buttons,
 * empty menu paths, and its own id 100.
 */
package com.welmerex.pm.templ.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.treetopcomponent.AbstractRootNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.pm.templ.PmTemplDataProvider;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;

import org.openide.util.NbBundle;

/**
 * 基准模版的根节点
 */
public class RootNode extends AbstractRootNode {
    private ResourceBundle bundle = NbBundle.getBundle(RootNode.class);
    public RootNode(AbstractTreeTopComponent tc) {
        super(tc);
        setUserObject(bundle.getString("node.root"));
    }

    @Override
    protected JTable createNodeTable(AbstractTreeTcTableModel nodeTableModel) {
        final JTable nodeTable = TableFactory.createTable(nodeTableModel);
        // With no row sorter, view rows match model rows, so row 0 is always the current-template
        // row.
        nodeTable.setAutoCreateRowSorter(false);
        return nodeTable;
    }

    @Override
    public String getTableMenuPath() {
        return "";
    }
    /**
     * 获取表模型
     */
    @Override
    public AbstractTreeTcTableModel getTableModel() {
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)getTc().getDataProvider();        
        // Only the sizes are used, and they appear as text in the total column.
        final int templSize = dataProvider.getAllTempl(0).size();
        final int curTemplSize = dataProvider.getAllTempl(1).size();
        final String[] columnNames = {
            bundle.getString("type"),
            bundle.getString("total"),
            bundle.getString("desc")
        };
        
        final Object[][] data = {
            {
                bundle.getString("node.currentTemplRoot"),
                String.valueOf(curTemplSize),
                bundle.getString("desc.currentTemplRoot")
            },
            {
                bundle.getString("node.historyTemplRoot"),
                String.valueOf(templSize),
                bundle.getString("desc.historyTemplRoot")
            }
        };
        final AbstractTreeTcTableModel dm = new AbstractTreeTcTableModel(data, columnNames) {

            @Override
            public int getObjectIdByRow(int row) {
                // Row 0 is the current-template summary and row 1 the history summary; any other
                // row returns 0.
                if (0 == row) {
                    return 300;
                } else if (1 == row) {
                    return 200;
                } else {
                    return 0;
                }
            }

        };
        return dm;
    }

    @Override
    public JButton[] getButtons() {
        // Returns an empty array rather than null.
        return new JButton[0];
    }

    @Override
    public Icon getIcon() {
        return IconFactory.getImageIcon("com/welmerex/pm/icons/collect_root.png");
    }

    @Override
    public String getPopupMenuPath() {
        return "";
    }

    @Override
    public int[] getColumnWidth() {
        // Widths for the type, total and description columns.
        return new int[] { 200, 50, 600 };
    }


    @Override
    public int getId() {
        return 100;
    }

}
