// Stand-in for the maker's server beans: which paged query a request belongs to.
package com.welmerex.interfaces.bean;

public enum PageQueryIdentify {
    PAGEQUERY_HIS_PM
}
