package com.welmerex.pm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The explanation of a PM type: the NE type's own, or else the one for all NE types.
 */
public class StaticPmDetailInfoTest {

    @Test
    public void explainIsTheNeTypesOwnOrElseTheGeneralOne() {
        StaticPmDetailInfo.loadExplain();
        // 1311, the rate of GPON ports, is a code of NE type 1 (GPON OLT) and not of 2 (OTN).
        assertEquals(1, StaticPmDetailInfo.getExplainByPmTypeAndNeType(1311, 1).getNeType());
        assertEquals(0, StaticPmDetailInfo.getExplainByPmTypeAndNeType(1311, 2).getNeType());
    }
}
