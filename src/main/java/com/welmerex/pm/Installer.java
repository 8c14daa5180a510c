/*
 * Subscribes the logged-in user's ID to PM messages when the module is restored, using the
 * IPmHelper resolved once through the default Lookup and client info created with argument 0.
 */
package com.welmerex.pm;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.pm.IPmHelper;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

public class Installer extends ModuleInstall {
    private static IPmHelper iPmHelper = Lookup.getDefault().lookup(
    IPmHelper.class);

    @Override
    public void restored() 
    {
        iPmHelper.subscribeMessage(ClientInfoFactory.create(0),
                                        CurrentUser.getCurrentUserInfo()
                                        .getUserInfo().getUserId());

    }
}
