/*
 * Converts Mbit/s performance values shown in an FHTable to MByte/s by dividing by 8, writing the
 * results back into the NormalTableModel. createContextAwareInstance enables the action when a
 * visible row holds a cell containing "Mbit/s". It hides the action unless the table's
 * "pm_data_unit_type" property is "Mbit/s". actionPerformed rewrites both the values and their
 * unit cells, then sets that property to "MByte/s", so this action and ChangeByteToBitAction take
 * turns as the visible choice.
 */
package com.welmerex.pm.actions;

import com.welmerex.component.action.AbstractFHTableAction;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.table.FHTable;
import com.welmerex.component.table.NormalTableModel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.table.TableModel;

import org.openide.util.Lookup;

public class ChangeBitToByteAction extends AbstractFHTableAction {

    public ChangeBitToByteAction() {
        putValue(Action.NAME, ResourceManager.getMessage(getClass(), "ChangeBitToByteAction"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FHTable table = (FHTable)getTable();
        TableModel model = table.getModel();
        // Only a NormalTableModel is written to; any other model leaves the table unchanged.
        if(! (model instanceof NormalTableModel)){
            return;
        }
        NormalTableModel norModel = (NormalTableModel)model;
        int colCount = table.getColumnCount();
        int rowCount = table.getRowCount();

        // Only view rows are visited, each mapped through getRealRow to its model row before
        // reading or writing.
        for (int i = 0; i < rowCount; i++) {
            int realRow = table.getRealRow(i);
            for (int j = 0; j < colCount; j++) {
                Object cellData = norModel.getValueAt(realRow, j);
                if (cellData != null && cellData.toString().contains("Mbit/s")) {
                    // In the "pm_compare" layout, the unit cell is followed by numeric columns
                    // that must all hold Double values, or the cast fails; e.g. "Mbit/s" with 16.0
                    // and 8.0 becomes "MByte/s" with 2.0 and 1.0.
                    if("pm_compare".equals(table.getClientProperty("pm_table_type"))){
                        //分组列表
                        for (int k = j + 1; k < colCount; k++) {
                            double pmValue = (Double)norModel.getValueAt(realRow, k);
                            pmValue = changeBitToBytes(pmValue);
                            norModel.setValueAt(pmValue, realRow, k);
                        }
                        String codeUnit = norModel.getValueAt(realRow, j).toString();
                        codeUnit = codeUnit.replace("Mbit/s", "MByte/s");
                        norModel.setValueAt(codeUnit, realRow, j);
                    }else{
                        //常规列表
                        String pmValue = changeBitToBytes(norModel.getValueAt(realRow, j - 1).toString());
                        norModel.setValueAt("MByte/s", realRow, j);
                        norModel.setValueAt(pmValue, realRow, j - 1);
                    }
                }
            }
        }
        // Recording the new unit makes the next context instance hide this action and lets the
        // reverse action show.
        table.putClientProperty("pm_data_unit_type", "MByte/s");
    }
    
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        Action action = super.createContextAwareInstance(actionContext);
        action.setEnabled(isMbitUnit());
        String unitType = (String)getTable().getClientProperty("pm_data_unit_type");
        action.putValue("shouldHidden", ("Mbit/s".equals(unitType) ? null : ""));
        return action;
    }
    
    private boolean isMbitUnit(){
        FHTable table = (FHTable)getTable();
        TableModel model = table.getModel();
        if(model instanceof NormalTableModel){
            NormalTableModel norModel = (NormalTableModel)model;
            int rowCount = table.getRowCount();
            // An empty table leaves the action disabled.
            if(rowCount == 0) return false;
            int colCount = norModel.getColumnCount();
            for (int i = 0; i < rowCount; i++) {
                int realRow = table.getRealRow(i);
                for (int j = 0; j < colCount; j++) {
                    Object cellData = norModel.getValueAt(realRow, j);
                    if (cellData != null && cellData.toString().contains("Mbit/s")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Parses the text as a double, so non-numeric text throws NumberFormatException; e.g. "12"
     * gives "1.5".
     */
    private String changeBitToBytes(String bits){
        return String.valueOf(Double.valueOf(bits) / 8D);
    }
    
    private double changeBitToBytes(double bits){
        return bits / 8D;
    }

}
