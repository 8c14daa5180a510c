// Stand-in for the maker's client library: picks the points a chart series shows.
package com.welmerex.component.chart.view.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ChartCalcUtil {

    /**
     * Merges the kept and the added nodes and returns the newest maxShow of them in index order.
     * Nodes older than the context's start (already dropped once) stay out; start moves to the
     * oldest node returned.
     */
    public static List<CalcNode> getShowNodes(List<CalcNode> kept, List<CalcNode> added,
            CalcContext context) {
        List<CalcNode> merged = new ArrayList<CalcNode>(kept);
        merged.addAll(added);
        List<CalcNode> all = new ArrayList<CalcNode>();
        for (CalcNode node : merged) {
            if (node.index >= context.start) {
                all.add(node);
            }
        }
        if (all.isEmpty()) {
            return all;
        }
        Collections.sort(all, new Comparator<CalcNode>() {
            @Override
            public int compare(CalcNode a, CalcNode b) {
                return Integer.compare(a.index, b.index);
            }
        });
        int from = Math.max(0, all.size() - context.maxShow);
        List<CalcNode> shown = new ArrayList<CalcNode>(all.subList(from, all.size()));
        context.start = shown.get(0).index;
        return shown;
    }
}
