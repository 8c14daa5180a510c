// Stand-in for the maker's client library: the newest values of a time-series dataset, for pies.
package com.welmerex.component.chart.numerous;

import com.welmerex.component.util.DateTimeUtil;

import java.util.Date;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/** One row, keyed by the time of the newest point, with each series' newest value as a column. */
public class TimeSeriesCategoryDataset extends DefaultCategoryDataset {

    private final TimeSeriesCollection source;

    public TimeSeriesCategoryDataset(TimeSeriesCollection source) {
        this.source = source;
        refreshData();
    }

    /** Reads the source again; call it after points were added. */
    public void refreshData() {
        long newest = Long.MIN_VALUE;
        for (int i = 0; i < source.getSeriesCount(); i++) {
            TimeSeries series = source.getSeries(i);
            if (series.getItemCount() > 0) {
                long last = series.getTimePeriod(series.getItemCount() - 1).getFirstMillisecond();
                newest = Math.max(newest, last);
            }
        }
        setNotify(false);
        clear();
        if (newest != Long.MIN_VALUE) {
            String row = DateTimeUtil.getDateTimeStr(new Date(newest));
            for (int i = 0; i < source.getSeriesCount(); i++) {
                TimeSeries series = source.getSeries(i);
                if (series.getItemCount() > 0) {
                    addValue(series.getValue(series.getItemCount() - 1), row, series.getKey());
                }
            }
        }
        setNotify(true);
    }
}
