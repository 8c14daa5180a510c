// Stand-in for the maker's client library: a tip with the visible row range beside a table's vertical scroll bar.
package com.welmerex.component.vt.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ScrollBarShowTipsUtil {

    /**
     * While the vertical scroll bar is pressed or dragged, and for a moment after a wheel turn
     * over the scroll pane, a tip left of the bar shows "first - last / total" of the visible
     * rows. Binding again replaces the earlier binding.
     */
    public static void bindVerticalScrollBarTips(JTable table, JScrollPane scrollPane) {
        JScrollBar bar = scrollPane.getVerticalScrollBar();
        for (MouseListener listener : bar.getMouseListeners()) {
            if (listener instanceof TipShowMouseAdapter) {
                bar.removeMouseListener(listener);
            }
        }
        for (MouseMotionListener listener : bar.getMouseMotionListeners()) {
            if (listener instanceof TipShowMouseAdapter) {
                bar.removeMouseMotionListener(listener);
            }
        }
        for (MouseWheelListener listener : scrollPane.getMouseWheelListeners()) {
            if (listener instanceof TipShowMouseAdapter) {
                scrollPane.removeMouseWheelListener(listener);
            }
        }
        TipShowMouseAdapter adapter = new TipShowMouseAdapter(table, scrollPane);
        bar.addMouseListener(adapter);
        bar.addMouseMotionListener(adapter);
        scrollPane.addMouseWheelListener(adapter);
    }

    /** Mouse, motion and wheel listener that shows the row-range tip. */
    public static class TipShowMouseAdapter extends MouseAdapter {

        private final JTable table;

        private final JScrollPane scrollPane;

        private final JToolTip tip = new JToolTip();

        private final Timer hideTimer = new Timer(1000, e -> hideTip());

        private Popup popup;

        public TipShowMouseAdapter(JTable table, JScrollPane scrollPane) {
            this.table = table;
            this.scrollPane = scrollPane;
            hideTimer.setRepeats(false);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            showTip();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            showTip();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            hideTip();
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Later, so that the pane has scrolled first.
            SwingUtilities.invokeLater(this::showTip);
            hideTimer.restart();
        }

        private void showTip() {
            hideTip();
            JScrollBar bar = scrollPane.getVerticalScrollBar();
            int total = table.getRowCount();
            if (total == 0 || !bar.isShowing()) {
                return;
            }
            Rectangle view = scrollPane.getViewport().getViewRect();
            int first = Math.max(0, table.rowAtPoint(new Point(0, view.y)));
            int last = table.rowAtPoint(new Point(0, view.y + view.height - 1));
            tip.setTipText((first + 1) + " - " + (last < 0 ? total : last + 1) + " / " + total);
            Dimension size = tip.getPreferredSize();
            Point origin = bar.getLocationOnScreen();
            double position = (double) bar.getValue() / Math.max(1, bar.getMaximum() - bar.getVisibleAmount());
            int y = origin.y + (int) (position * Math.max(0, bar.getHeight() - size.height));
            popup = PopupFactory.getSharedInstance().getPopup(bar, tip, origin.x - size.width - 2, y);
            popup.show();
        }

        private void hideTip() {
            if (popup != null) {
                popup.hide();
                popup = null;
            }
        }
    }
}
