package com.welmerex.pm.traffic;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

/**
 * Helpers of the traffic statistics: dates of a statistics period, conditions and board kinds.
 * Weeks run from Monday to Sunday.
 */
public final class TrafficUtil {

    /** Statistics cycles of TrafficStatConditonBean: 1 day, 2 week, 3 month, 4 custom. */
    private static final int CYCLE_WEEK = 2;

    private static final int CYCLE_MONTH = 3;

    private TrafficUtil() {
    }

    /** The same day at 00:00:00.000. */
    public static Date getDateStartTime(Date date) {
        return atTime(date, 0, 0, 0, 0);
    }

    /** The same day at 23:59:59.999. */
    public static Date getDateEndTime(Date date) {
        return atTime(date, 23, 59, 59, 999);
    }

    /** The date the given number of days earlier, at the same time of day. */
    public static Date getDateBefore(Date date, int days) {
        return addDays(date, -days);
    }

    /** Monday of the current week, at the current time of day. */
    public static Date getCurrentMonday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1 and Monday as 2, so this is 0 on Monday and 6 on Sunday.
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return addDays(calendar.getTime(), -daysSinceMonday);
    }

    /** Sunday of the current week, at the current time of day. */
    public static Date getCurrentSunday() {
        return addDays(getCurrentMonday(), 6);
    }

    /** The first day of the date's month, at the date's time of day. */
    public static Date getMinMonthDate(Date date) {
        return change(date, c -> c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH)));
    }

    /** The last day of the date's month, at the date's time of day. */
    public static Date getMaxMonthDate(Date date) {
        return change(date, c -> c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * A copy that can be edited without changing the original: own dates, code array, object map
     * and object lists (the object beans themselves are shared).
     */
    public static TrafficStatConditonBean copyCondition(TrafficStatConditonBean condition) {
        TrafficStatConditonBean copy = new TrafficStatConditonBean();
        copy.setStatisticalType(condition.getStatisticalType());
        copy.setRankingNumber(condition.getRankingNumber());
        copy.setCycle(condition.getCycle());
        copy.setStartTime(copyDate(condition.getStartTime()));
        copy.setEndTime(copyDate(condition.getEndTime()));
        copy.setLastDay(condition.getLastDay());
        copy.setMapCollectObjs(copyObjects(condition.getMapCollectObjs()));
        copy.setPortType(condition.getPortType());
        int[] pmCodes = condition.getPmCodes();
        copy.setPmCodes(pmCodes == null ? null : pmCodes.clone());
        return copy;
    }

    /**
     * The condition of the previous or next period, as a new bean: a month cycle moves to the
     * whole previous or next month, a week cycle by 7 days, a day or custom cycle by one day.
     * Without time (the top ranking types) the period is widened to whole days.
     */
    public static TrafficStatConditonBean getPreNextCondition(boolean next,
            TrafficStatConditonBean condition, boolean hasTime) {
        int step = next ? 1 : -1;
        Date startTime;
        Date endTime;
        if (condition.getCycle() == CYCLE_MONTH) {
            Date month = change(condition.getStartTime(), c -> c.add(Calendar.MONTH, step));
            startTime = getDateStartTime(getMinMonthDate(month));
            endTime = getDateEndTime(getMaxMonthDate(month));
        } else {
            int days = condition.getCycle() == CYCLE_WEEK ? 7 : 1;
            startTime = addDays(condition.getStartTime(), step * days);
            endTime = addDays(condition.getEndTime(), step * days);
        }
        if (!hasTime) {
            startTime = getDateStartTime(startTime);
            endTime = getDateEndTime(endTime);
        }
        TrafficStatConditonBean result = copyCondition(condition);
        result.setStartTime(startTime);
        result.setEndTime(endTime);
        return result;
    }

    /**
     * The history PM query of the condition's objects and codes over its period: 15-minute data,
     * zero values included.
     */
    public static PmQueryConditionBean getPmQueryConditionBean(TrafficStatConditonBean condition) {
        PmQueryConditionBean query = new PmQueryConditionBean();
        // -1: the query uses the start and end time, not the latest minutes.
        query.setLateastInMinutes(-1);
        query.setStartTimeMin(copyDate(condition.getStartTime()));
        query.setEndTimeMax(copyDate(condition.getEndTime()));
        // The traffic charts put each value into a 15-minute period.
        query.setDataType(PmQueryTabPane.DATATYPE_15MINUTE);
        query.setShowZero(1);
        query.setMapCollectObjs(copyObjects(condition.getMapCollectObjs()));
        PmCodeRangeBean codeRange = new PmCodeRangeBean();
        int[] pmCodes = condition.getPmCodes();
        codeRange.setArPmCode(pmCodes == null ? new int[0] : pmCodes.clone());
        query.setPmCodeCondition(codeRange);
        return query;
    }

    /** Main control boards (statistics type health). A null board is none. */
    public static boolean isMainBoard(BoardBean board) {
        return board != null
                && CoreUtils.getICmStaticDataProvider().isMainControlBoard(board.getBoardType());
    }

    /** Interface (uplink) boards. A null board is none. */
    public static boolean isInterfaceBoard(BoardBean board) {
        return board != null
                && CoreUtils.getICmStaticDataProvider().isInterfaceBoard(board.getBoardType());
    }

    private static Date addDays(Date date, int days) {
        return change(date, c -> c.add(Calendar.DAY_OF_MONTH, days));
    }

    private static Date atTime(Date date, int hour, int minute, int second, int millisecond) {
        return change(date, c -> {
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, second);
            c.set(Calendar.MILLISECOND, millisecond);
        });
    }

    /** The date after change has worked on it in a calendar of the default time zone. */
    private static Date change(Date date, Consumer<Calendar> change) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        change.accept(calendar);
        return calendar.getTime();
    }

    private static Date copyDate(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public static Map<Long, Vector<CollectQueryObjectBean>> copyObjects(
            Map<Long, Vector<CollectQueryObjectBean>> objects) {
        if (objects == null) {
            return null;
        }
        Map<Long, Vector<CollectQueryObjectBean>> copy =
                new HashMap<Long, Vector<CollectQueryObjectBean>>();
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objects.entrySet()) {
            Vector<CollectQueryObjectBean> list = entry.getValue();
            copy.put(entry.getKey(), list == null ? null : new Vector<CollectQueryObjectBean>(list));
        }
        return copy;
    }
}
