/*
 * Checks that a template added and then made default through PmTemplDataProvider reaches the
 * static PmTemplCacheForQuery. The cache must also hold the creator and creation time, which the
 * test never sets. Module start runs first, the cache is loaded, and only then is the template
 * saved and read back by id.
 */
package com.welmerex.pm.templ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.Installer;

import org.junit.Test;

public class PmTemplCacheForQueryTest {

    @Test
    public void templateSavedAndSetDefaultReachesTheQueryCache() {
        // The module start subscribes this client to the server's template messages.
        new Installer().restored();
        // The cache is filled before the template exists, so the lookups below pass only if later
        // changes reach it.
        PmTemplCacheForQuery.getAllTemplates(0);
        PmTemplDataProvider provider = new PmTemplDataProvider();
        PmQueryTmplBean templ = new PmQueryTmplBean();
        templ.setName("cached-templ");
        provider.addPmTempl(templ);
        // Uses the id the bean holds after addPmTempl.
        provider.setDefaultTempl(templ.getId());

        assertNotNull(PmTemplCacheForQuery.getTemplateById(templ.getId()));
        // The creator is never set on the bean here, so "admin" comes from the save path.
        assertEquals("admin", PmTemplCacheForQuery.getTemplateById(templ.getId()).getCreator());
        assertNotNull(PmTemplCacheForQuery.getTemplateById(templ.getId()).getCreateDataTime());
        assertEquals(templ.getId(), PmTemplCacheForQuery.getHistoryDefaultTemplate().getId());
    }
}
