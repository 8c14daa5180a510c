/*
 * A template-selection dialog that keeps a caller-supplied list of query templates and returns
 * that same list from its overridden data accessor.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;

import java.awt.Frame;
import java.util.Vector;

/**
 * 弹出窗口用来显示给定的模板列表。
 *
 */
public class MorePmTemplateDialog extends PmTemplateSelectDialog {
    private Vector<PmQueryTmplBean> datas;

    /**
     * 构造方法。
     *
     * @param owner 父窗口。
     * @param selectIds 默认的模板选中项。
     * @param tmplBeans 模板列表。
     */
    public MorePmTemplateDialog(Frame owner, Integer[] selectIds,
            Vector<PmQueryTmplBean> tmplBeans) {
        super(owner, selectIds);
        datas = tmplBeans;
    }

    /**
     * Returns the vector given to the constructor itself, not a copy, so later changes the caller
     * makes to it show up here.
     */
    @Override
    public Vector<PmQueryTmplBean> getDataVector() {
        return datas;
    }
}
