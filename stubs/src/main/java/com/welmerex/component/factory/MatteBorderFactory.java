// Stand-in for the maker's client library: line border factory.
package com.welmerex.component.factory;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public final class MatteBorderFactory {

    private MatteBorderFactory() {
    }

    /** A one-pixel border in the look and feel's shadow colour. */
    public static Border createMatteBorder() {
        return createMatteBorder(1);
    }

    public static Border createMatteBorder(int thickness) {
        Color color = UIManager.getColor("controlShadow");
        return new MatteBorder(thickness, thickness, thickness, thickness, color != null ? color : Color.GRAY);
    }
}
