// Stand-in for JIDE Grids (commercial, not in jide-oss): filter that hides values matching a pattern.
package com.jidesoft.filter;

import java.util.regex.Pattern;

public class NotLikeFilter<T> implements Filter<T> {

    private final Pattern pattern;

    /** pattern is a regular expression that the whole value text must match to be hidden. */
    public NotLikeFilter(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean isValueFiltered(T value) {
        return value != null && pattern.matcher(value.toString()).matches();
    }
}
