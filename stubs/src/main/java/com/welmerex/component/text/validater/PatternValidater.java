// Stand-in for the maker's client library: checks text against a regular expression.
package com.welmerex.component.text.validater;

import java.util.regex.Pattern;

public class PatternValidater {

    private final Pattern pattern;

    public PatternValidater(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** True when the whole text matches; false for null. */
    public boolean accept(String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
