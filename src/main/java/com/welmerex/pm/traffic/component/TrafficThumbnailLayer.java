/*
 * Keeps the base thumbnail layer's behaviour but supplies TrafficMultipleElement as its element
 * for showing several charts.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.view.ThumbnailLayer;
import com.welmerex.component.chart.view.ViewElement;

public class TrafficThumbnailLayer extends ThumbnailLayer {

	public TrafficThumbnailLayer(ChartView view) {
		super(view);
	}

	@Override
	protected ViewElement createMultipleElement() {
		return new TrafficMultipleElement();
	}

}
