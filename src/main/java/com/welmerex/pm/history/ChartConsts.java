/*
 * Holds shared constants for the performance charts: a content colour, layer type codes, data-type
 * codes for the collection interval, and series-count limits. The history chart window compares
 * the interval codes to choose period lengths and uses DEFAULT_PMCODE_COUNT to hide extra series.
 */
package com.welmerex.pm.history;

import java.awt.Color;

/**
 * 实时性能图常量类
 */
public class ChartConsts {
    /* 实时性能图各种图层颜色配置 */
    public static class ChartColor {
        // 执行面积图的内容色
        public static Color getContentColor() {
            // A new Color is built on each call from red, green and blue components given in hex.
            return new Color(0xD6, 0xD9, 0xDF);
        }
    }

    /* 缩略图和内容图的占比 */
    public static final float PROPORTION = 0.75F;

    /* 15分钟采集粒度 */
    public static final int TYPE_15M = 1;

    /* 24小时采集粒度 */
    public static final int TYPE_24H = 2;

    /* 5分钟采集粒度 */
    public static final int TYPE_5M = 5;

    /* 30分钟采集粒度 */
    public static final int TYPE_30M = 6;

    /* 任意采集粒度 */
    public static final int TYPE_ANY = 7;

    /* 内容图层 */
    public static final int LAYERTYPE_CONTENT = 1;

    /* 缩略图层 */
    public static final int LAYERTYPE_THUMBNAILS = 2;

    // 性能默认最多显示pmcode的 数量
    public static final int DEFAULT_PMCODE_COUNT = 5;

    // 最多显示pmcode的 数量
    public static final int MAX_PMCODE_COUNT = 10;

}
