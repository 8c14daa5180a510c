// Stand-in for the maker's client library: icon loading from the class path.
package com.welmerex.component.factory;

import java.net.URL;

import javax.swing.ImageIcon;

public final class IconFactory {

    private IconFactory() {
    }

    /** Loads an image resource; the path may start with '/'. Returns null if it is not on the class path. */
    public static ImageIcon getImageIcon(String path) {
        String resource = path.startsWith("/") ? path.substring(1) : path;
        URL url = IconFactory.class.getClassLoader().getResource(resource);
        return url == null ? null : new ImageIcon(url);
    }
}
