// Stand-in for the maker's client library: the open NE windows, one per NE.
package com.welmerex.interfaces.nm;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.stubs.nm.NeFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import org.openide.windows.WindowManager;

public final class NmWindowManager {

    private static final NmWindowManager DEFAULT = new NmWindowManager();

    private final Map<Integer, NeFrame> frames = new HashMap<Integer, NeFrame>();

    private NmWindowManager() {
    }

    public static NmWindowManager getDefault() {
        return DEFAULT;
    }

    /** The window of the NE, opened first if it is not open. */
    public AbstractNmFrame getNmFrame(final int neId) {
        NeFrame frame = frames.get(neId);
        if (frame == null) {
            frame = new NeFrame(loadNe(neId));
            frames.put(neId, frame);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    frames.remove(neId);
                }
            });
            frame.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
            frame.setVisible(true);
        }
        return frame;
    }

    /** Shows the NE's window with the board, or its port portNo when portNo > 0, selected in its object tree. */
    public void locateBoardPort(int neId, int boardId, int portNo) {
        NeFrame frame = (NeFrame) getNmFrame(neId);
        frame.selectObject(portNo > 0 ? MiscUtils.convertTwoIntToLong(portNo, boardId) : boardId);
        frame.toFront();
    }

    private static NEBean loadNe(int neId) {
        NEBean ne;
        try {
            ne = CoreUtils.getICmModel().getNE(ClientInfoFactory.create(0), neId);
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read NE " + neId, ex);
        }
        if (ne == null) {
            throw new IllegalArgumentException("No NE " + neId);
        }
        return ne;
    }
}
