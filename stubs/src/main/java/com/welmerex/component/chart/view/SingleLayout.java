// Stand-in for the maker's client library: a layout that shows one child at a time, at full size.
package com.welmerex.component.chart.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class SingleLayout implements LayoutManager {

    private int selected;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (i == selected) {
                c.setBounds(in.left, in.top, parent.getWidth() - in.left - in.right,
                        parent.getHeight() - in.top - in.bottom);
            }
            c.setVisible(i == selected);
        }
    }

    // The largest child, so the size does not jump when the selection changes.
    private Dimension size(Container parent, boolean preferred) {
        int w = 0;
        int h = 0;
        for (Component c : parent.getComponents()) {
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            w = Math.max(w, d.width);
            h = Math.max(h, d.height);
        }
        Insets in = parent.getInsets();
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
}
