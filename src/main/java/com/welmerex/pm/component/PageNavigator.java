/*
 * Swing panel that pages table data through a TablePage, with a total-page label, a current-page
 * field, a hidden rows-per-page field and first/previous/next/last buttons. A button or field
 * action first sets the current page. loadData or rebuild then calls the TablePage on a
 * SwingWorker background thread, passing the page number, the row size and the page's 1-based
 * inclusive start and end row indexes. beforeQuery and afterQuery disable and re-enable the
 * controls on the event thread and hand the results to the TablePage. The paging state is read and
 * written through getters and setters that hold one ReentrantLock. updateComponent redraws the
 * label and the button enablement from that state.
 */
package com.welmerex.pm.component;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

public class PageNavigator extends JPanel {

    /**
     * Read from the global settings once, when the class is loaded, so later changes to that
     * setting do not affect it.
     */
    public static final int DEFAULT_PAGE_ROW_COUNT = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
    private JTextField tfPageRowSize, tfCurrentPage;
    private JButton btnFirstPage, btnPrePage, btnNextPage, btnLastPage;
    private JLabel lbTotalPage;
    private int pageRowSize = DEFAULT_PAGE_ROW_COUNT;
    /**
     * The current page and total page count are 1-based, and an empty table still counts as one
     * page, as reset shows.
     */
    private long currentPage = 1;
    private long totalPageCount = 1;
    private long totalRowCount = 0; //总的数量
    private TablePage tablePage;
    private ResourceBundle bundle = ResourceManager.getBundle(this.getClass());
    /**
     * Guards the four paging fields, because the background threads of the SwingWorkers read them
     * through the getters while the event thread writes them.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Order matters: the components must exist before listeners are attached, and updateComponent
     * needs both to set the initial button states.
     */
    public PageNavigator(TablePage tablePage) {
        this.tablePage = tablePage;
        initComponent();
        initListener();
        updateComponent();
    }

    private void initComponent() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        lbTotalPage = JLabelFactory.createLabel();
        initTotalPageCountInfo();
        add(lbTotalPage);

        JLabel lbPage = JLabelFactory.createLabel();
        lbPage.setText("  " + bundle.getString("lb.page"));
        add(lbPage);

        tfCurrentPage = JTextFieldFactory.createNumberRangeTextField((long) 0, Long.MAX_VALUE, (long) 0, (long) 0, 1, 1);
        // Starts at "1" to match the initial value of currentPage.
        tfCurrentPage.setText("1");
        tfCurrentPage.setColumns(8);
        add(tfCurrentPage);

        JLabel lbPerPage = JLabelFactory.createLabel();
        lbPerPage.setText("  " + bundle.getString("lb.perPage"));
        add(lbPerPage);
        // The rows-per-page label and field are both hidden, so users cannot change the row size
        // from this panel, although the field's action listener stays attached.
        lbPerPage.setVisible(false);
        tfPageRowSize = JTextFieldFactory.createNumberRangeTextField((long) 1, (long) 200, (long) 0, (long) 0, DEFAULT_PAGE_ROW_COUNT, 1);
        tfPageRowSize.setColumns(8);
        add(tfPageRowSize);
        tfPageRowSize.setVisible(false);
        JLabel jl2 = new JLabel("  ");
        add(jl2);
        btnFirstPage = JButtonFactory.createButton(bundle.getString("button.firstPage"));
        add(btnFirstPage);
        btnPrePage = JButtonFactory.createButton(bundle.getString("button.previousPage"));
        add(btnPrePage);
        btnNextPage = JButtonFactory.createButton(bundle.getString("button.nextPage"));
        add(btnNextPage);
        btnLastPage = JButtonFactory.createButton(bundle.getString("button.lastPage"));
        add(btnLastPage);
    }

    private void initListener() {
        tfCurrentPage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                long index = Long.parseLong(tfCurrentPage.getText());
                // Clamps the typed page into 1..total, so with 5 pages, typing 9 gives 5 and
                // typing 0 gives 1.
                index = Math.max(1, Math.min(index, getTotalPageCount()));
                setCurrentPage(index);
                loadData();
            }
        });
        tfPageRowSize.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final int index = Integer.valueOf(tfPageRowSize.getText());
                setPageRowSize(index);
                // The total page count is recomputed before loading, because the row size also
                // changes the start and end indexes sent to the TablePage.
                updatePageCountByPageRowSzieChanged();
                loadData();
            }
        });

        btnFirstPage.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                setCurrentPage(1);
                loadData();
            }
        });

        btnPrePage.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Page 1 never reaches here through the button, because updateComponent disables
                // Previous there.
                long index = getCurrentPage() - 1;
                setCurrentPage(index);
                loadData();
            }
        });

        btnNextPage.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The Next button is enabled only while the current page is below the total, so
                // this step stays within range.
                long index = getCurrentPage() + 1;
                setCurrentPage(index);
                loadData();
            }
        });

        btnLastPage.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                long index = getTotalPageCount();
                setCurrentPage(index);
                loadData();
            }
        });
    }

    private void initTotalPageCountInfo() {
        // Fills the "{count}" placeholder of the bundle text with the total page count, so 3 pages
        // turns "{count}" into "3".
        lbTotalPage.setText(bundle.getString("lb.totalPage").replace("{count}", String.valueOf(getTotalPageCount())));
    }

    /**
     * Runs the refresh directly on the event dispatch thread and otherwise queues it there, so
     * Swing components are only touched on that thread.
     */
    public void update() {
        if (SwingUtilities.isEventDispatchThread()) {
            updateComponent();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    updateComponent();
                }
            });
        }
    }

    /**
     * First is enabled unless on page 1, Previous when above page 1, and Next and Last while below
     * the total, so page 1 of 1 disables all four. The field text is rewritten so a clamped page
     * number shows.
     */
    private void updateComponent() {
        initTotalPageCountInfo();

        final long currentPageIndex = getCurrentPage();
        final long totalPageNumber = getTotalPageCount();
        btnFirstPage.setEnabled(currentPageIndex != 1);
        btnPrePage.setEnabled(currentPageIndex > 1);
        btnNextPage.setEnabled(currentPageIndex < totalPageNumber);
        btnLastPage.setEnabled(currentPageIndex < totalPageNumber);
        tfCurrentPage.setText(String.valueOf(currentPageIndex));
    }

    public long getCurrentPage() {
        lock.lock();
        try {
            return currentPage;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    /**
     * Stores the value without a range check, so callers clamp it or rely on the button
     * enablement.
     */
    public void setCurrentPage(long currentPage) {
        lock.lock();
        try {
            this.currentPage = currentPage;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    public int getPageRowSize() {
        lock.lock();
        try {
            return pageRowSize;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    public void setPageRowSize(int pageRowSize) {
        lock.lock();
        try {
            this.pageRowSize = pageRowSize;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    public long getTotalPageCount() {
        lock.lock();
        try {
            return totalPageCount;
        } finally {
            lock.unlock();   // 释放锁
        }

    }

    public void setTotalPageCount(long totalPageCount) {
        lock.lock();
        try {
            this.totalPageCount = totalPageCount;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    public boolean isCurrentLastPage() {
        // Also true for page 1 of 1.
        return getCurrentPage() == getTotalPageCount();
    }

    private long getCurrentPageStartIndex() {
        long pageIndex = getCurrentPage();
        int pageRowCount = getPageRowSize();
        // The start row is 1-based, so page 3 with 50 rows per page gives (3 - 1) * 50 + 1 = 101.
        long index = (pageIndex - 1) * pageRowCount + 1;
        return index;
    }

    private long getCurrentPageEndIndex() {
        long pageIndex = getCurrentPage();
        int pageRowCount = getPageRowSize();
        // The end row is inclusive, so page 3 with 50 rows gives 150, even if fewer rows exist.
        long index = pageIndex * pageRowCount;
        return index;
    }

    public long getTotalRowCount() {
        lock.lock();
        try {
            return totalRowCount;
        } finally {
            lock.unlock();   // 释放锁
        }
    }

    public void setTotalRowCount(long totalRowCount) {
        lock.lock();
        try {
            this.totalRowCount = totalRowCount;
        } finally {
            lock.unlock();   // 释放锁
        }

    }

    /**
     * Adds one row and recomputes the page count as a ceiling division. The current page is left
     * unchanged.
     */
    public void addRow() {
        setTotalRowCount(getTotalRowCount() + 1);
        long nPageCount = getTotalRowCount() / getPageRowSize();
        // Adds a page for any leftover rows, so 101 rows at 50 per page gives 2 + 1 = 3 pages.
        nPageCount += getTotalRowCount() % getPageRowSize() > 0 ? 1 : 0;
        setTotalPageCount(nPageCount);
        updateComponent();
    }

    private void updatePageCountByPageRowSzieChanged() {
        // With no rows, the existing page count (1 after reset) is kept, rather than being
        // computed as 0.
        if (getTotalRowCount() == 0) {
            return;
        }
        long nPageCount = getTotalRowCount() / getPageRowSize();
        nPageCount += getTotalRowCount() % getPageRowSize() > 0 ? 1 : 0;
        setTotalPageCount(nPageCount);
    }

    /**
     * Resets to one empty page, then redraws so the buttons reflect page 1 of 1.
     */
    public void reset() {
        setTotalRowCount(0);
        setTotalPageCount(1);
        setCurrentPage(1);
        updateComponent();
    }

    /**
     * Runs the same sequence as loadData but calls tablePage.rebuild in place of
     * tablePage.loadData.
     */
    public void rebuild() {
        beforeQuery();
        SwingWorker<List<?>, Void> worker = new SwingWorker<List<?>, Void>() {

            @Override
            protected List<?> doInBackground() throws Exception {
                // Runs off the event thread and reads the paging state through the locked getters.
                return tablePage.rebuild(getCurrentPage(), getPageRowSize(), getCurrentPageStartIndex(), getCurrentPageEndIndex());
            }

            @Override
            protected void done() {
                List<?> datas = null;
                try {
                    // get rethrows any failure of doInBackground wrapped in ExecutionException.
                    // Each failure is printed through the platform's Exceptions helper before
                    // returning.
                    datas = get();
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                } finally {
                    // The finally block runs on every path, so the controls are re-enabled even
                    // after a failure, and afterLoadData then receives null.
                    afterQuery(datas);
                }
                
            }
        };

        worker.execute();
    }

    private void loadData() {
        // The listeners call this on the event thread, so beforeQuery disables the controls right
        // away, before the worker starts.
        beforeQuery();
        SwingWorker<List<?>, Void> worker = new SwingWorker<List<?>, Void>() {

            @Override
            protected List<?> doInBackground() throws Exception {
                // Passes the same four values as rebuild, worked out from the page and row size at
                // the time the background thread runs.
                return tablePage.loadData(getCurrentPage(), getPageRowSize(), getCurrentPageStartIndex(), getCurrentPageEndIndex());
            }

            @Override
            protected void done() {
                List<?> datas = null;
                try {
                    datas = get();
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                } finally {
                    // As in rebuild, a failed load still reaches after, with null data.
                    afterQuery(datas);
                }
            }
        };

        worker.execute();
    }

    private void beforeQuery() {
        if (SwingUtilities.isEventDispatchThread()) {
            before();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    before();
                }
            });
        }
    }

    /**
     * Disables the navigation controls while a query is running, so they cannot start another
     * load, and then lets the TablePage prepare.
     */
    private void before() {
        btnFirstPage.setEnabled(false);
        btnPrePage.setEnabled(false);
        btnNextPage.setEnabled(false);
        btnLastPage.setEnabled(false);
        tfCurrentPage.setEnabled(false);
        tablePage.beforeLoadData();
    }

    /**
     * Mirrors beforeQuery. done already runs on the event thread, so the direct branch is the
     * usual one.
     */
    private void afterQuery(final List<?> datas) {
        if (SwingUtilities.isEventDispatchThread()) {
            after(datas);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    after(datas);
                }
            });
        }
    }

    /**
     * Hands the rows to the TablePage first, then re-enables every control. updateComponent then
     * disables the buttons that do not fit the current page.
     */
    private void after(List<?> datas) {
        tablePage.afterLoadData(datas);
        btnFirstPage.setEnabled(true);
        btnPrePage.setEnabled(true);
        btnNextPage.setEnabled(true);
        btnLastPage.setEnabled(true);
        tfCurrentPage.setEnabled(true);

        updateComponent();
    }
}
