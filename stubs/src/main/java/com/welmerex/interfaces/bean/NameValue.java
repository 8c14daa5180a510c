// Stand-in for the maker's server beans: a display name with its value, as combo boxes and tables show them.
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class NameValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
