/*
 * Callback that receives the selected collection objects, grouped in vectors under Long keys.
 */
package com.welmerex.pm.component;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;

import java.util.Map;
import java.util.Vector;

public interface IObjSelectObservable {
    void update(Map<Long, Vector<CollectQueryObjectBean>> map);
}
