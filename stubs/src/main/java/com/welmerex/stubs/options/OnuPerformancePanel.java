// Stand-in for the host client's ONU PM collection-mode panel on the PM server options page.
package com.welmerex.stubs.options;

import com.welmerex.interfaces.biz.IONUPerformcePanel;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.openide.util.NbPreferences;

/**
 * Radio buttons for the ONU PM collection mode; a radio's value is its index in MODES. The
 * server has no call that reads the mode back, so the mode last sent is kept in the module's
 * preferences and shown again after a load.
 */
public final class OnuPerformancePanel implements IONUPerformcePanel {

    private static final String[] MODES = {"Off", "15-minute", "24-hour", "15-minute and 24-hour"};
    private static final int DEFAULT_MODE = 3;
    private static final String SENT_MODE_KEY = "onuPmCollectionMode";

    private final JPanel panel = new JPanel(new GridLayout(0, 1));
    private final JRadioButton[] radios = new JRadioButton[MODES.length];
    /** The selected radio's value; setPanelValue and getRadioValue run off the event thread. */
    private volatile int selected = DEFAULT_MODE;

    public OnuPerformancePanel() {
        panel.setBorder(BorderFactory.createTitledBorder("ONU PM collection mode"));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < MODES.length; i++) {
            final int value = i;
            radios[i] = new JRadioButton(MODES[i]);
            radios[i].addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selected = value;
                }
            });
            group.add(radios[i]);
            panel.add(radios[i]);
        }
        radios[DEFAULT_MODE].setSelected(true);
    }

    @Override
    public JComponent getONUPerformcePanel() {
        return panel;
    }

    @Override
    public int getRadioValue() {
        return selected;
    }

    @Override
    public void restoreDefaultSelectRadio() {
        radios[DEFAULT_MODE].setSelected(true);
    }

    /** Keeps the selected mode as the one being sent to the server. */
    @Override
    public void setPanelValue() {
        NbPreferences.forModule(OnuPerformancePanel.class).putInt(SENT_MODE_KEY, selected);
    }

    /** Selects the mode last sent (the default before any). */
    @Override
    public void setSelectRadio() {
        int mode = NbPreferences.forModule(OnuPerformancePanel.class).getInt(SENT_MODE_KEY, DEFAULT_MODE);
        radios[mode >= 0 && mode < MODES.length ? mode : DEFAULT_MODE].setSelected(true);
    }
}
