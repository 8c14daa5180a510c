// Stand-in for the maker's server interfaces: thrown when the remote call to the server failed.
package com.welmerex.interfaces.exception;

public class IceException extends Exception {

    private static final long serialVersionUID = 1L;

    public IceException(String message) {
        super(message);
    }
}
