/*
 * Base class for the two template category roots. Each subclass supplies getQueryType, and
 * getTableModel asks PmTemplDataProvider for all templates of that type, flattens each bean into a
 * six-column row (id, default flag, name, remark, creator, creation time) and wraps the rows in a
 * table model that reads each row's id from column 0. Column headers come from the resource
 * bundle, and getColumnWidth gives one width per column in the same order.
 */
package com.welmerex.pm.templ.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractTableNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.templ.PmTemplDataProvider;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

import org.openide.util.NbBundle;

/**
 * 指标基准模版的当前模版和历史模版的根节点的基类
 */
public abstract class AbstractTemplRootNode extends AbstractTableNode {
    
    private ResourceBundle bundle = NbBundle.getBundle(AbstractTemplRootNode.class);
    /**
     * The header order must match the column indices written in convertToArr and the widths in
     * getColumnWidth.
     */
    private final String[] columnNames = { bundle.getString("id"),
        bundle.getString("isDefault"),
        bundle.getString("name"),
        bundle.getString("remark"),
        bundle.getString("creator"),
        bundle.getString("createTime")
    };
    
    /**
     * Subclass constructors run after this one and call setUserObject again with their own label.
     */
    public AbstractTemplRootNode() {
        String ndoeUserObject = bundle.getString("node.historyTemplRoot");
        setUserObject(ndoeUserObject);
    }
    /**
     * 获取当前模版或历史模版的类别
     * @return int
     */
    protected abstract int getQueryType();
    
    @Override
    public AbstractTreeTcTableModel getTableModel() {
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)getDataProvider();
        final String[] colNames = getTableModelColumnIdentifiers();
        //获取数据项
        final Vector<PmQueryTmplBean> templateDataVector = dataProvider.getAllTempl(getQueryType());
        final Object[][] templateDataArray = convertToArr(templateDataVector);

        final AbstractTreeTcTableModel dm = new AbstractTreeTcTableModel(templateDataArray, colNames) {

            @Override
            public int getObjectIdByRow(int row) {
                // The column-0 value is turned into text and parsed; for example, an Integer 42
                // becomes "42" and then 42.
                return Integer.valueOf(getValueAt(row, 0) + "");
            }

        };
        return dm;
    }
    
    /**
     * 转换数据
     * @param templVec List<PmQueryTmplBean>
     * @return Object[][]
     */
    private Object[][] convertToArr(List<PmQueryTmplBean> templVec) {
        //表头
        final String[] colNames = getTableModelColumnIdentifiers();
        //表体
        final Object[][] data = new Object[templVec.size()][colNames.length];
        
        // Rows are filled in iteration order; an empty vector produces a zero-row array and an
        // empty table.
        int i = 0;
        for (PmQueryTmplBean templ : templVec) {
            data[i][0] = templ.getId();
            // The bean's flag is stored directly, so column 1 holds a Boolean.
            data[i][1] = templ.isDefaultTempl();
            data[i][2] = templ.getName();
            data[i][3] = templ.getRemark();
            data[i][4] = templ.getCreator();
            data[i][5] = templ.getCreateDataTime();
            i++;
        }
        return data;
    }
    
    

    private String[] getTableModelColumnIdentifiers() {
        return columnNames;
    }

    @Override
    public Icon getIcon() {
        return IconFactory.getImageIcon("com/welmerex/pm/icons/task_root.png");
    }

    @Override
    public int[] getColumnWidth() {
        // Six widths, one for each entry of columnNames, in the same order.
        return new int[] { 100, 150, 250, 550, 250, 250 };
    }
}
