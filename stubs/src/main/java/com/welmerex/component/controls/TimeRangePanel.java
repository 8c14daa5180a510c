// Stand-in for the maker's client library: a start and end date (or date-time) pair.
package com.welmerex.component.controls;

import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.interfaces.bean.DateRangeBean;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The start and end fields sit in the given number of columns (2: side by side). */
public class TimeRangePanel extends JPanel {

    private final DateRangeChoosers choosers;

    public TimeRangePanel(String title, boolean showTime, int columns, DateRangeBean range) {
        super(new GridLayout(0, columns, 12, 4));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(2, 4, 4, 4)));
        choosers = new DateRangeChoosers(showTime);
        add(labelled("Start:", choosers.start));
        add(labelled("End:", choosers.end));
        setDateRange(range);
    }

    private static JPanel labelled(String text, UDateChooser chooser) {
        JPanel panel = new JPanel(new BorderLayout(6, 0));
        panel.add(new JLabel(text), BorderLayout.WEST);
        panel.add(chooser);
        return panel;
    }

    public DateRangeBean getDateRange() {
        return choosers.getDateRange();
    }

    public void setDateRange(DateRangeBean range) {
        choosers.setDateRange(range);
    }

    /** The start must come before the end; tells the user when it does not. */
    public boolean checkValidation() {
        return choosers.checkOrder(this, "The start date must be earlier than the end date.");
    }
}
