// Stand-in for the maker's server interfaces: the callback of an asynchronous data pull.
package com.welmerex.interfaces;

import com.welmerex.interfaces.bean.ErrorCode;

public abstract class AbstractPullCallBack {

    // The pull the data of the running query arrives under; the PM server here delivers under topic "".
    private PullCallable pullCallable = new PullCallable("");

    public abstract void onRemoveKeyMsg(long i64Key);

    public abstract void onPullCallEnd(ErrorCode stRetCode, String strExtInfo);

    public abstract void onTopicRemoved();

    /** A cancelled pull is not used again: the next query of this callback runs under a new one. */
    public synchronized PullCallable getPullCallable() {
        if (pullCallable.cancelled) {
            pullCallable = new PullCallable("");
        }
        return pullCallable;
    }

    /** A running pull: its id is the topic its data and end message carry. */
    public static class PullCallable {

        private final String id;
        private volatile boolean cancelled;

        private PullCallable(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
