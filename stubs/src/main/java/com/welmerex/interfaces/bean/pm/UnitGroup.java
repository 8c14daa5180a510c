// Stand-in for the maker's client library: the series and data of one unit (one value axis) of a chart.
package com.welmerex.interfaces.bean.pm;

import java.util.List;

import org.jfree.data.time.TimeSeriesCollection;

public class UnitGroup {

    private final TimeSeriesCollection dataset;
    private final List<PmDataBean> databeans;

    public UnitGroup(TimeSeriesCollection dataset, List<PmDataBean> databeans) {
        this.dataset = dataset;
        this.databeans = databeans;
    }

    public TimeSeriesCollection getDataset() {
        return dataset;
    }

    public List<PmDataBean> getDatabeans() {
        return databeans;
    }
}
