/*
 * Checks that opening PmTemplTopComponent lists a template saved through the IPmTemplHelper
 * service from the default Lookup. One template with a creator and class type 1 is saved for
 * client 0. The component is then built and opened on the event thread. The tree root must have
 * two children, and the one labelled "Current PM Templates" must hold exactly one node.
 */
package com.welmerex.pm.templ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.pm.IPmTemplHelper;

import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import org.junit.Test;
import org.openide.util.Lookup;

public class PmTemplTopComponentTest {

    @Test
    public void openingListsCurrentAndHistoryTemplatesUnderTheirRoots() throws Exception {
        PmQueryTmplBean templ = new PmQueryTmplBean();
        templ.setName("current-templ");
        templ.setCreator("admin");
        templ.setPmQueryConditionClassType(1);
        Vector<PmQueryTmplBean> templs = new Vector<PmQueryTmplBean>();
        templs.add(templ);
        Lookup.getDefault().lookup(IPmTemplHelper.class).addPmQueryTempl(ClientInfoFactory.create(0), templs);
        // The server stamps the creation time of a template that has a creator too.
        assertNotNull(templ.getCreateDataTime());

        // The one-element array lets the lambda hand out the component it builds on the event
        // thread.
        final PmTemplTopComponent[] tc = new PmTemplTopComponent[1];
        EventQueue.invokeAndWait(() -> {
            tc[0] = new PmTemplTopComponent();
            tc[0].open();
        });

        TreeNode root = (TreeNode) tc[0].getTree().getModel().getRoot();
        assertEquals(2, root.getChildCount());
        // Stays 0 if no child carries that label, so the check below fails in that case too.
        int current = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).toString().equals("Current PM Templates")) {
                current = root.getChildAt(i).getChildCount();
            }
        }
        assertEquals(1, current);
        // Closing also happens on the event thread, as the opening did.
        EventQueue.invokeAndWait(() -> tc[0].close());
    }
}
