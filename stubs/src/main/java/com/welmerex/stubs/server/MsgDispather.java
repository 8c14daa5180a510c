// Stand-in for the maker's client library: dispatches the server's pushed messages to the listeners registered for them.
package com.welmerex.stubs.server;

import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.subscriber.BindSubListener;
import com.welmerex.interfaces.subscriber.IMsgDispather;
import com.welmerex.interfaces.subscriber.IRealTimePmListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Receives the pushed real-time PM batches as an {@link IRealTimePmListener} and hands each batch,
 * on the pushing thread, to every registered listener's methods bound to that interface.
 */
public class MsgDispather implements IMsgDispather, IRealTimePmListener<Object> {

    private static final Logger LOG = Logger.getLogger(MsgDispather.class.getName());

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    @Override
    public void addListener(Object listener, ClientInfoBean info, String[] topics) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceiveDatas(List<Object> datas) {
        dispatch(IRealTimePmListener.class.getName(), datas);
    }

    private void dispatch(String bindClass, Object message) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                BindSubListener bind = method.getAnnotation(BindSubListener.class);
                if (bind != null && bind.bindClass().equals(bindClass)) {
                    try {
                        method.invoke(listener, message);
                    } catch (Exception ex) {
                        LOG.log(Level.WARNING, "Listener " + listener + " failed on a message", ex);
                    }
                }
            }
        }
    }
}
