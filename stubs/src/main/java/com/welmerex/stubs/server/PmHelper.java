// Stand-in for the PM server's message service: keeps the PM listeners and delivers messages once subscribed.
package com.welmerex.stubs.server;

import com.welmerex.interfaces.IPmCollectTaskMsgCallBack;
import com.welmerex.interfaces.IPmRealtimeTemplMsgCallBack;
import com.welmerex.interfaces.IPmTemplMsgCallBack;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PmHelper implements IPmHelper {

    private final List<IPmCollectTaskMsgCallBack> collectTaskListeners = new CopyOnWriteArrayList<IPmCollectTaskMsgCallBack>();
    private final List<IPmTemplMsgCallBack> templListeners = new CopyOnWriteArrayList<IPmTemplMsgCallBack>();
    private final List<IPmRealtimeTemplMsgCallBack> realtimeTemplListeners = new CopyOnWriteArrayList<IPmRealtimeTemplMsgCallBack>();

    private volatile ClientInfoBean subscriber;
    private volatile int subscribedUserId = -1;

    @Override
    public void subscribeMessage(ClientInfoBean info, int userId) {
        subscriber = info;
        subscribedUserId = userId;
    }

    /** The user whose client receives the messages, -1 before subscribeMessage. */
    public int getSubscribedUserId() {
        return subscribedUserId;
    }

    @Override
    public void addCollectTaskListener(IPmCollectTaskMsgCallBack listener) {
        collectTaskListeners.add(listener);
    }

    @Override
    public void removeCollectTaskListener(IPmCollectTaskMsgCallBack listener) {
        collectTaskListeners.remove(listener);
    }

    @Override
    public void addPmQueryTemplListener(IPmTemplMsgCallBack listener) {
        templListeners.add(listener);
    }

    @Override
    public void removePmQueryTemplListener(IPmTemplMsgCallBack listener) {
        templListeners.remove(listener);
    }

    @Override
    public void addRealtimePmQueryTemplListener(IPmRealtimeTemplMsgCallBack listener) {
        realtimeTemplListeners.add(listener);
    }

    @Override
    public void removeRealtimePmQueryTemplListener(IPmRealtimeTemplMsgCallBack listener) {
        realtimeTemplListeners.remove(listener);
    }

    /** Delivers a collect-task message to every listener; nothing arrives before subscribeMessage. */
    public void fireCollectTaskMsg(Consumer<IPmCollectTaskMsgCallBack> msg) {
        fire(collectTaskListeners, msg);
    }

    public void fireTemplMsg(Consumer<IPmTemplMsgCallBack> msg) {
        fire(templListeners, msg);
    }

    public void fireRealtimeTemplMsg(Consumer<IPmRealtimeTemplMsgCallBack> msg) {
        fire(realtimeTemplListeners, msg);
    }

    private <T> void fire(List<T> listeners, Consumer<T> msg) {
        if (subscriber == null) {
            return;
        }
        for (T listener : listeners) {
            msg.accept(listener);
        }
    }
}
