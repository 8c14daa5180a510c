// Stand-in for JIDE Grids (commercial, not in jide-oss): a text field that filters table rows by the typed text.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.JidePopupMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

/**
 * Keeps the rows of getDisplayTableModel() that hold the typed text in some column. The field's
 * right-click menu (createContextMenu) has the edit entries and three match options.
 */
public class QuickTableFilterField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField textField = new JTextField(15);

    private final FilterableTableModel displayModel;

    private boolean matchCase;

    private boolean fromStart;

    private boolean wholeWords;

    /** The typed text as a pattern under the current options; null while the field is empty. */
    private Pattern pattern;

    public QuickTableFilterField() {
        this(null);
    }

    /**
     * A null model stays null in this stub because it has no setTableModel, which JIDE's field has
     * for giving a model later, so typing then filters nothing.
     */
    public QuickTableFilterField(TableModel tableModel) {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        if (tableModel == null) {
            displayModel = null;
        } else {
            displayModel = new FilterableTableModel(tableModel);
            displayModel.addFilter(IFilterableTableModel.ALL_COLUMNS, new Filter<Object>() {
                @Override
                public boolean isValueFiltered(Object value) {
                    return pattern != null && !pattern.matcher(value == null ? "" : value.toString()).find();
                }
            });
        }
        // Each edit of the text filters at once in this stub, while JIDE's field can wait a
        // searching delay (setSearchingDelay) before it filters.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                applyFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                applyFilter();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                applyFilter();
            }
        });
        textField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
    }

    /** The filtered view of the model given to the constructor (null without one). */
    public FilterableTableModel getDisplayTableModel() {
        return displayModel;
    }

    protected JidePopupMenu createContextMenu() {
        JidePopupMenu menu = new JidePopupMenu();
        menu.add(new AbstractAction("Cut") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textField.cut();
            }
        });
        menu.add(new AbstractAction("Copy") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textField.copy();
            }
        });
        menu.add(new AbstractAction("Paste") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textField.paste();
            }
        });
        menu.add(new AbstractAction("Select All") {
            @Override
            public void actionPerformed(ActionEvent e) {
                textField.selectAll();
            }
        });
        final JCheckBoxMenuItem matchCaseItem = new JCheckBoxMenuItem("Match Case", matchCase);
        matchCaseItem.addActionListener(e -> {
            matchCase = matchCaseItem.isSelected();
            applyFilter();
        });
        final JCheckBoxMenuItem fromStartItem = new JCheckBoxMenuItem("Match From Start", fromStart);
        fromStartItem.addActionListener(e -> {
            fromStart = fromStartItem.isSelected();
            applyFilter();
        });
        final JCheckBoxMenuItem wholeWordsItem = new JCheckBoxMenuItem("Whole Words", wholeWords);
        wholeWordsItem.addActionListener(e -> {
            wholeWords = wholeWordsItem.isSelected();
            applyFilter();
        });
        menu.add(matchCaseItem);
        menu.add(fromStartItem);
        menu.add(wholeWordsItem);
        return menu;
    }

    private void showContextMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            createContextMenu().show(textField, e.getX(), e.getY());
        }
    }

    /**
     * Pattern.quote keeps the typed text literal, so * and ? match only themselves in this stub,
     * while JIDE's field can read them as wildcards (setWildcardEnabled).
     */
    private void applyFilter() {
        String text = textField.getText();
        if (text.isEmpty()) {
            pattern = null;
        } else {
            String word = wholeWords ? "\\b" : "";
            int flags = matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
            pattern = Pattern.compile((fromStart ? "^" : "") + word + Pattern.quote(text) + word, flags);
        }
        if (displayModel != null) {
            displayModel.setFiltersApplied(pattern != null);
        }
    }
}
