// Stand-in for the maker's client library: the start and end choosers of the time panels.
package com.welmerex.component.controls;

import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.interfaces.bean.DateRangeBean;

import java.awt.Component;

import javax.swing.JOptionPane;

/** A start and an end chooser, read and written together as a DateRangeBean. */
final class DateRangeChoosers {

    final UDateChooser start;

    final UDateChooser end;

    /** Both show the date, and the time of day too when showTime. */
    DateRangeChoosers(boolean showTime) {
        start = new UDateChooser(true, showTime);
        end = new UDateChooser(true, showTime);
    }

    DateRangeBean getDateRange() {
        DateRangeBean range = new DateRangeBean();
        range.setStartDate(start.getDate());
        range.setEndDate(end.getDate());
        return range;
    }

    /** Null leaves both choosers as they are. */
    void setDateRange(DateRangeBean range) {
        if (range != null) {
            start.setDate(range.getStartDate());
            end.setDate(range.getEndDate());
        }
    }

    /** True when the start comes before the end; otherwise shows message over parent and focuses the start. */
    boolean checkOrder(Component parent, String message) {
        if (!start.getDate().before(end.getDate())) {
            JOptionPane.showMessageDialog(parent, message);
            start.requestFocusInWindow();
            return false;
        }
        return true;
    }

    void setEnabled(boolean enabled) {
        start.setEnabled(enabled);
        end.setEnabled(enabled);
    }
}
