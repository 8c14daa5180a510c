// Stand-in for the maker's server beans: the step of a paged query (open, fetch a page, close).
package com.welmerex.interfaces.bean;

public enum PageQueryType {
    PAGEQUERY_BEGIN,
    PAGEQUERY_EXECUTE,
    PAGEQUERY_END
}
