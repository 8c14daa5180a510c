// Stand-in for the host client's menu entry that opens its options dialog.
package com.welmerex.stubs.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.WindowManager;

@ActionID(category = "Tools", id = "com.welmerex.stubs.options.OptionsAction")
@ActionRegistration(displayName = "Client Options...")
@ActionReference(path = "Menu/Tools", position = 1350)
public final class OptionsAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        new OptionsDialog(WindowManager.getDefault().getMainWindow()).setVisible(true);
    }
}
