// Stand-in for the maker's client library: the node of the dual-tree selection trees (id, type, selection state, icons by state).
package com.welmerex.component.dualtree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The user object is the display name. The selection state is 0 (none), 1 (full) or 2 (half).
 */
public class DefaultDualTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    /** Size of the icon drawn when the base icon is missing or did not load. */
    private static final int BLANK_SIZE = 16;

    /** Selected and half-selected variants of each base icon (the null key is the missing icon). */
    private static final Map<ImageIcon, ImageIcon[]> DERIVED_ICONS =
            Collections.synchronizedMap(new WeakHashMap<ImageIcon, ImageIcon[]>());

    /** True when the node is known to have no children to load; NENode keeps it in step with setHasChild. */
    public boolean isLeaf;

    private long id;
    private int type;
    private int selectedState;

    public DefaultDualTreeNode() {
    }

    public DefaultDualTreeNode(String name) {
        super(name);
    }

    public DefaultDualTreeNode(long id, String name) {
        super(name);
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    /** The icon of the node when nothing is selected; none by default. */
    public ImageIcon getOriginalIcon() {
        return null;
    }

    /** The icon for the current selection state, derived from getOriginalIcon(). */
    public ImageIcon getIcon() {
        ImageIcon original = getOriginalIcon();
        if (selectedState == 0) {
            return original;
        }
        ImageIcon[] derived = DERIVED_ICONS.get(original);
        if (derived == null) {
            derived = new ImageIcon[] {createSelectedIcon(original), createHalfSelectedIcon(original)};
            DERIVED_ICONS.put(original, derived);
        }
        return getIconByStatus(original, null, derived[1], derived[0]);
    }

    /**
     * Picks the icon for the current selection state. unselectedIcon, when given, is shown
     * instead of normalIcon while nothing is selected.
     */
    protected ImageIcon getIconByStatus(ImageIcon normalIcon, ImageIcon unselectedIcon,
            ImageIcon halfSelectedIcon, ImageIcon selectedIcon) {
        switch (selectedState) {
            case 1:
                return selectedIcon;
            case 2:
                return halfSelectedIcon;
            default:
                return unselectedIcon != null ? unselectedIcon : normalIcon;
        }
    }

    /** The icon with a check mark in its lower right corner (a mark alone when icon is missing). */
    public static ImageIcon createSelectedIcon(ImageIcon icon) {
        BufferedImage image = copyOf(icon);
        Graphics2D g = image.createGraphics();
        int w = image.getWidth();
        int h = image.getHeight();
        int[] xs = {w - 8, w - 5, w - 1};
        int[] ys = {h - 5, h - 2, h - 8};
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawPolyline(xs, ys, 3);
        g.setColor(new Color(0, 150, 0));
        g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawPolyline(xs, ys, 3);
        g.dispose();
        return new ImageIcon(image);
    }

    /** The icon with a small filled square in its lower right corner (the square alone when icon is missing). */
    public static ImageIcon createHalfSelectedIcon(ImageIcon icon) {
        BufferedImage image = copyOf(icon);
        Graphics2D g = image.createGraphics();
        int w = image.getWidth();
        int h = image.getHeight();
        g.setColor(Color.WHITE);
        g.fillRect(w - 7, h - 7, 7, 7);
        g.setColor(new Color(0, 150, 0));
        g.fillRect(w - 6, h - 6, 5, 5);
        g.dispose();
        return new ImageIcon(image);
    }

    /** A copy of the icon's image, or a blank image when the icon is null or did not load. */
    private static BufferedImage copyOf(ImageIcon icon) {
        boolean usable = icon != null && icon.getIconWidth() > 0 && icon.getIconHeight() > 0;
        int w = usable ? Math.max(icon.getIconWidth(), 8) : BLANK_SIZE;
        int h = usable ? Math.max(icon.getIconHeight(), 8) : BLANK_SIZE;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        if (usable) {
            Graphics2D g = image.createGraphics();
            g.drawImage(icon.getImage(), 0, 0, null);
            g.dispose();
        }
        return image;
    }

    /** Raw, so that callers may assign it to an Enumeration of dual-tree nodes. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Enumeration breadthFirstEnumeration() {
        return super.breadthFirstEnumeration();
    }

    /** A copy without parent and children whose selection state is cleared. */
    @Override
    public Object clone() {
        DefaultDualTreeNode copy = (DefaultDualTreeNode) super.clone();
        copy.selectedState = 0;
        return copy;
    }
}
