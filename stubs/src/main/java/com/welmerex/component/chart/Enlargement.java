// Stand-in for the maker's client library: the rows (series) and the item a chart renderer draws enlarged.
package com.welmerex.component.chart;

import com.welmerex.component.util.ArrayUtils;

import java.util.Arrays;

/** The setters run onChange (the renderer's fireChangeEvent) only when something changed. */
public final class Enlargement {

    private final Runnable onChange;
    private int row = -1;
    private int column = -1;
    private int[] rows = new int[0];

    public Enlargement(Runnable onChange) {
        this.onChange = onChange;
    }

    /** -1, -1 clears it. */
    public void setItem(int row, int column) {
        if (row != this.row || column != this.column) {
            this.row = row;
            this.column = column;
            onChange.run();
        }
    }

    public void setRows(int[] rows) {
        if (!Arrays.equals(this.rows, rows)) {
            this.rows = rows.clone();
            onChange.run();
        }
    }

    public boolean isItem(int row, int column) {
        return row == this.row && column == this.column;
    }

    public boolean isRow(int row) {
        return ArrayUtils.isInArray(rows, row);
    }
}
