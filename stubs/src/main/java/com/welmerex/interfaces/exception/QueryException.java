// Stand-in for the maker's server interfaces: thrown when a server query failed.
package com.welmerex.interfaces.exception;

public class QueryException extends Exception {

    private static final long serialVersionUID = 1L;

    public QueryException(String message) {
        super(message);
    }
}
