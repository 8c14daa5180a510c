// Stand-in for the maker's client library: one request of a paged history PM query.
package com.welmerex.interfaces.bean.pm;

import com.welmerex.interfaces.bean.PageQueryIdentify;
import com.welmerex.interfaces.bean.PageQueryType;

import java.io.Serializable;

public class PmPageQueryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public PageQueryType ePageQueryType;
    public PageQueryIdentify ePageQueryIdentify;
    public PmQueryConditionBean condition;
    public int iPageIndex;
    public int iPageSize;
    /** 0 until the server has started the query. */
    public int iQueryID;
}
