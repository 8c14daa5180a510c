// Stand-in for the maker's client library: button texts carrying an '&' mnemonic marker.
package com.welmerex.component.util;

import javax.swing.AbstractButton;
import org.openide.awt.Mnemonics;

public final class TextAndMnemonicUtil {

    private TextAndMnemonicUtil() {
    }

    /** "&Next" shows "Next" with N as mnemonic. */
    public static void setTextAndMnemonic(AbstractButton button, String text) {
        Mnemonics.setLocalizedText(button, text);
    }
}
