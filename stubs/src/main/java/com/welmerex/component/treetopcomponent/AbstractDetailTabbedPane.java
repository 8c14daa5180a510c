// Stand-in for the maker's client library: an object editor made of tabs.
package com.welmerex.component.treetopcomponent;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * Subclasses add their tabs to tabPane after super(...). It extends the raw
 * AbstractDetailComponent, so subclasses implement setComponentValue(Object).
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractDetailTabbedPane<T> extends AbstractDetailComponent {

    protected JideTabbedPane tabPane;

    /** Id of the object shown in the tree window; null in an add dialog. */
    private Object currentObjectId;

    public AbstractDetailTabbedPane(int displayMode) {
        super(displayMode);
        setLayout(new BorderLayout());
        tabPane = new JideTabbedPane();
        add(tabPane, BorderLayout.CENTER);
    }

    /** The tree window showing this pane, or the one its add dialog adds to. */
    public AbstractTreeTopComponent getTc() {
        AbstractTreeTopComponent tc = (AbstractTreeTopComponent) SwingUtilities.getAncestorOfClass(
                AbstractTreeTopComponent.class, this);
        if (tc != null) {
            return tc;
        }
        AbstractAddDialog dialog = (AbstractAddDialog) SwingUtilities.getAncestorOfClass(AbstractAddDialog.class, this);
        return dialog == null ? null : dialog.getCurrentTC();
    }

    public Object getCurrentObjectId() {
        return currentObjectId;
    }

    void setCurrentObjectId(Object currentObjectId) {
        this.currentObjectId = currentObjectId;
    }
}
