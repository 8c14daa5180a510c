/*
 * A network-management performance query pane whose reset first runs the base reset and then
 * reselects the collect-object tree from the bound bean.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.pm.PmUtils;

/**
 * 网管的性能查询窗格。
 *
 */
public class NmPmQueryTabPane extends PmQueryTabPane {

    private static final long serialVersionUID = -8268855552885642066L;

    /**
     * 构造方法。
     *
     * @param bean 绑定的对象。
     */
    public NmPmQueryTabPane(AbstractBean bean) {
        super(bean);
    }

    @Override
    public void resetQueryCondition() {
        super.resetQueryCondition();
        AbstractBean bean = getQueryBean();
        // The selection map is rebuilt from the bound bean on every reset, after the base reset
        // has finished.
        getObjectSelectPanel().updateCollectObjTreeBySelected(PmUtils.createCollectQueryObjectBeanMap(bean));
    }
}
