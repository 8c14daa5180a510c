/*
 * Supplies the deletion step for AbstractDeleteAction by forwarding an array of template ids to
 * the owning top component's PmTemplDataProvider and returning its ErrorCode.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.component.treetopcomponent.AbstractDeleteAction;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.pm.templ.PmTemplDataProvider;

/**
 * 删除基准模版节点的action
 */
public class DeleteTemplAction extends AbstractDeleteAction {

    @Override
    public ErrorCode deleteObjects(int[] idArr) {
        final AbstractTreeTopComponent tc = getTc();
        // The cast requires the top component's data provider to be a PmTemplDataProvider; any
        // other type throws ClassCastException.
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)tc.getDataProvider();
        return dataProvider.deletePmTempl(idArr);
    }

}
