// Stand-in for the maker's client library: assorted Swing, id and collection helpers.
package com.welmerex.component.util;

import com.welmerex.interfaces.bean.NameValue;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;

public final class MiscUtils {

    private static final String DISABLED_BADGE = "resource/image/disable8.png";

    private MiscUtils() {
    }

    /** The nearest ancestor of c (c itself excluded) that is a clazz, or null; null for a null c. */
    public static <T> T lookupParent(Component c, Class<T> clazz) {
        for (Component p = c == null ? null : c.getParent(); p != null; p = p.getParent()) {
            if (clazz.isInstance(p)) {
                return clazz.cast(p);
            }
        }
        return null;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** high in the upper 32 bits, low in the lower 32 bits. */
    public static long convertTwoIntToLong(int high, int low) {
        return ((long) high << 32) | (low & 0xffffffffL);
    }

    public static int getLowIntFromLong(long value) {
        return (int) value;
    }

    public static int getHighIntFromLong(long value) {
        return (int) (value >>> 32);
    }

    /** high in the upper 16 bits, low in the lower 16 bits. */
    public static int convertTwoShortToInt(short high, short low) {
        return (high << 16) | (low & 0xffff);
    }

    /**
     * A deep copy by serialization; null gives null. A value that cannot be serialized gives
     * IllegalArgumentException. The reflective exceptions are part of the callers' contract.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T obj) throws InstantiationException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot copy " + obj.getClass().getName(), e);
        }
    }

    /** True when the default locale is Chinese. */
    public static boolean isLocalChina() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** Puts a rounded, titled line border on c and returns c itself. */
    public static <T extends JComponent> T addRoundCornerBorder(T c, String title) {
        Border line = new LineBorder(Color.GRAY, 1, true);
        c.setBorder(BorderFactory.createTitledBorder(line, title));
        return c;
    }

    /** Calls each of the button's action listeners with a new ACTION_PERFORMED event. */
    public static void fireCheckBoxActionlisteners(AbstractButton button) {
        ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand());
        for (ActionListener l : button.getActionListeners()) {
            l.actionPerformed(event);
        }
    }

    /**
     * Keeps comps enabled exactly while checkBox.isSelected() == enableWhenSelected, through an
     * action listener on the check box; applied once now as well.
     */
    public static void registeRalatedComponentsWithCheckBox(final JCheckBox checkBox,
            final boolean enableWhenSelected, final JComponent[] comps) {
        ActionListener sync = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean enabled = checkBox.isSelected() == enableWhenSelected;
                for (JComponent c : comps) {
                    c.setEnabled(enabled);
                }
            }
        };
        checkBox.addActionListener(sync);
        sync.actionPerformed(null);
    }

    /** The value of the selected NameValue (the text of any other item), or null. */
    public static String getComboBoxSelectedValue(JComboBox<?> comboBox) {
        Object item = comboBox.getSelectedItem();
        if (item instanceof NameValue) {
            return ((NameValue) item).value;
        }
        return item == null ? null : item.toString();
    }

    /** Selects the first NameValue item whose value equals value; no match leaves it as it is. */
    public static void setComboBoxSelectedValue(JComboBox<?> comboBox, String value) {
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Object item = comboBox.getItemAt(i);
            if (item instanceof NameValue && value != null && value.equals(((NameValue) item).value)) {
                comboBox.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Enables or disables every component inside container, except the components that are an
     * instance of one of exceptClazz (those are left as they are, with their contents).
     */
    public static void setContainerEnableExceptClazz(Container container, boolean enabled, Class<?>[] exceptClazz) {
        setContainerEnableExcept(container, enabled, null, exceptClazz);
    }

    /** As setContainerEnableExceptClazz, also leaving the given components (and their contents). */
    public static void setContainerEnableExcept(Container container, boolean enabled,
            Component[] exceptComps, Class<?>[] exceptClazz) {
        List<Component> skipComps = exceptComps == null ? Collections.<Component>emptyList() : Arrays.asList(exceptComps);
        List<Class<?>> skipClazz = exceptClazz == null ? Collections.<Class<?>>emptyList() : Arrays.asList(exceptClazz);
        setEnabledRecursively(container, enabled, skipComps, skipClazz);
    }

    /** As setContainerEnableExceptClazz, leaving tabbed panes and labels. */
    public static void setContainerEnableExceptTabAndLabel(Container container, boolean enabled) {
        setContainerEnableExceptClazz(container, enabled, new Class<?>[] {JTabbedPane.class, JLabel.class});
    }

    private static void setEnabledRecursively(Container container, boolean enabled,
            List<Component> skipComps, List<Class<?>> skipClazz) {
        for (Component child : container.getComponents()) {
            if (skipComps.contains(child) || isInstanceOfAny(child, skipClazz)) {
                continue;
            }
            child.setEnabled(enabled);
            if (child instanceof Container) {
                setEnabledRecursively((Container) child, enabled, skipComps, skipClazz);
            }
        }
    }

    private static boolean isInstanceOfAny(Component c, List<Class<?>> classes) {
        for (Class<?> clazz : classes) {
            if (clazz.isInstance(c)) {
                return true;
            }
        }
        return false;
    }

    /** The text without its mnemonic marker: "&Query" gives "Query". */
    public static String removeMnemonic(String text) {
        int i = Mnemonics.findMnemonicAmpersand(text);
        return i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
    }

    /** A greyed copy of icon with the "disabled" badge in its lower right corner; null for null. */
    public static ImageIcon attachDisabledIcon(ImageIcon icon) {
        if (icon == null) {
            return null;
        }
        Image image = ImageUtilities.createDisabledImage(icon.getImage());
        Image badge = ImageUtilities.loadImage(DISABLED_BADGE);
        if (badge != null) {
            image = ImageUtilities.mergeImages(image, badge,
                    Math.max(0, icon.getIconWidth() - badge.getWidth(null)),
                    Math.max(0, icon.getIconHeight() - badge.getHeight(null)));
        }
        return new ImageIcon(image);
    }
}
