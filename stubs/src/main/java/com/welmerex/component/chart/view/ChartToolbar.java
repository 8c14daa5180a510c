// Stand-in for the maker's client library: the chart-type buttons of a chart layer.
package com.welmerex.component.chart.view;

import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ChartToolbar extends JToolBar {

    private final Map<ChartType, JToggleButton> buttons = new EnumMap<ChartType, JToggleButton>(ChartType.class);
    private final ButtonGroup group = new ButtonGroup();

    public ChartToolbar(final ChartView view) {
        setFloatable(false);
        for (final ChartType type : ChartType.values()) {
            String name = type.name();
            JToggleButton button = new JToggleButton(name.charAt(0) + name.substring(1).toLowerCase());
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    view.changeChartType(type);
                }
            });
            buttons.put(type, button);
            group.add(button);
            add(button);
        }
        setChartType(view.getChartType());
    }

    public void removeTypeButton(ChartType type) {
        JToggleButton button = buttons.remove(type);
        if (button != null) {
            group.remove(button);
            remove(button);
            revalidate();
            repaint();
        }
    }

    /** Marks the button of the type the view shows. */
    public void setChartType(ChartType type) {
        JToggleButton button = buttons.get(type);
        if (button != null) {
            button.setSelected(true);
        } else {
            group.clearSelection();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (JToggleButton button : buttons.values()) {
            button.setEnabled(enabled);
        }
    }
}
