// Stand-in for the maker's client library: the editor of one object in a tree window or an add dialog.
package com.welmerex.component.treetopcomponent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Display mode 0: inside an AbstractAddDialog, for a new object. Display mode 1: in the tree
 * window, for the object of the selected node. The constructor only records the mode, so
 * subclasses may build their controls after super(...).
 */
public abstract class AbstractDetailComponent<T> extends JPanel {

    private final int displayMode;

    public AbstractDetailComponent(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** Shows obj (null or a foreign object is the subclass's business). */
    public abstract void setComponentValue(T obj);

    /** A new object built from the controls. */
    public abstract T getObject();

    /** Tells the user what is wrong and returns false when the input cannot be saved. */
    public abstract boolean checkValidation();

    /** The kind of object edited, e.g. for the add dialog's title. */
    public abstract String getTName();

    public abstract JTextField getNameTextField();

    /** Empties the input for the next new object. */
    public abstract void clear();

    /**
     * Shows a copy of an existing object as the start of a new one: its values, but an empty
     * name to fill in.
     */
    @SuppressWarnings("unchecked")
    public void setComponentValueByCopy(Object obj) {
        setComponentValue((T) obj);
        JTextField nameField = getNameTextField();
        if (nameField != null) {
            nameField.setText("");
            nameField.requestFocusInWindow();
        }
    }
}
