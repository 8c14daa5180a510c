// Stand-in for the maker's client library: panel factory.
package com.welmerex.component.factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.welmerex.component.controls.TreeTableMouseAdapter;

public final class JPanelFactory {

    private JPanelFactory() {
    }

    public static JPanel createPanel() {
        return new JPanel();
    }

    public static JPanel createPanel(LayoutManager layout) {
        return new JPanel(layout);
    }

    /** The components side by side in one left-aligned row, without gaps. */
    public static JPanel createContinuousComponentPanel(Component[] components) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        for (Component component : components) {
            panel.add(component);
        }
        return panel;
    }

    /**
     * A panel with a rounded titled border laying out the rows of components in a grid. With the
     * hint "flexible" the columns share any extra width; otherwise they keep their preferred widths.
     */
    public static JPanel createRoundCornerBorderPanel(String title, JComponent[][] rows, String layoutHint) {
        int columns = 0;
        for (JComponent[] row : rows) {
            columns = Math.max(columns, row.length);
        }
        String column = "flexible".equals(layoutHint) ? "f:p:g" : "p";
        StringBuilder columnSpecs = new StringBuilder();
        for (int i = 0; i < columns; i++) {
            columnSpecs.append(i == 0 ? "" : ", 6dlu, ").append(column);
        }
        StringBuilder rowSpecs = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            rowSpecs.append(i == 0 ? "" : ", 3dlu, ").append("p");
        }
        PanelBuilder builder = new PanelBuilder(new FormLayout(columnSpecs.toString(), rowSpecs.toString()));
        builder.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        CellConstraints cc = new CellConstraints();
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                if (rows[r][c] != null) {
                    builder.add(rows[r][c], cc.xy(2 * c + 1, 2 * r + 1));
                }
            }
        }
        JPanel panel = builder.getPanel();
        panel.setBorder(BorderFactory.createCompoundBorder(createRoundCornerBorder(title), panel.getBorder()));
        return panel;
    }

    /**
     * The OK/cancel button row of a dialog: ok is the affirmative button and the dialog's default
     * button, cancel is the cancel button and is also pressed by Escape on a jide StandardDialog.
     */
    public static ButtonPanel createButtonPanel(Window dialog, final JButton ok, final JButton cancel) {
        ButtonPanel panel = new ButtonPanel();
        panel.addButton(ok, ButtonPanel.AFFIRMATIVE_BUTTON);
        panel.addButton(cancel, ButtonPanel.CANCEL_BUTTON);
        if (dialog instanceof StandardDialog) {
            StandardDialog standardDialog = (StandardDialog) dialog;
            standardDialog.setDefaultCancelAction(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancel.doClick();
                }
            });
            standardDialog.setDefaultAction(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ok.doClick();
                }
            });
            standardDialog.getRootPane().setDefaultButton(ok);
        }
        return panel;
    }

    /**
     * The tree in a scroll pane with the buttons in a column on its right. The tree gets a
     * right-click menu from the actions in the layer folder, with the tree as their context; each
     * button runs the folder action whose name is its text and follows that action's enabled state.
     * The second argument (null at every call) is not used: its meaning cannot be read from the
     * callers. Null buttons are skipped.
     */
    public static JPanel createTreePanel(JTree tree, Object unused, String folder, JButton[] buttons) {
        return createComponentPanel(createBoundScrollPane(tree, folder, buttons), buttons);
    }

    /** As createTreePanel, laid out with a FormLayout and with the given border round the tree. */
    public static JPanel createTreePanelByFormLayout(JTree tree, Object unused, String folder, Border border,
            JButton[] buttons) {
        JScrollPane scrollPane = createBoundScrollPane(tree, folder, buttons);
        scrollPane.setBorder(border);
        List<JButton> present = nonNull(buttons);
        StringBuilder rowSpecs = new StringBuilder();
        for (int i = 0; i < present.size(); i++) {
            rowSpecs.append("p, 3dlu, ");
        }
        rowSpecs.append("f:0:g");
        PanelBuilder builder = new PanelBuilder(new FormLayout("f:60dlu:g, 4dlu, p", rowSpecs.toString()));
        CellConstraints cc = new CellConstraints();
        builder.add(scrollPane, cc.xywh(1, 1, 1, 2 * present.size() + 1));
        for (int i = 0; i < present.size(); i++) {
            builder.add(present.get(i), cc.xy(3, 2 * i + 1));
        }
        return builder.getPanel();
    }

    /**
     * As createTreePanel, for a table. The boolean (false at the only call) is not used: its
     * meaning cannot be read from the caller.
     */
    public static JPanel createTablePanel(JTable table, String folder, boolean unused, JButton[] buttons) {
        return createComponentPanel(createBoundScrollPane(table, folder, buttons), buttons);
    }

    /** The tree or table in a scroll pane, with its popup menu and buttons bound to the folder. */
    private static JScrollPane createBoundScrollPane(JComponent view, String folder, JButton[] buttons) {
        JScrollPane scrollPane = TreeTableMouseAdapter.createScrollPane(view, folder);
        TreeTableMouseAdapter.bindButtons(view, folder, buttons);
        return scrollPane;
    }

    /** The view in the centre and the buttons stacked at the top of the right side. */
    private static JPanel createComponentPanel(JComponent view, JButton[] buttons) {
        JPanel panel = new JPanel(new BorderLayout(4, 0));
        panel.add(view, BorderLayout.CENTER);
        List<JButton> present = nonNull(buttons);
        if (!present.isEmpty()) {
            JPanel column = new JPanel(new GridLayout(0, 1, 0, 4));
            for (JButton button : present) {
                column.add(button);
            }
            JPanel east = new JPanel(new BorderLayout());
            east.add(column, BorderLayout.NORTH);
            panel.add(east, BorderLayout.EAST);
        }
        return panel;
    }

    private static List<JButton> nonNull(JButton[] buttons) {
        List<JButton> present = new ArrayList<JButton>();
        if (buttons != null) {
            for (JButton button : buttons) {
                if (button != null) {
                    present.add(button);
                }
            }
        }
        return present;
    }

    private static Border createRoundCornerBorder(String title) {
        Color color = UIManager.getColor("controlShadow");
        return BorderFactory.createTitledBorder(new LineBorder(color != null ? color : Color.GRAY, 1, true), title);
    }
}
