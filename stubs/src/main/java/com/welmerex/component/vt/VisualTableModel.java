// Stand-in for the maker's client library: a table model of beans, one column per bean property.
package com.welmerex.component.vt;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The columns are the bean class's fields that have a getter, in declared order; a header is the
 * bundle's text for the field name (the name itself without such a key). The rows are the added
 * beans that contain the search condition (case-insensitive) in some column. Methods that change
 * the rows may be called from any thread: the change is made on the event thread.
 */
public class VisualTableModel<T> extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<Method> getters = new ArrayList<Method>();

    private final List<String> columnNames = new ArrayList<String>();

    private final List<T> beans = new ArrayList<T>();

    private final List<T> shownBeans = new ArrayList<T>();

    private volatile String searchCondition = "";

    /** The condition shownBeans was built with (event thread only). */
    private String appliedCondition = "";

    private volatile boolean destroyed;

    public VisualTableModel(Class<T> beanClass, ResourceBundle bundle) {
        for (Field field : beanClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            Method getter = findGetter(beanClass, field.getName());
            if (getter != null) {
                getters.add(getter);
                String name = field.getName();
                columnNames.add(bundle != null && bundle.containsKey(name) ? bundle.getString(name) : name);
            }
        }
    }

    private static Method findGetter(Class<?> beanClass, String property) {
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return beanClass.getMethod(prefix + suffix);
            } catch (NoSuchMethodException ex) {
                // try the next prefix
            }
        }
        return null;
    }

    /** Appends the beans; those matching the search condition show at once. */
    public void addBeans(Collection<? extends T> newBeans) {
        final List<T> added = new ArrayList<T>(newBeans);
        onEventThread(() -> {
            if (destroyed) {
                return;
            }
            beans.addAll(added);
            int first = shownBeans.size();
            for (T bean : added) {
                if (matches(bean, appliedCondition)) {
                    shownBeans.add(bean);
                }
            }
            if (shownBeans.size() > first) {
                fireTableRowsInserted(first, shownBeans.size() - 1);
            }
        });
    }

    /** Shows only the beans containing the condition in some column (all for null or ""). */
    public void searchChange(String condition) {
        final String newCondition = condition == null ? "" : condition;
        searchCondition = newCondition;
        onEventThread(() -> {
            if (newCondition.equals(appliedCondition)) {
                return;
            }
            appliedCondition = newCondition;
            shownBeans.clear();
            for (T bean : beans) {
                if (matches(bean, newCondition)) {
                    shownBeans.add(bean);
                }
            }
            fireTableDataChanged();
        });
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    public void removeAll() {
        onEventThread(() -> {
            beans.clear();
            shownBeans.clear();
            fireTableDataChanged();
        });
    }

    /** Empties the model for good: beans added later are ignored. */
    public void destroy() {
        destroyed = true;
        removeAll();
    }

    private boolean matches(T bean, String condition) {
        if (condition.isEmpty()) {
            return true;
        }
        String wanted = condition.toLowerCase(Locale.ROOT);
        for (int column = 0; column < getters.size(); column++) {
            Object value = read(bean, column);
            if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private Object read(T bean, int column) {
        try {
            return getters.get(column).invoke(bean);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot read " + getters.get(column), ex);
        }
    }

    private static void onEventThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    @Override
    public int getRowCount() {
        return shownBeans.size();
    }

    @Override
    public int getColumnCount() {
        return getters.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Primitive getters give their wrapper class (e.g. double -> Double) for the renderers.
        return MethodType.methodType(getters.get(column).getReturnType()).wrap().returnType();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return read(shownBeans.get(row), column);
    }
}
