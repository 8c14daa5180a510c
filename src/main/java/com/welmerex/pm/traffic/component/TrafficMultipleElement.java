/*
 * Shows traffic charts as a scrollable grid of thumbnails, each a TrafficChartPanel with its
 * statistics table. addTablesData stores table rows by object bean, and a panel copies them in
 * when its chart is added and a matching bean is found; rows stored later do not reach panels
 * already shown. FixGridLayout sizes cells from the viewport and the current rows and cols. The
 * same rows and cols split the charts into landscape print pages, and the whole grid can be
 * exported as one JPEG image.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.view.ViewElement;
import com.welmerex.component.chart.view.print.IPrintable;
import com.welmerex.interfaces.bean.cm.ObjectBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.JFreeChart;

/**
 * 
 * 
 * 多信息模式中的小图组件
 * 
 */
public class TrafficMultipleElement extends ViewElement
{

    private static final long serialVersionUID = -4682641729193101885L;

    /**
     * 定义小图之间的间隔
     */
    private static final int CHART_LAYOUT_GAP = 20;

    /**
     * 打印时小图之间的间隔
     */
    private static final int CHART_PRINT_GAP = 10;

    // 显示的行数和列数
    private int rows = 1;

    /**
     * rows and cols give how many thumbnails fill one viewport; layout and printing divide by
     * both, so they must be positive.
     */
    private int cols = 1;

    // 小图列表
    private List<TrafficChartPanel> items;

    // 显示容器
    private JPanel content;

    /**
     * Rows per object bean, filled or overwritten by addTablesData, read whenever a chart is
     * added, and cleared only by removeAllChart.
     */
    private Map<ObjectBean, Object[][]> tableRows = new ConcurrentHashMap<ObjectBean, Object[][]>();

    public TrafficMultipleElement()
    {
        super();
        items = new ArrayList<TrafficChartPanel>();

        content = new JPanel();
        // The grid starts at 1 by 1, but FixGridLayout reads this element's current rows and cols
        // each time it lays out.
        content.setLayout(new FixGridLayout(rows, cols));

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(content);
        setLayout(new BorderLayout());

        // Cell sizes derive from the viewport, so any viewport change lays the thumbnails out
        // again.
        scrollPane.getViewport().addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                content.doLayout();

            }
        });

        scrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * @param charts
     *            添加小图
     */
    public void addCharts(List<AbstractChartPanel> charts)
    {
        for (AbstractChartPanel comp : charts)
        {

            TrafficChartPanel panel = new TrafficChartPanel(comp);
            comp.setBorder(new LineBorder(Color.GRAY));

            items.add(panel);
            content.add(panel);
            // 给小图添加表格内容
            for (ObjectBean key : tableRows.keySet())
            {
                // A key matches when both getObjectId and getObjectNo agree with the bean stored
                // on the chart under "objectId"; the first match fills the new panel's table and
                // ends the search.
                ObjectBean bean = (ObjectBean) comp.getClientProperty("objectId");
                if (key.getObjectId() == bean.getObjectId()
                        && key.getObjectNo() == bean.getObjectNo())
                {
                    Object[][] rows = tableRows.get(key);
                    panel.addTableRows(rows);
                    break;
                }
            }
        }
    }

    public void addChart(AbstractChartPanel comp)
    {
        comp.setBorder(new LineBorder(Color.GRAY));
        TrafficChartPanel panel = new TrafficChartPanel(comp);
        items.add(panel);
        content.add(panel);

        // 给小图添加表格记录
        for (ObjectBean key : tableRows.keySet())
        {
            ObjectBean bean = (ObjectBean) comp.getClientProperty("objectId");
            if (key.getObjectId() == bean.getObjectId()
                    && key.getObjectNo() == bean.getObjectNo())
            {
                Object[][] rows = tableRows.get(key);
                panel.addTableRows(rows);
                break;
            }
        }
    }

    /**
     * 移除所有小图
     */
    public void removeAllChart()
    {
        // Stored table rows go too, so data must be supplied again before the next charts arrive
        // if they are to show tables.
        content.removeAll();
        items.clear();
        tableRows.clear();
    }

    /**
     * @return 得到显示行数
     */
    public int getRows()
    {
        return rows;
    }

    /**
     * @return int 得到列数
     */
    public int getCols()
    {
        return cols;
    }

    /**
     * 设置行和列
     */
    public void setRowsAndCols(int rowCount, int colCount)
    {
        rows = rowCount;
        cols = colCount;
        // Only the counts are stored here; refreshing the component tree revalidates it, and the
        // new layout picks them up.
        SwingUtilities.updateComponentTreeUI(this);
    }

    public void doExport(OutputStream out) throws IOException
    {
        // Captures the content panel at its current size, including thumbnails scrolled out of
        // view, and writes it as a JPEG.
        BufferedImage image = (BufferedImage) content.createImage(content.getWidth(), content
                .getHeight());
        Graphics g = image.getGraphics();
        content.paint(g);
        g.dispose();
        ImageIO.write(image, "jpg", out);
    }

    /**
     * 内部类。按当前的行列数把小图铺满滚动区域的网格布局。
     */
    class FixGridLayout extends GridLayout
    {
        private static final long serialVersionUID = 1191309980617300688L;

        public FixGridLayout(int rows, int cols)
        {
            super(rows, cols, CHART_LAYOUT_GAP, CHART_LAYOUT_GAP);
        }

        /**
         * Fills the grid row by row, each cell being the viewport size split by cols and rows less
         * a gap on both sides; an 800 pixel wide viewport with 2 cols and no insets gives w = 400
         * - 40 = 360, with x at 20 and 420.
         */
        public void layoutContainer(Container parent)
        {
            JScrollPane scrollPane = lookupParent(parent);
            Insets insets = parent.getInsets();
            int comps = parent.getComponentCount();

            if (comps == 0) return;

            int w = scrollPane.getViewport().getWidth() - (insets.left + insets.right);
            w = w / cols - getVgap() * 2;// 求组件的宽度值。

            int h = scrollPane.getViewport().getHeight() - (insets.top + insets.bottom);
            h = h / rows - getHgap() * 2;// 求组件的高度值。

            // 第一个组件的值位。
            int x = insets.left + getHgap();
            // Starting one row above the top means the first new-row step at i = 0 puts the first
            // row at insets.top plus one gap, 20 pixels here.
            int y = insets.top - h - getHgap();

            for (int i = 0; i < comps; i++)
            {
                // 开始下一行
                if (i % cols == 0)
                {
                    x = insets.left + getHgap();
                    y += h + getVgap() * 2;
                }

                parent.getComponent(i).setBounds(x, y, w, h);// 重定义组件的大小并设置其值位。
                x += w + getHgap() * 2;
            }
            return;
        }

        /**
         * Climbs to the nearest enclosing JScrollPane, whose viewport supplies the cell sizes.
         */
        private JScrollPane lookupParent(Component component)
        {
            Container parent = component.getParent();

            while (parent != null)
            {
                if (JScrollPane.class.isInstance(parent)) return (JScrollPane) parent;
                parent = parent.getParent();
            }

            return null;
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            JScrollPane scrollPane = lookupParent(parent);
            int csize = parent.getComponentCount();

            JViewport viewport = scrollPane.getViewport();
            int w = viewport.getWidth();
            int h = viewport.getHeight();
            // Grid lines needed, rounded up: 5 charts in 2 cols need 3; with a 600 pixel high
            // viewport and rows 2 the preferred height is 300 * 3 = 900, so extra lines scroll
            // vertically while width stays at the viewport's.
            int colCount = csize % cols == 0 ? csize / cols : csize / cols + 1;// 求需要显示的行数。
            h = (h / rows) * colCount;

            return new Dimension(w, h);
        }
    }

    /**
     * One printed page holding the thumbnails at the given indexes of items, drawn straight from
     * their charts instead of from the on-screen panels.
     */
    class PrintPane extends JPanel implements IPrintable
    {
        private static final long serialVersionUID = 6806222351127954135L;

        private Integer[] indexs;

        public PrintPane(Integer[] integers)
        {
            this.indexs = integers;
        }

        public void print(Graphics g, int printWidth, int printHeight)
        {
            if (!(g instanceof Graphics2D)) return;
            Graphics2D g2d = (Graphics2D) g;

            // A quarter turn plus the shift prints in landscape: x now runs along the page height
            // and y across its width, so cell width comes from printHeight and height from
            // printWidth.
            g2d.rotate(Math.toRadians(90));
            g2d.translate(0, -printWidth);

            int count = indexs.length;
            int w = printHeight / cols - CHART_PRINT_GAP * 2;
            int h = printWidth / rows - CHART_PRINT_GAP * 2;

            int x = 0 - w - CHART_PRINT_GAP, y = CHART_PRINT_GAP;

            for (int i = 0; i < count; i++)
            {
                // Fills a column of rows charts before moving right; with rows 2, cols 3,
                // printWidth 600 and printHeight 900, cells are 280 by 280, the first column sits
                // at x 10 with y 10 and 310, and the third chart opens the next column at x 310.
                if (i % rows == 0)
                {
                    y = CHART_PRINT_GAP;
                    x += w + CHART_PRINT_GAP * 2;
                }

                AbstractChartPanel comp = items.get(indexs[i]).getChartPanel();
                JFreeChart chart = comp.getChart();
                chart.draw(g2d, new Rectangle2D.Double(x, y, w, h), comp.getAnchor(), null);
                g2d.setColor(Color.black);

                g2d.drawRect(x, y, w, h);
                y += h + CHART_PRINT_GAP * 2;
            }
        }
    }

    public List<IPrintable> getPrintItems()
    {
        List<IPrintable> list = new ArrayList<IPrintable>();
        List<Integer> indexs = new ArrayList<Integer>();
        // Groups item indexes into pages of rows * cols, and a remainder forms one shorter last
        // page; 2 by 2 with 5 charts gives pages of 4 and 1, and no charts gives an empty list.
        for (int i = 0; i < items.size(); i++)
        {
            indexs.add(i);

            if ((i + 1) % (rows * cols) == 0)
            {
                PrintPane pane = new PrintPane(indexs
                        .toArray(new Integer[rows * cols]));
                list.add(pane);
                indexs.clear();
            }
        }

        if (!indexs.isEmpty())
        {
            PrintPane pane = new PrintPane(indexs.toArray(new Integer[indexs.size()]));
            list.add(pane);
        }

        return list;
    }

    /**
     * @see com.welmerex.component.chart.view.ViewElement#getCharts()
     */

    public List<JFreeChart> getCharts()
    {
        // A new list in display order, holding the chart inside each thumbnail.
        List<JFreeChart> charts = new ArrayList<JFreeChart>();
        for (TrafficChartPanel panel : items)
        {
            charts.add(panel.getChartPanel().getChart());
        }
        return charts;
    }

    /**
     * @see com.welmerex.component.chart.view.ViewElement#getItems()
     */

    public List<AbstractChartPanel> getItems()
    {
        List<AbstractChartPanel> is = new ArrayList<AbstractChartPanel>();
        for (TrafficChartPanel pane : items)
        {
            is.add(pane.getChartPanel());
        }
        return is;
    }


    /**
     * @param datas
     *            添加表格记录
     */
    public void addTablesData(Map<ObjectBean, Object[][]> datas)
    {
        // Only records the rows; panels read them when they are created, so panels already built
        // keep their old tables.
        for (ObjectBean bean : datas.keySet())
        {
            tableRows.put(bean, datas.get(bean));
        }
    }
}
