// Stand-in for the maker's client library: a time period of any fixed length, for chart series.
package com.welmerex.component.chart.numerous;

import java.util.Calendar;
import java.util.Date;

import org.jfree.data.time.RegularTimePeriod;

public class ChartPeriod extends RegularTimePeriod {

    private final long start;
    private final long length;

    public ChartPeriod(Date start, long lengthMillis) {
        this.start = start.getTime();
        this.length = lengthMillis;
    }

    @Override
    public RegularTimePeriod previous() {
        return new ChartPeriod(new Date(start - length), length);
    }

    @Override
    public RegularTimePeriod next() {
        return new ChartPeriod(new Date(start + length), length);
    }

    @Override
    public long getSerialIndex() {
        return start;
    }

    @Override
    public void peg(Calendar calendar) {
        // The bounds are fixed milliseconds; nothing depends on the calendar.
    }

    @Override
    public long getFirstMillisecond() {
        return start;
    }

    @Override
    public long getFirstMillisecond(Calendar calendar) {
        return start;
    }

    @Override
    public long getLastMillisecond() {
        return start + length - 1;
    }

    @Override
    public long getLastMillisecond(Calendar calendar) {
        return getLastMillisecond();
    }

    @Override
    public int compareTo(Object o) {
        ChartPeriod other = (ChartPeriod) o;
        int c = Long.compare(start, other.start);
        return c != 0 ? c : Long.compare(length, other.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChartPeriod && compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(start).hashCode() * 31 + Long.valueOf(length).hashCode();
    }
}
