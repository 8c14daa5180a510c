// Stand-in for the maker's client library: a start and end date (or date-time) pair.
package com.welmerex.component.controls;

import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.interfaces.bean.DateRangeBean;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** The start and end fields sit in the given number of columns (2: side by side). */
public class TimeRangePanel extends JPanel {

    private final UDateChooser startChooser;

    private final UDateChooser endChooser;

    public TimeRangePanel(String title, boolean showTime, int columns, DateRangeBean range) {
        super(new GridLayout(0, columns, 12, 4));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(2, 4, 4, 4)));
        startChooser = showTime ? new UDateChooser() : new UDateChooser(true, false);
        endChooser = showTime ? new UDateChooser() : new UDateChooser(true, false);
        add(labelled("Start:", startChooser));
        add(labelled("End:", endChooser));
        setDateRange(range);
    }

    private static JPanel labelled(String text, UDateChooser chooser) {
        JPanel panel = new JPanel(new BorderLayout(6, 0));
        panel.add(new JLabel(text), BorderLayout.WEST);
        panel.add(chooser);
        return panel;
    }

    public DateRangeBean getDateRange() {
        DateRangeBean range = new DateRangeBean();
        range.setStartDate(startChooser.getDate());
        range.setEndDate(endChooser.getDate());
        return range;
    }

    public void setDateRange(DateRangeBean range) {
        if (range != null) {
            startChooser.setDate(range.getStartDate());
            endChooser.setDate(range.getEndDate());
        }
    }

    /** The start must come before the end; tells the user when it does not. */
    public boolean checkValidation() {
        if (!startChooser.getDate().before(endChooser.getDate())) {
            JOptionPane.showMessageDialog(this, "The start date must be earlier than the end date.");
            startChooser.requestFocusInWindow();
            return false;
        }
        return true;
    }
}
