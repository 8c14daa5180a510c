/*
 * Extends JFreeChart's standard category tooltip by appending the unit of the column's counter,
 * used by both compare layouts whose category keys are PmCodeBean objects.
 */
package com.welmerex.pm.compare;

import com.welmerex.interfaces.bean.pm.PmCodeBean;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class PmToolTipGenerator extends StandardCategoryToolTipGenerator {

  private static final long serialVersionUID = 4422157675895937243L;

  @Override
  public String generateToolTip(CategoryDataset dataset, int row, int column) {
    String tooltip = super.generateToolTip(dataset, row, column);
    Comparable<?> comparable = dataset.getColumnKey(column);
    // Other column key types get the standard tooltip unchanged.
    if (comparable instanceof PmCodeBean) {
      PmCodeBean codeBean = (PmCodeBean) comparable;
      String unit = codeBean.getUnit();
      return tooltip + unit;
    }
    return tooltip;
  }
}
