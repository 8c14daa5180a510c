// Stand-in for the maker's client library: receives pushed real-time PM data.
package com.welmerex.interfaces.subscriber;

import java.util.List;

public interface IRealTimePmListener<T> {

    void onReceiveDatas(List<T> datas);
}
