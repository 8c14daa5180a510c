// Stand-in for the maker's client library: dispatches pushed server messages to registered listeners.
package com.welmerex.interfaces.subscriber;

import com.welmerex.interfaces.bean.user.ClientInfoBean;

public interface IMsgDispather {

    /** Delivers messages to the listener's methods annotated with {@link BindSubListener}. */
    void addListener(Object listener, ClientInfoBean info, String[] topics);

    void removeListener(Object listener);
}
