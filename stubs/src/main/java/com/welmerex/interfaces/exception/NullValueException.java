// Stand-in for the maker's server interfaces: thrown when a looked-up object does not exist.
package com.welmerex.interfaces.exception;

public class NullValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public NullValueException(String message) {
        super(message);
    }
}
