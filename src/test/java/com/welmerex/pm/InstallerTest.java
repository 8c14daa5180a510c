/*
 * Checks that starting the module makes the PM helper, found through the default Lookup, subscribe
 * to PM messages under the current user's id.
 */
package com.welmerex.pm;

import static org.junit.Assert.assertEquals;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.stubs.server.PmHelper;

import org.junit.Test;
import org.openide.util.Lookup;

public class InstallerTest {

    @Test
    public void moduleStartSubscribesPmMessagesForCurrentUser() {
        PmHelper pmHelper = (PmHelper) Lookup.getDefault().lookup(IPmHelper.class);
        // The stub must still report -1 here, so nothing in this JVM may have subscribed before
        // restored() runs.
        assertEquals(-1, pmHelper.getSubscribedUserId());

        new Installer().restored();

        assertEquals(CurrentUser.getCurrentUserInfo().getUserInfo().getUserId(),
                pmHelper.getSubscribedUserId());
    }
}
