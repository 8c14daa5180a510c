/*
 * Table cell renderer that right-aligns numbers and formats them with the default locale's
 * NumberFormat, created on first use; strings are shown unchanged and null shows as empty text.
 */
package com.welmerex.pm;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 用于表格中浮点数的显示
 */
public class PmDoubleRenderer extends DefaultTableCellRenderer.UIResource {

    private NumberFormat formatter;
    
    public PmDoubleRenderer() { 
        super(); 
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public void setValue(Object value) {
        if (value instanceof String)
        {
            setText(value.toString());
            return;
        }
        if (formatter == null) {  
            formatter = NumberFormat.getInstance();
        }
        setText((value == null) ? "" : formatter.format(value));
    }
}
