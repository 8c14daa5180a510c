/*
 * Builds the root node of the collect task list and the table shown for it, with one row per task
 * from CollectTaskDataProvider.getAllTasks. getTableModel picks one of five column layouts from
 * the pmDatatypeAdd and pmDataAnyTypeAdd platform parameters, and from isGearsTM when neither is
 * set. Each layout has a converter that fills cells in the same order as its header array. Every
 * converter puts the task id in column 0, and the table model parses it back to find the task for
 * a row.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.treetopcomponent.AbstractTableNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TaskRootNode extends AbstractTableNode {

    public static final int NODE_TYPE = -2;

    /**
     * Headers and the node label are read from the bundle of CollectRootNode, so every key used
     * below must exist there or getString throws MissingResourceException.
     */
    private ResourceBundle bundle = NbBundle.getBundle(CollectRootNode.class);

    /**
     * Default layout of 8 columns with the is15 and is24 flags at indexes 3 and 4, filled by
     * convertToArr.
     */
    private String[] columnNames = new String[] {
            bundle.getString("index"), bundle.getString("name"), bundle.getString("isEnabled"),
            bundle.getString("is15"), bundle.getString("is24"), bundle.getString("taskType"),
            bundle.getString("neType"), bundle.getString("remark")
    };

    /**
     * Same 8-column shape as columnNames with isOneHour in place of is15, filled by
     * convertToOneHourArr.
     */
    private String[] oneHourColumnNames = new String[] {
            bundle.getString("index"), bundle.getString("name"), bundle.getString("isEnabled"),
            bundle.getString("isOneHour"), bundle.getString("is24"), bundle.getString("taskType"),
            bundle.getString("neType"), bundle.getString("remark")
    };

    /**
     * Layout of 10 columns with four flags (is5, is15, is30, is24) at indexes 3 to 6, filled by
     * convertToArr4.
     */
    private String[] columnNames4 = new String[] {
            bundle.getString("index"), bundle.getString("name"), bundle.getString("isEnabled"),
            bundle.getString("is5"),bundle.getString("is15"), bundle.getString("is30"),
            bundle.getString("is24"), bundle.getString("taskType"),
            bundle.getString("neType"), bundle.getString("remark")
    };

    /**
     * Layout of 11 columns holding the four flags of columnNames4 plus isAny at index 7, filled by
     * convertToArr5.
     */
    private String[] columnNames5 = new String[] {
            bundle.getString("index"), bundle.getString("name"), bundle.getString("isEnabled"),
            bundle.getString("is5"),bundle.getString("is15"), bundle.getString("is30"),
            bundle.getString("is24"), bundle.getString("isAny"), bundle.getString("taskType"),
            bundle.getString("neType"), bundle.getString("remark")
    };

    /**
     * Layout of 9 columns with is15, is24 and isAny at indexes 3 to 5, filled by convertToArr3.
     */
    private String[] columnNames3 = new String[] {
            bundle.getString("index"), bundle.getString("name"), bundle.getString("isEnabled"),
            bundle.getString("is15"), bundle.getString("is24"), bundle.getString("isAny"),
            bundle.getString("taskType"), bundle.getString("neType"), bundle.getString("remark")
    };

    private ResourceBundle bundleAction = NbBundle.getBundle(AddCollectTaskAction.class);

    /**
     * The buttons are created once per node and reused; getButtons only resets whether they are
     * enabled.
     */
    private JButton btnAddTask = JButtonFactory.createButton(bundleAction.getString("addCollectTask"));
    private JButton btnDeleteTask = JButtonFactory.createButton(bundleAction.getString("delete"));

    public TaskRootNode() {
        setUserObject(bundle.getString("node.taskRoot"));
    }
    
    /**
     * The table's popup menu has its own path, separate from the node menu path returned by
     * getPopupMenuPath.
     */
    public String getTableMenuPath() {
        return "Popup/Pm/TaskTable";
    }

    public AbstractTreeTcTableModel getTableModel() {
        CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)getDataProvider();
        AbstractTreeTcTableModel dm;
        // The branches are tried in order: both parameters give the 11-column layout,
        // pmDatatypeAdd alone gives 10 columns and pmDataAnyTypeAdd alone gives 9. The first
        // matching branch returns at once.
        if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
              && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
             dm = new AbstractTreeTcTableModel(
                     convertToArr5(dataProvider.getAllTasks()), columnNames5) {
                 // Column 0 holds the boxed task id written by the converter, so converting it
                 // through its string form gives the int id for the row back.
                 public int getObjectIdByRow(int row) {
                     return Integer.valueOf(this.getValueAt(row, 0) + "").intValue();
                 }
             };
             return dm;
        }

        if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && !PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
             dm = new AbstractTreeTcTableModel(
                     convertToArr4(dataProvider.getAllTasks()), columnNames4) {
                 public int getObjectIdByRow(int row) {
                     return Integer.valueOf(this.getValueAt(row, 0) + "").intValue();
                 }
             };
             return dm;
        }

        if (!PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
             dm = new AbstractTreeTcTableModel(
                     convertToArr3(dataProvider.getAllTasks()), columnNames3) {
                 public int getObjectIdByRow(int row) {
                     return Integer.valueOf(this.getValueAt(row, 0) + "").intValue();
                 }
             };
             return dm;
        }

        // Reached only when neither parameter is true: isGearsTM selects the one-hour layout, and
        // otherwise the default layout is used.
        if (PlatFormLoaderFilter.isGearsTM()) {
            dm = new AbstractTreeTcTableModel(
                    convertToOneHourArr(dataProvider.getAllTasks()),
                    oneHourColumnNames) {
                public int getObjectIdByRow(int row) {
                    return Integer.valueOf(this.getValueAt(row, 0) + "").intValue();
                }
            };
        } else {
            dm = new AbstractTreeTcTableModel(
                    convertToArr(dataProvider.getAllTasks()),
                    columnNames) {
                public int getObjectIdByRow(int row) {
                    return Integer.valueOf(this.getValueAt(row, 0) + "").intValue();
                }
            };
        }
        return dm;
    }

    /**
     * 第四种类型表格
     */
    private Object[][] convertToArr4(List<CollectTaskBean> lstTaskBeans) {
        // Each row is as wide as the header array, so a cell index of 10 or more would throw
        // ArrayIndexOutOfBoundsException; this converter writes indexes 0 to 9.
        Object[][] data = new Object[lstTaskBeans.size()][columnNames4.length];
        int i = 0;
        // The CM static data provider is looked up once per conversion and turns each task's NE
        // type id into the NE type cell.
        ICmStaticDataProvider cmStaticDataProvider =
                Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        for (CollectTaskBean taskBean : lstTaskBeans) {
            data[i][0] = taskBean.getId();
            data[i][1] = taskBean.getName();
            data[i][2] = taskBean.isIsEnabled();
            // Each flag is true when the dataType string contains the code followed by a comma.
            // For dataType "5,1,2," this gives is5 true, is15 true, is30 false and is24 true. The
            // comma is required, so a final code written without one, as in "5,2", is not matched.
            if (taskBean.getDataType().indexOf("5,") != -1) {
                data[i][3] = true;
            } else {
                data[i][3] = false;
            }
            if (taskBean.getDataType().indexOf("1,") != -1) {
                data[i][4] = true;
            } else {
                data[i][4] = false;
            }
            if (taskBean.getDataType().indexOf("6,") != -1) {
                data[i][5] = true;
            } else {
                data[i][5] = false;
            }
            if (taskBean.getDataType().indexOf("2,") != -1) {
                data[i][6] = true;
            } else {
                data[i][6] = false;
            }
            // The task type number is shown as the name from PmStaticData, not as the raw value.
            data[i][7] = PmStaticData.getCollectTaskTypeName(taskBean.getTaskType());
            data[i][8] = cmStaticDataProvider.getNETypeById(taskBean.getNeType());
            data[i][9] = taskBean.getRemark();
            i++;
        }
        return data;
    }

    /**
     * 第五种类型表格
     */
    private Object[][] convertToArr5(List<CollectTaskBean> lstTaskBeans) {
        // Sized from the 11-entry columnNames5, so indexes 0 to 10 are valid.
        Object[][] data = new Object[lstTaskBeans.size()][columnNames5.length];
        int i = 0;
        ICmStaticDataProvider cmStaticDataProvider =
                Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        for (CollectTaskBean taskBean : lstTaskBeans) {
            data[i][0] = taskBean.getId();
            data[i][1] = taskBean.getName();
            data[i][2] = taskBean.isIsEnabled();
            if (taskBean.getDataType().indexOf("5,") != -1) {
                data[i][3] = true;
            } else {
                data[i][3] = false;
            }
            if (taskBean.getDataType().indexOf("1,") != -1) {
                data[i][4] = true;
            } else {
                data[i][4] = false;
            }
            if (taskBean.getDataType().indexOf("6,") != -1) {
                data[i][5] = true;
            } else {
                data[i][5] = false;
            }
            if (taskBean.getDataType().indexOf("2,") != -1) {
                data[i][6] = true;
            } else {
                data[i][6] = false;
            }

            // Code "7," sets isAny at index 7, which moves task type, NE type and remark to
            // indexes 8 to 10.
            if (taskBean.getDataType().indexOf("7,") != -1) {
                data[i][7] = true;
            } else {
                data[i][7] = false;
            }

            data[i][8] = PmStaticData.getCollectTaskTypeName(taskBean.getTaskType());
            data[i][9] = cmStaticDataProvider.getNETypeById(taskBean.getNeType());
            data[i][10] = taskBean.getRemark();
            i++;
        }
        return data;
    }

    /**
     * 第三种类型表格
     */
    private Object[][] convertToArr3(List<CollectTaskBean> lstTaskBeans) {
        Object[][] data = new Object[lstTaskBeans.size()][columnNames3.length];
        int i = 0;
        ICmStaticDataProvider cmStaticDataProvider =
                Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        for (CollectTaskBean taskBean : lstTaskBeans) {
            data[i][0] = taskBean.getId();
            data[i][1] = taskBean.getName();
            data[i][2] = taskBean.isIsEnabled();

            // The 9-column layout has no is5 or is30 cells, so codes "5," and "6," are ignored
            // here; "1," sets index 3, "2," sets index 4 and "7," sets index 5.
            if (taskBean.getDataType().indexOf("1,") != -1) {
                data[i][3] = true;
            } else {
                data[i][3] = false;
            }

            if (taskBean.getDataType().indexOf("2,") != -1) {
                data[i][4] = true;
            } else {
                data[i][4] = false;
            }

            if (taskBean.getDataType().indexOf("7,") != -1) {
                data[i][5] = true;
            } else {
                data[i][5] = false;
            }

            data[i][6] = PmStaticData.getCollectTaskTypeName(taskBean.getTaskType());
            data[i][7] = cmStaticDataProvider.getNETypeById(taskBean.getNeType());
            data[i][8] = taskBean.getRemark();
            i++;
        }
        return data;
    }


    /**
     * 原始类型的表格
     */
    private Object[][] convertToArr(List<CollectTaskBean> lstTaskBeans) {
        Object[][] data = new Object[lstTaskBeans.size()][columnNames.length];
        int i = 0;
        ICmStaticDataProvider cmStaticDataProvider =
                Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        for (CollectTaskBean taskBean : lstTaskBeans) {
            data[i][0] = taskBean.getId();
            data[i][1] = taskBean.getName();
            data[i][2] = taskBean.isIsEnabled();
            // Only codes "1," (is15) and "2," (is24) are shown; for dataType "2," the row gets
            // is15 false and is24 true.
            if (taskBean.getDataType().indexOf("1,") != -1) {
                data[i][3] = true;
            } else {
                data[i][3] = false;
            }
            if (taskBean.getDataType().indexOf("2,") != -1) {
                data[i][4] = true;
            } else {
                data[i][4] = false;
            }
            data[i][5] = PmStaticData.getCollectTaskTypeName(taskBean.getTaskType());
            data[i][6] = cmStaticDataProvider.getNETypeById(taskBean.getNeType());
            data[i][7] = taskBean.getRemark();
            i++;
        }
        return data;
    }

    /**
     * 一小时粒度的表格
     */
    private Object[][] convertToOneHourArr(List<CollectTaskBean> lstTaskBeans) {
        // Sized from columnNames, which has the same 8 entries as oneHourColumnNames, so the cells
        // line up with the one-hour headers.
        Object[][] data = new Object[lstTaskBeans.size()][columnNames.length];
        int i = 0;
        ICmStaticDataProvider cmStaticDataProvider =
                Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        for (CollectTaskBean taskBean : lstTaskBeans) {
            data[i][0] = taskBean.getId();
            data[i][1] = taskBean.getName();
            data[i][2] = taskBean.isIsEnabled();
            // Code "8," fills the isOneHour cell where the default layout shows is15 from "1,".
            if (taskBean.getDataType().indexOf("8,") != -1) {
                data[i][3] = true;
            } else {
                data[i][3] = false;
            }
            if (taskBean.getDataType().indexOf("2,") != -1) {
                data[i][4] = true;
            } else {
                data[i][4] = false;
            }
            data[i][5] = PmStaticData.getCollectTaskTypeName(taskBean.getTaskType());
            data[i][6] = cmStaticDataProvider.getNETypeById(taskBean.getNeType());
            data[i][7] = taskBean.getRemark();
            i++;
        }
        return data;
    }

    public JButton[] getButtons() {
        // Add is enabled only when the current user has permission code 660001. Delete is set
        // disabled on every call.
        btnAddTask.setEnabled(CurrentUser.isHasPermission(660001));
        btnDeleteTask.setEnabled(false);

        return new JButton[] {btnAddTask, btnDeleteTask};
    }

    /**
     * The root icon is loaded through IconFactory on each call instead of being held in a static
     * field as TaskNode does.
     */
    public Icon getIcon() {
        return IconFactory.getImageIcon("com/welmerex/pm/icons/task_root.png");
    }
    
    public String getPopupMenuPath() {
        return "Popup/Pm/TaskRootNode";
    }

    public int[] getColumnWidth() {
        Map<String, String> layoutMap = PlatFormLoaderFilter.getLayoutMap();
        // Only the literal value "+" selects the wider layout. Its 10 or 11 widths match the
        // columnNames4 or columnNames5 layout, and the 8 or 9 widths match columnNames,
        // oneHourColumnNames or columnNames3.
        boolean anyType = PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd");
        if (layoutMap.containsKey("pmDatatypeAdd")
                && "+".equals(layoutMap.get("pmDatatypeAdd"))) {
            // With anyType, one more width-40 column for isAny comes before the 120-wide task type
            // column.
            if (anyType) {
                return new int[] {40, 120, 40, 40, 40, 40, 40, 40, 120, 80, 300};
            }
            return new int[] {40, 120, 40, 40, 40, 40, 40, 120, 80, 300};
        } else {
            if (anyType) {
                return new int[] {40, 120, 40, 40, 40, 40, 120, 80, 300};
            }
            return new int[] {40, 120, 40, 40, 40, 120, 80, 300};
        }
    }

    /**
     * The root reports the constant NODE_TYPE (-2) as its id, not a task id.
     */
    public int getId() {
        return NODE_TYPE;
    }
}
