package com.welmerex.pm.templ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.stubs.server.PmHelper;

import org.junit.Test;
import org.openide.util.Lookup;

public class PmTemplCacheForQueryTest {

    @Test
    public void templateSavedAndSetDefaultReachesTheQueryCache() {
        PmHelper pmHelper = (PmHelper) Lookup.getDefault().lookup(IPmHelper.class);
        pmHelper.subscribeMessage(ClientInfoFactory.create(0), 1);
        try {
            PmTemplCacheForQuery.getAllTemplates(0);
            PmTemplDataProvider provider = new PmTemplDataProvider();
            PmQueryTmplBean templ = new PmQueryTmplBean();
            templ.setName("cached-templ");
            provider.addPmTempl(templ);
            provider.setDefaultTempl(templ.getId());

            assertNotNull(PmTemplCacheForQuery.getTemplateById(templ.getId()));
            assertEquals(templ.getId(), PmTemplCacheForQuery.getHistoryDefaultTemplate().getId());
        } finally {
            pmHelper.subscribeMessage(null, -1);
        }
    }
}
