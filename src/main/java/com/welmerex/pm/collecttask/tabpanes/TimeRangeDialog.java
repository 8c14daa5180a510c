/*
 * Modal-style dialog that asks for a start and an end time of day in HH:mm form, defaulting to
 * 00:00 and 23:59. The StandardDialog create methods supply the panels: no banner, a two-row form
 * of time choosers, and OK/Cancel buttons. showDialog displays the dialog and returns isOk once
 * setVisible returns. OK only succeeds when the start text sorts before the end text. getTimeRange
 * then yields the chosen range as "start-end".
 */
package com.welmerex.pm.collecttask.tabpanes;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.component.util.CommonBundle;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class TimeRangeDialog extends StandardDialog {

    /** 默认起始时间 */
    public static final String DEFAULT_START_TIME = "00:00";

    /** 默认结束时间 */
    public static final String DEFAULT_END_TIME = "23:59";
    /** 日期时间格式化 */
    private SimpleDateFormat simpleDateFormat;
    /** 资源文件绑定*/
    private ResourceBundle bundle;
    //** 起始时间控件*/
    private UDateChooser txtStart;
    // *结束时间控件*/
    private UDateChooser txtEnd;
    //确定标志*/
    private boolean isOk;

    /**
     * 构建其实例
     * @param owner 父窗体
     */
    public TimeRangeDialog(Frame owner) {
        super(owner);
        // One pattern serves both for parsing the default constants into Date values and for
        // describing the HH:mm text the choosers show.
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        bundle = NbBundle.getBundle(TimeRangeDialog.class);
        txtStart = new UDateChooser((byte) 6);
        txtEnd = new UDateChooser((byte) 6);
        // Stays false unless OK passes validation, so Cancel, Escape or closing the window all
        // make showDialog return false.
        isOk = false;
        setTitle(NbBundle.getMessage(getClass(), "timeRangeTitle"));
    }

    /**
     * 构建其实例
     * @param owner 父窗体
     */
    public TimeRangeDialog(Dialog owner) {
        // The true argument requests a modal dialog, so setVisible in showDialog blocks until
        // closeDialog hides it.
        super(owner, true);
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        bundle = NbBundle.getBundle(TimeRangeDialog.class);
        txtStart = new UDateChooser((byte) 6);
        txtEnd = new UDateChooser((byte) 6);
        isOk = false;
        setTitle(NbBundle.getMessage(getClass(), "timeRangeTitle"));
    }

    /**
     * 显示对话框
     * 
     * @return 显示结果
     */
    public boolean showDialog() {
        // Packing first gives the dialog its final size, so the screen-centring on the next line
        // uses the real dimensions.
        this.pack();
        this.setLocationRelativeTo(null);
        this.setResizable(false);
        this.setVisible(true);
        return isOk;
    }

    @Override
    public JComponent createBannerPanel() {
        // Returning null leaves the dialog without a banner area.
        return null;
    }

    @Override
    public JComponent createContentPanel() {
        // The choosers are reset to the defaults whenever the content panel is built. Parsing only
        // hours and minutes yields a Date on the formatter's default day.
        try {
            this.txtStart.setDate(simpleDateFormat.parse(DEFAULT_START_TIME));
            this.txtEnd.setDate(simpleDateFormat.parse(DEFAULT_END_TIME));
        } catch (ParseException ex) {
            // The constants match the pattern, so this branch is not expected; if it ran, the
            // choosers would keep whatever date they already had.
            Exceptions.printStackTrace(ex);
        }
        // Columns are: margin, label, 10dlu gap, chooser (at least 90dlu, taking extra width),
        // margin. Rows are: top gap, start row, gap, end row, bottom gap.
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,90dlu:g,6dlu",//列定义字符串
                "3dlu,p,6dlu,p,6dlu");//行定义字符串
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();//标签单元格约束对象
        CellConstraints ccComponent = new CellConstraints();//组件单元格约束对象
        // The "&S" and "&E" markers give the labels their mnemonics. Each label is placed in
        // column 2 and paired with its chooser in column 4.
        panBuilder.addLabel(bundle.getString("startTime") + "(&S):", ccLable.xy(2, 2), txtStart, ccComponent.xy(4, 2));
        panBuilder.addLabel(bundle.getString("endTime") + "(&E):", ccLable.xy(2, 4), txtEnd, ccComponent.xy(4, 4));
        return panBuilder.getPanel();
    }

    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel panBtn = new ButtonPanel();
        JButton btnOK = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("ok")) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Compares the text, not the dates. This works because zero-padded HH:mm sorts in
                // time order: "09:30" is before "10:00". Equal times, such as 12:00 and 12:00, are
                // rejected as well.
                if (txtStart.getText().compareTo(txtEnd.getText()) >= 0) {
                    JideOptionPaneFactory.createDetailsDialog(bundle.getString("startTimeNoLessThanEndTime"));
                    txtStart.requestFocusInWindow();
                } else {
                    isOk = true;
                    // closeDialog records RESULT_CANCELLED even on this path, so only isOk
                    // (returned by showDialog) tells OK from Cancel.
                    closeDialog();
                }
            }
        });
        JButton btnCancel = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("cancel")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        // Escape triggers the cancel action and Enter triggers OK, so keyboard confirmation goes
        // through the same validation as clicking.
        setDefaultCancelAction(btnCancel.getAction());
        setDefaultAction(btnOK.getAction());
        getRootPane().setDefaultButton(btnOK);  //设置默认button

        panBtn.addButton(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
        panBtn.addButton(btnCancel, ButtonPanel.CANCEL_BUTTON);
        panBtn.setBorder(BorderFactory.createEmptyBorder(6, 3, 3, 3));
        return panBtn;
    }

    /**
     * 获取时间区间
     * @return 时间区间
     */
    public String getTimeRange(){
        // Returns, for example, "08:00-17:30". The chooser text is read again here and not
        // rechecked.
        return this.txtStart.getText() + "-" + this.txtEnd.getText();
    }

    /**
     * Hiding comes before disposing, so a blocked setVisible(true) in showDialog returns before
     * native resources are released.
     */
    private void closeDialog() {
        setDialogResult(RESULT_CANCELLED);
        setVisible(false);
        dispose();
    }
}
