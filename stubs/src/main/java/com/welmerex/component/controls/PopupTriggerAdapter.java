// Stand-in for the maker's client library: a mouse listener that acts on the popup trigger.
package com.welmerex.component.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Calls showPopup on the platform's popup trigger, which comes with the press or the release. */
public abstract class PopupTriggerAdapter extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    protected abstract void showPopup(MouseEvent e);
}
