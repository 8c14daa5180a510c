// Stand-in for the maker's client library: the product switches of this installation.
package com.welmerex.component.filter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Answers from products.properties beside this class: "products.enabled" (comma separated),
 * boolean switches, and "layout.NAME" parameters of which "+" means on. The display names of
 * the products are in this package's Bundle.properties.
 */
public final class PlatFormLoaderFilter {

    private static final String SETTINGS = "products.properties";
    private static final String LAYOUT_PREFIX = "layout.";
    private static final String ON = "+";

    private static final Properties SETTINGS_VALUES = load();
    private static final ProductBean PRODUCT_BEAN = new ProductBean(
            SETTINGS_VALUES.getProperty("products.enabled", ""));

    private PlatFormLoaderFilter() {
    }

    /** The products of this installation. */
    public static final class ProductBean {

        private final Set<String> enableSubProducts;

        private ProductBean(String list) {
            Set<String> products = new LinkedHashSet<String>();
            for (String p : Arrays.asList(list.split(","))) {
                if (!p.trim().isEmpty()) {
                    products.add(p.trim().toLowerCase());
                }
            }
            enableSubProducts = Collections.unmodifiableSet(products);
        }

        /** The enabled sub-products, lower case (e.g. "anm"). */
        public Set<String> getEnableSubProductList() {
            return enableSubProducts;
        }
    }

    public static ProductBean getProductBean() {
        return PRODUCT_BEAN;
    }

    public static boolean isPONFlowEnable() {
        return isOn("pon.flow");
    }

    public static boolean isGearsTM() {
        return isOn("gears.tm");
    }

    public static boolean hasOtnm() {
        return isOn("otnm.has");
    }

    public static boolean isSupportOtnm() {
        return isOn("otnm.support");
    }

    public static boolean isCUCCEnabled() {
        return isOn("cucc");
    }

    /** The layout parameters (name to value, e.g. "pmDatatypeAdd" to "+"). */
    public static Map<String, String> getLayoutMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : SETTINGS_VALUES.stringPropertyNames()) {
            if (key.startsWith(LAYOUT_PREFIX)) {
                map.put(key.substring(LAYOUT_PREFIX.length()), SETTINGS_VALUES.getProperty(key).trim());
            }
        }
        return map;
    }

    /** True when the layout parameter exists and is "+". */
    public static boolean isExistParamTrue(String name) {
        return ON.equals(getLayoutMap().get(name));
    }

    private static boolean isOn(String key) {
        return Boolean.parseBoolean(SETTINGS_VALUES.getProperty(key, "false").trim());
    }

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = PlatFormLoaderFilter.class.getResourceAsStream(SETTINGS)) {
            if (in == null) {
                Logger.getLogger(PlatFormLoaderFilter.class.getName()).warning(
                        SETTINGS + " not found: no products, every switch off");
            } else {
                p.load(in);
            }
        } catch (IOException e) {
            Logger.getLogger(PlatFormLoaderFilter.class.getName()).log(Level.WARNING, "Cannot read " + SETTINGS, e);
        }
        return p;
    }
}
