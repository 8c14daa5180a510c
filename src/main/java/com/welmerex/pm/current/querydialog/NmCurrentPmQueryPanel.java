/*
 * Supplies the condition panel for current-PM queries by reusing the comparison panel and changing
 * only which time-point selector it shows, chosen by device class.
 */
package com.welmerex.pm.current.querydialog;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryPanel;
import com.welmerex.pm.component.OtnmPmTimeIndexSelectPanel;
import com.welmerex.pm.component.PmTimeIndexSelectPanel;

import javax.swing.JPanel;

public class NmCurrentPmQueryPanel extends NmComparePmQueryPanel {

    private static final long serialVersionUID = 902660969917241906L;

    /**
     * Constructor.
     */
    public NmCurrentPmQueryPanel(AbstractBean bean) {
	// When no device class is given, the ANM class is used.
	this(bean, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    public NmCurrentPmQueryPanel(AbstractBean bean, PMDeviceClassEnum deviceClass) {
	super(bean, deviceClass);
    }

    /**
     * 取得时间点选择面板
     */
    @Override
	protected JPanel getTimeIndexSelectPanel() {
	// Built once on first call and cached in the inherited field, so later calls return the same
	// panel; OTNM devices get the OTNM selector titled by timeIndexSelectType, and every other
	// class gets the general selector titled by timeIndexSelectPanel.
	if (timeIndexSelectPanel == null) {
	    if (PMDeviceClassEnum.PMDEVICECLASS_OTNM.equals(getDeviceClass())) {
		timeIndexSelectPanel = new OtnmPmTimeIndexSelectPanel(0,
			getDeviceClass());
		MiscUtils.addRoundCornerBorder(timeIndexSelectPanel, bundle
			.getString("timeIndexSelectType"));
	    } else {
		timeIndexSelectPanel = new PmTimeIndexSelectPanel(0,
			getDeviceClass());
		MiscUtils.addRoundCornerBorder(timeIndexSelectPanel, bundle
			.getString("timeIndexSelectPanel"));
	    }
	}
	return timeIndexSelectPanel;
    }
}
