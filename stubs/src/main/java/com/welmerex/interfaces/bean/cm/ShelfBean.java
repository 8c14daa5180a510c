// Stand-in for the maker's server beans: a shelf of an NE.
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.AbstractBean;

public class ShelfBean extends AbstractBean {

    private static final long serialVersionUID = 1L;
}
