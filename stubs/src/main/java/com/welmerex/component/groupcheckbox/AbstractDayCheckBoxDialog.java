// Stand-in for the maker's client library: the common part of the modal dialogs for choosing days.
package com.welmerex.component.groupcheckbox;

import com.welmerex.component.controls.AbstractCheckPanel;
import com.welmerex.component.dialog.StandardDialog;

import java.awt.Window;
import java.util.Arrays;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JComponent;

/** Shows the check box panel that newPanel makes; toText turns its chosen values into display text. */
abstract class AbstractDayCheckBoxDialog<P extends AbstractCheckPanel> extends StandardDialog {

    private final Supplier<P> newPanel;

    private final Function<String, String> toText;

    private P checkBoxPanel;

    AbstractDayCheckBoxDialog(Window owner, String title, Supplier<P> newPanel, Function<String, String> toText) {
        super(owner, title);
        this.newPanel = newPanel;
        this.toText = toText;
        init();
    }

    @Override
    protected JComponent createContentPanel() {
        checkBoxPanel = newPanel.get();
        return checkBoxPanel;
    }

    public P getCheckBoxPanel() {
        return checkBoxPanel;
    }

    /** The chosen days as display text. */
    public String getSelectedText() {
        return toText.apply(checkBoxPanel.getSelectedValues());
    }

    /** A comma-separated list of day numbers as the comma-separated texts of dayText ("" for null). */
    static String valuesToText(String values, IntFunction<String> dayText) {
        if (values == null) {
            return "";
        }
        return Arrays.stream(values.split(",")).map(String::trim).filter(value -> !value.isEmpty())
                .map(value -> dayText.apply(Integer.parseInt(value))).collect(Collectors.joining(","));
    }
}
