// Stand-in for the maker's server beans: the short form of a logic domain held by tree nodes.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class LogicDomainSimpleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public LogicDomainSimpleBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
