// Stand-in for the maker's client library: the query time choice, either the last N minutes or an explicit date range.
package com.welmerex.component.controls;

import com.welmerex.interfaces.bean.DateRangeBean;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class TimeQueryPanel extends JPanel {

    /** Minutes offered after reset: one day. */
    private static final int DEFAULT_MINUTES = 24 * 60;

    private final JRadioButton rbtLast = new JRadioButton("Last");

    private final JSpinner spiMinutes = new JSpinner(new SpinnerNumberModel(DEFAULT_MINUTES, 1, Integer.MAX_VALUE, 1));

    private final JRadioButton rbtRange = new JRadioButton("From");

    private final DateRangeChoosers choosers = new DateRangeChoosers(true);

    public TimeQueryPanel(String title) {
        super(new FormLayout("p, 3dlu, 90dlu, 3dlu, p, 3dlu, 90dlu, 0:g", "p, 4dlu, p"));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(2, 4, 4, 4)));
        ButtonGroup group = new ButtonGroup();
        group.add(rbtLast);
        group.add(rbtRange);
        rbtLast.addItemListener(e -> updateEnabled());

        CellConstraints cc = new CellConstraints();
        add(rbtLast, cc.xy(1, 1));
        add(spiMinutes, cc.xy(3, 1));
        add(new JLabel("minutes"), cc.xy(5, 1));
        add(rbtRange, cc.xy(1, 3));
        add(choosers.start, cc.xy(3, 3));
        add(new JLabel("to"), cc.xy(5, 3));
        add(choosers.end, cc.xy(7, 3));
        reset();
    }

    /** True when "last N minutes" is chosen, false for the date range. */
    public boolean isLastTimeChecked() {
        return rbtLast.isSelected();
    }

    public void setLastTimeChecked(boolean checked) {
        if (checked) {
            rbtLast.setSelected(true);
        } else {
            rbtRange.setSelected(true);
        }
        updateEnabled();
    }

    public int getTimeFromNowInMinutes() {
        try {
            spiMinutes.commitEdit();
        } catch (ParseException ex) {
            // The spinner keeps its last valid value.
        }
        return ((Number) spiMinutes.getValue()).intValue();
    }

    public void setTimeFromNowInMinutes(int minutes) {
        spiMinutes.setValue(Math.max(1, minutes));
    }

    public DateRangeBean getDateRange() {
        return choosers.getDateRange();
    }

    public void setDateRange(DateRangeBean range) {
        choosers.setDateRange(range);
    }

    /** For a date range the start must come before the end; tells the user when it does not. */
    public boolean checkValidation() {
        return isLastTimeChecked() || choosers.checkOrder(this, "The start time must be earlier than the end time.");
    }

    /** Back to the last day: "last" chosen with one day of minutes, the range ending now. */
    public void reset() {
        Date now = new Date();
        spiMinutes.setValue(DEFAULT_MINUTES);
        choosers.start.setDate(new Date(now.getTime() - DEFAULT_MINUTES * 60_000L));
        choosers.end.setDate(now);
        setLastTimeChecked(true);
    }

    private void updateEnabled() {
        boolean last = rbtLast.isSelected();
        spiMinutes.setEnabled(last);
        choosers.setEnabled(!last);
    }
}
