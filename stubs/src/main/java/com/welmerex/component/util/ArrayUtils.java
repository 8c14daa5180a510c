// Stand-in for the maker's client library: array and list helpers.
package com.welmerex.component.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Null arrays and lists count as empty everywhere. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isInArray(int[] array, int value) {
        if (array != null) {
            for (int v : array) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInArray(long[] array, long value) {
        if (array != null) {
            for (long v : array) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The array must be sorted ascending. */
    public static boolean isInSortedArray(int[] array, int value) {
        return array != null && Arrays.binarySearch(array, value) >= 0;
    }

    /** The array must be sorted ascending. */
    public static boolean isInSortedArray(long[] array, long value) {
        return array != null && Arrays.binarySearch(array, value) >= 0;
    }

    public static int[] lstToArray(List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static int[] toArray(List<Integer> list) {
        return lstToArray(list);
    }

    public static long[] lstLongToArray(List<Long> list) {
        if (list == null) {
            return new long[0];
        }
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return new int[0];
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    /** A new, modifiable list. */
    public static List<Integer> toList(int[] array) {
        List<Integer> result = new ArrayList<Integer>();
        if (array != null) {
            for (int v : array) {
                result.add(v);
            }
        }
        return result;
    }

    public static HashSet<Integer> toSet(int[] array) {
        HashSet<Integer> result = new HashSet<Integer>();
        if (array != null) {
            for (int v : array) {
                result.add(v);
            }
        }
        return result;
    }

    /** Sorts in place. */
    public static void sort(int[] array) {
        if (array != null) {
            Arrays.sort(array);
        }
    }

    /** The union of both arrays, each value once, in order of first appearance. */
    public static int[] mergeIds(int[] first, int[] second) {
        Set<Integer> merged = new LinkedHashSet<Integer>(toList(first));
        merged.addAll(toList(second));
        return lstToArray(new ArrayList<Integer>(merged));
    }
}
