// Stand-in for the maker's server beans: a NameValue whose value is an int.
package com.welmerex.interfaces.bean;

public class NameValueExpand extends NameValue {

    private static final long serialVersionUID = 1L;

    private final int intValue;

    public NameValueExpand(int intValue, String name) {
        super(name, String.valueOf(intValue));
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
