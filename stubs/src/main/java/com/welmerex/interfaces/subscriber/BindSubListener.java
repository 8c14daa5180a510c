// Stand-in for the maker's client library: marks the method that receives a subscription's messages.
package com.welmerex.interfaces.subscriber;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindSubListener {

    /** Fully qualified name of the listener interface whose messages the method receives. */
    String bindClass();
}
