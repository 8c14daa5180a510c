// Stand-in for the maker's client library: the base of the context actions of the NE windows.
package com.welmerex.interfaces.bean.nm;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.NEBean;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * An action on an object of an NE (the NE, a shelf, board, port or ONT) or on a table of an NE
 * window. The NE window's context holds the selected bean and the NEBean it belongs to (the same
 * bean when the NE itself is selected); table contexts hold only the table.
 */
public abstract class AbstractNmAction extends AbstractAction implements ContextAwareAction {

    private static final long serialVersionUID = 1L;

    private AbstractBean object;

    private NEBean ne;

    public void setName(String name) {
        putValue(Action.NAME, name);
    }

    public String getName() {
        return (String) getValue(Action.NAME);
    }

    /** The selected bean of the context, or null. */
    public AbstractBean getObject() {
        return object;
    }

    /** The NE of the selected bean, or null. */
    public NEBean getNe() {
        return ne;
    }

    public int getNeId() {
        return ne.getObjId();
    }

    /** Whether the action is offered for this bean: TRUE shows it, FALSE or null leave it out. */
    public Boolean accept(AbstractBean bean) {
        return Boolean.TRUE;
    }

    /** True when the "CardPerformance" device filter lists the board type under this PM type. */
    public boolean deviceNotSupport(int boardType, int pmType) {
        Map<Integer, List<Integer>> filter = CoreUtils.getICmStaticDataProvider().getDeviceFilterMap()
                .get("CardPerformance");
        List<Integer> boardTypes = filter == null ? null : filter.get(pmType);
        return boardTypes != null && boardTypes.contains(boardType);
    }

    /**
     * A new instance of the runtime class carrying the context's bean and NE. When there is a
     * bean, accept runs on the new instance, which is enabled only if the answer is TRUE.
     */
    @Override
    public Action createContextAwareInstance(Lookup context) {
        AbstractNmAction copy;
        try {
            copy = getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + getClass().getName(), ex);
        }
        if (context == null) {
            return copy;
        }
        NEBean contextNe = context.lookup(NEBean.class);
        AbstractBean bean = contextNe;
        for (AbstractBean candidate : context.lookupAll(AbstractBean.class)) {
            if (candidate != contextNe) {
                bean = candidate;
                break;
            }
        }
        if (bean != null) {
            copy.object = bean;
            copy.ne = contextNe;
            copy.setEnabled(Boolean.TRUE.equals(copy.accept(bean)));
        }
        return copy;
    }

    /** The subclasses do the work; this base does nothing. */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
