/*
 * Tree node for a single template, keyed by its id. It loads and saves PmQueryTmplBean objects
 * through the top component's PmTemplDataProvider and picks its icon by whether the provider
 * reports the id as the default. The static icons are built once when the class loads: a plain
 * task icon, and a combined icon that adds a selection mark for default templates.
 */
package com.welmerex.pm.templ.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.templ.PmTemplDataProvider;
import com.welmerex.pm.templ.PmTemplUtils;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * 指标基准模版的子节点
 */
public class TemplNode extends AbstractTabNode<PmQueryTmplBean> {
    
    private static final ImageIcon ORIGINAL_ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/task_collect.png");
    private static final ImageIcon SELECT_ICON = IconFactory.getImageIcon("resource/image/selected_8.png");
    /**
     * Static initialisers run in declaration order, so both source icons already exist when this
     * combined icon is built.
     */
    private static final ImageIcon DEFAULT_ICON = PmTemplUtils.createSelectedIcon(ORIGINAL_ICON, SELECT_ICON, null, true, true);
    
    public TemplNode(int objectId, String userObject) {
        super(objectId, userObject);
    }

    @Override
    public ErrorCode saveBean(PmQueryTmplBean templ) {
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)getDataProvider();
        return dataProvider.editPmTempl(templ);
    }

    @Override
    public void setObjectId(PmQueryTmplBean templ, int id) {
        templ.setId(id);
    }

    @Override
    public String getObjectName(PmQueryTmplBean templ) {
        return templ.getName();
    }
    
    @Override
    public Icon getIcon() {
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)getDataProvider();
        // The default state is queried on every call rather than cached, so the icon follows the
        // provider's current default.
        final boolean isDeafultTempl = dataProvider.isDefaultTempl(getId());
        if (isDeafultTempl) {
            return DEFAULT_ICON;
        }
        return ORIGINAL_ICON;
    }

    @Override
    public String getPopupMenuPath() {
        return "Popup/Pm/TemplNode";
    }

    @Override
    public PmQueryTmplBean getObjectById(int objectId) {
        final PmTemplDataProvider dataProvider = (PmTemplDataProvider)getDataProvider();
        return dataProvider.getTemplById(objectId);
    }

}
