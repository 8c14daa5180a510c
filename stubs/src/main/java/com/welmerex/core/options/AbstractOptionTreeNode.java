// Stand-in for the maker's client library: one page of the client's options dialog.
package com.welmerex.core.options;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import org.openide.util.HelpCtx;

/**
 * A page of the options dialog. Pages are registered as services of this class; the dialog
 * arranges them by getId() and getParentId() (0 = top level), builds a page's content when it is
 * first shown and drives the page's Apply and Restore Defaults actions.
 */
public abstract class AbstractOptionTreeNode {

    private JComponent content;
    private boolean actionsMade;
    private AbstractAction applyAction;
    private AbstractAction restoreAction;
    private boolean valueChanged;

    /** Null when the page has nothing to apply. */
    public abstract AbstractAction getApplyAction();

    /** Null when the page has no defaults. */
    public abstract AbstractAction getRestoreDefaultValueAction();

    /** Builds the page; called once, when the page is first shown. */
    protected abstract JComponent createContent();

    public abstract HelpCtx getHelpCtx();

    /** False when the user may not use the page. */
    public abstract boolean isEnabled();

    public abstract int getId();

    /** The id of the parent page, 0 for a top-level page. */
    public abstract int getParentId();

    public abstract String getName();

    /** The page's content, built on the first call. */
    public final JComponent getContent() {
        if (content == null) {
            content = createContent();
        }
        return content;
    }

    /** The Apply action, made once so that enableButtons reaches the button showing it. */
    public final AbstractAction getPageApplyAction() {
        makeActions();
        return applyAction;
    }

    /** The Restore Defaults action, made once like getPageApplyAction. */
    public final AbstractAction getPageRestoreAction() {
        makeActions();
        return restoreAction;
    }

    private void makeActions() {
        if (!actionsMade) {
            actionsMade = true;
            applyAction = getApplyAction();
            restoreAction = getRestoreDefaultValueAction();
        }
    }

    /** Enables or disables the page's Apply and Restore Defaults buttons. */
    protected void enableButtons(boolean enabled) {
        makeActions();
        if (applyAction != null) {
            applyAction.setEnabled(enabled);
        }
        if (restoreAction != null) {
            restoreAction.setEnabled(enabled);
        }
    }

    /** Marks the page as holding changes that are not applied yet. */
    protected void setValueChanged(boolean valueChanged) {
        this.valueChanged = valueChanged;
    }

    public boolean isValueChanged() {
        return valueChanged;
    }

    /** Tells that a load of the page's values has ended: the page now shows the stored values. */
    protected void dataLoaded() {
        setValueChanged(false);
    }
}
