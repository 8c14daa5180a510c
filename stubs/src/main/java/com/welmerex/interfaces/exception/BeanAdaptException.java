// Stand-in for the maker's server interfaces: thrown when a server bean cannot be converted into a client bean.
package com.welmerex.interfaces.exception;

public class BeanAdaptException extends Exception {

    private static final long serialVersionUID = 1L;

    public BeanAdaptException(String message) {
        super(message);
    }
}
