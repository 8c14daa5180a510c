// Stand-in for the maker's client library: the dialog that adds a new object to a tree window.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * A modal dialog around a detail component in display mode 0. OK (or Apply) validates the input,
 * adds the object through addObject and, on success, puts createNodeFromObject(object) under the
 * node of class getObjectRootNodeClass() in the tree window and selects it; OK then closes, Apply
 * clears the input for the next object. Copy fills the input from an object chosen in
 * createSelectObjDialog(). The constructor builds the dialog but does not show it.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractAddDialog<T> extends JDialog {

    private final AbstractDetailComponent detailComponent;

    /** The tree window that was active when the dialog was made. */
    private AbstractTreeTopComponent currentTC;

    public AbstractAddDialog(AbstractDetailComponent detailComponent) {
        this(detailComponent, NbBundle.getMessage(AbstractAddDialog.class, "addTitle",
                detailComponent.getTName().trim()));
    }

    public AbstractAddDialog(AbstractDetailComponent detailComponent, String title) {
        super(WindowManager.getDefault().getMainWindow(), title, ModalityType.APPLICATION_MODAL);
        this.detailComponent = detailComponent;
        TopComponent activated = TopComponent.getRegistry().getActivated();
        if (activated instanceof AbstractTreeTopComponent) {
            currentTC = (AbstractTreeTopComponent) activated;
        }
        initComponents();
    }

    public abstract ErrorCode addObject(T obj);

    /** Called after addObject failed, before the error is shown. */
    public abstract void onAddFailed(ErrorCode errorCode);

    /** The class of the branch node that takes the new node. */
    public abstract Class getObjectRootNodeClass();

    public abstract DefaultMutableTreeNode createNodeFromObject(T obj);

    /** The dialog to choose the object to copy from. */
    public abstract DefaultBaseSelectDialog createSelectObjDialog();

    protected boolean isCopyEnabled() {
        return true;
    }

    public void openDialog() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * The tree window that was active when the dialog was made; otherwise an opened tree window
     * that has a node of getObjectRootNodeClass(), or null.
     */
    protected AbstractTreeTopComponent getCurrentTC() {
        if (currentTC == null) {
            for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
                if (tc instanceof AbstractTreeTopComponent
                        && ((AbstractTreeTopComponent) tc).findNode(getObjectRootNodeClass()) != null) {
                    currentTC = (AbstractTreeTopComponent) tc;
                    break;
                }
            }
        }
        return currentTC;
    }

    public AbstractDetailComponent getDetailComponent() {
        return detailComponent;
    }

    private void initComponents() {
        Action okAction = new AbstractAction(CommonBundle.getString("ok")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (add()) {
                    dispose();
                }
            }
        };
        Action applyAction = new AbstractAction(NbBundle.getMessage(AbstractAddDialog.class, "apply")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (add()) {
                    detailComponent.clear();
                    focusName();
                }
            }
        };
        Action cancelAction = new AbstractAction(CommonBundle.getString("cancel")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        JButton btnOk = JButtonFactory.createButton(okAction);

        JPanel buttons = new JPanel(new BorderLayout());
        buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        if (isCopyEnabled()) {
            JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            left.add(JButtonFactory.createButton(new AbstractAction(NbBundle.getMessage(AbstractAddDialog.class, "copy")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    copy();
                }
            }));
            buttons.add(left, BorderLayout.WEST);
        }
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        right.add(btnOk);
        right.add(JButtonFactory.createButton(applyAction));
        right.add(JButtonFactory.createButton(cancelAction));
        buttons.add(right, BorderLayout.EAST);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        content.add(detailComponent, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOk);
        getRootPane().registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                focusName();
            }
        });
    }

    /** Validates and adds the object; true when it was added. */
    @SuppressWarnings("unchecked")
    private boolean add() {
        if (!detailComponent.checkValidation()) {
            return false;
        }
        T obj = (T) detailComponent.getObject();
        ErrorCode errorCode = addObject(obj);
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            onAddFailed(errorCode);
            ErrorCodeUtil.showAlertMsg(errorCode);
            return false;
        }
        AbstractTreeTopComponent tc = getCurrentTC();
        if (tc != null) {
            tc.addNode(getObjectRootNodeClass(), createNodeFromObject(obj));
        }
        return true;
    }

    private void copy() {
        DefaultBaseSelectDialog selectDialog = createSelectObjDialog();
        if (selectDialog == null || !selectDialog.showDialog()) {
            return;
        }
        Object[] beans = selectDialog.getSelectBeans();
        if (beans.length > 0 && beans[0] != null) {
            detailComponent.setComponentValueByCopy(beans[0]);
        }
    }

    private void focusName() {
        JTextField nameField = detailComponent.getNameTextField();
        if (nameField != null) {
            nameField.requestFocusInWindow();
        }
    }
}
