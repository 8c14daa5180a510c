// Stand-in for the maker's client library: save/restore entries for a table's settings menu.
package com.welmerex.component.controls;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.openide.util.NbPreferences;

/**
 * Keeps a table's setting (the text IRestoreSetting.getSetting makes) in the preferences under
 * the key: it is applied when the customizer is made, saved by "Save Table Setting" and dropped
 * by "Restore Default Setting", which also calls IRestoreSetting.restore().
 */
public class TableSettingPopupMenuCustomizer {

    public interface IRestoreSetting {

        void restore();

        String getSetting(JTable table);

        boolean applySetting(JTable table, String setting);
    }

    private final String key;

    private final JTable table;

    private final IRestoreSetting restoreSetting;

    public TableSettingPopupMenuCustomizer(String key, JTable table, IRestoreSetting restoreSetting) {
        this.key = key;
        this.table = table;
        this.restoreSetting = restoreSetting;
        String saved = preferences().get(key, null);
        if (saved != null) {
            restoreSetting.applySetting(table, saved);
        }
    }

    public void addMenuItemToPopupMenu(JPopupMenu menu) {
        menu.add(new AbstractAction("Save Table Setting") {
            @Override
            public void actionPerformed(ActionEvent e) {
                String setting = restoreSetting.getSetting(table);
                if (setting != null) {
                    preferences().put(key, setting);
                }
            }
        });
        menu.add(new AbstractAction("Restore Default Setting") {
            @Override
            public void actionPerformed(ActionEvent e) {
                preferences().remove(key);
                restoreSetting.restore();
            }
        });
    }

    private static Preferences preferences() {
        return NbPreferences.forModule(TableSettingPopupMenuCustomizer.class);
    }
}
