/*
 * Dialog for editing a real-time performance query condition for one target bean, with the editing
 * done in a RealTimePmQueryPanel. OK checks the panel's condition and closes affirmed; Close
 * closes cancelled. Select Template asks the user to pick a saved template, filtered by the
 * target's device type. It copies the template's period, time, codes and collect objects into a
 * CollectTaskBean and loads that into the panel. Save as Template goes the other way: it reads the
 * panel's condition into a template bean and hands it to the save dialog. A caller calls
 * showDialog and, when that returns true, reads the result with getQueryCondition.
 */
package com.welmerex.pm.realtime.querydialog;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmRealtimeQueryTemplBean;
import com.welmerex.interfaces.bean.pm.RealTimePmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.RealtimeTaskInfo;
import com.welmerex.interfaces.help.IHelperAction;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.openide.util.NbBundle;

public class NmRealTimePmQueryDailog extends StandardDialog implements IHelperAction{

    private static final long serialVersionUID = 213982760445088556L;
    private Logger  logger = Logger.getLogger(NmRealTimePmQueryDailog.class);
    protected ResourceBundle bundle = ResourceManager.getBundle(NmRealTimePmQueryDailog.class);
    private RealTimePmQueryPanel condPanel;
    private JButton btnOK=JButtonFactory.createButton(CommonBundle
			.getString("ok"));//确定
	private JButton btnSaveTempl=JButtonFactory.createButton(CommonBundle
			.getString("saveAsTempl"));//另存为模板
	private JButton btnSelectTempl=JButtonFactory.createButton(CommonBundle
			.getString("selectTempl"));//选择模板
	private JButton btnClose=JButtonFactory.createButton(CommonBundle
			.getString("close"));//关闭
	/**
	 * Id of the last template that was applied. It is passed back to the selector as the
	 * preselection. It stays 0 until a template is applied.
	 */
	protected int selectedTmplId;
	private int neId;
	/**
	 * The query target. Its class decides the device type used to filter and save templates.
	 */
	private AbstractBean tartget;

	public NmRealTimePmQueryDailog(int id ,AbstractBean bean) {
        super(WindowUtil.getCurrentFrame());
        this.neId = id;
        this.tartget =bean;
        // Listeners are wired before condPanel exists. This works because the panel is only used
        // when a button fires, after the constructor has finished.
        initListeners();
        condPanel=new RealTimePmQueryPanel(bean);
        this.setTitle(bundle.getString("dailogTitle"));
        this.setIconImage(IconFactory.getImageIcon("resource/image/u2000.png").getImage());
    }



	/**
     * 
     * @method description : 初始化监听器
     */
    private void initListeners() {
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            // An invalid condition keeps the dialog open with no result set.
            if (!condPanel.validateCondition()) {
                return;
            }
                setDialogResult(RESULT_AFFIRMED);
                closeDialog();
            }
        });

        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDialogResult(RESULT_CANCELLED);
                closeDialog();
            }
        });
      //选择模版
        btnSelectTempl.addActionListener(new ActionListener() { 
            
            public void actionPerformed(ActionEvent e) {   
                PmRealtimeTemplSelectDialog selectDialog=new PmRealtimeTemplSelectDialog(NmRealTimePmQueryDailog.this,new Integer[]{selectedTmplId},0, getDevTypeIds(tartget));
                if(selectDialog.showDialog()){
                    Object[] selectedBeans = selectDialog.getSelectBeans();
                    // A cancelled or empty selection shows a message and leaves the panel and
                    // selectedTmplId as they were.
                    if((selectedBeans==null)||(selectedBeans.length==0)||(selectedBeans[0]==null)){
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(NmRealTimePmQueryDailog.class, "selectNullTmpl"));
                        return;
                    }
                    PmRealtimeQueryTemplBean selectTempl = (PmRealtimeQueryTemplBean)selectedBeans[0];
                    // Only the first selected template is used. Its id is stored only after the
                    // condition has been applied.
                    try{
                        RealtimeTaskInfo realtimeTaskInfo = new RealtimeTaskInfo();
                        realtimeTaskInfo.setCollectCycle(selectTempl.getConditionBean().getCollectPeriod());
                        realtimeTaskInfo.setCollectTime(selectTempl.getConditionBean().getCollectTime());
                        
                        PmCodeRangeBean pmCodeRangeBean = new PmCodeRangeBean();
                        pmCodeRangeBean.setArPmCode(selectTempl.getConditionBean().getPmCodes());
                        
                        CollectTaskBean taskBean=new CollectTaskBean();
                        taskBean.setRealtimeTaskInfo(realtimeTaskInfo);
                        taskBean.setCollectCode(pmCodeRangeBean);
                        taskBean.setMapCollectObjs(selectTempl.getConditionBean().getMapCollectObjs());
                        // The false flag is passed straight to the panel's setQueryCondition
                        // together with the template's collect objects.
                        setQueryCondition(taskBean, false);
                        selectedTmplId=selectTempl.getId();
                    }catch(Exception ex){
                        // Failures are logged and shown. The panel keeps whatever condition it
                        // already had.
                        logger.error(ex, ex);
                        ExceptionUtils.handleException(ex);
                    }
                }
            }
        });
        
      //另存为模版
        btnSaveTempl.addActionListener(new ActionListener() {  
            
            public void actionPerformed(ActionEvent e) {
                PmRealtimeQueryTemplBean templBean = new PmRealtimeQueryTemplBean();
                // The panel's current condition is copied field by field into a new condition
                // bean. The template is built even when the condition has not been validated.
                CollectTaskBean taskBean = condPanel.getQueryCondition();
                RealTimePmQueryConditionBean conditionBean = new RealTimePmQueryConditionBean();
                conditionBean.setCollectPeriod(taskBean.getRealtimeTaskInfo().getCollectCycle());
                conditionBean.setCollectTime(taskBean.getRealtimeTaskInfo().getCollectTime());
                conditionBean.setMapCollectObjs(taskBean.getMapCollectObjs());
                conditionBean.setPmCodes(taskBean.getCollectCode().getArPmCode());
                templBean.setConditionBean(conditionBean);
                templBean.setNeType(taskBean.getNeType());
                // Uses the single type from getDevTypeIds. That is 0 when the target is neither a
                // board nor a port.
                templBean.setDevType(getDevTypeIds(tartget)[0]);
                new SaveRealtimeTemplDialog(templBean,NmRealTimePmQueryDailog.this);
                    
            }
        });
    }
    
    /**
     * 
     * @method description : 显示对话框
     * @return true:点击"确定"按钮返回<br> false:点击"关闭"按钮返回
     */
    public boolean showDialog() {
        // Fixes the size at 600x560 and also uses it as the minimum, so the dialog cannot be made
        // smaller than its starting size.
        setPreferredSize(new Dimension(600, 560));
        pack();
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(null);        
        this.setVisible(true);
        this.requestFocusInWindow();
        // The result is read as soon as setVisible returns. It reflects an OK or Close press only
        // when setVisible blocks until the dialog closes.
        return (getDialogResult() == RESULT_AFFIRMED);
    }


    private void closeDialog() {

        setVisible(false);
        // Dispose releases the window's native resources. The dialog is not meant to be shown
        // again after it closes.
        dispose();
    }

    @Override
    public JComponent createBannerPanel() {    
        // Returning null leaves the JIDE standard dialog without a banner area.
        return null;
    }


    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel btnPanel= JPanelFactory.createButtonPanel(this, btnOK, btnClose);
        // Both template buttons use the HELP_BUTTON slot, which places them apart from OK and
        // Close.
        btnPanel.addButton(btnSelectTempl, ButtonPanel.HELP_BUTTON);
        btnPanel.addButton(btnSaveTempl, ButtonPanel.HELP_BUTTON);
        return btnPanel;
    }

    @Override
    public JComponent createContentPanel() {
       condPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        return condPanel;
    }
    

    
    /**
     * 获取查询条件
     * @return
     */
    public CollectTaskBean getQueryCondition(){
        return condPanel.getQueryCondition();
    }
    

    /**
     * 设置查询条件
     * @param queryCondition
     */
    public void setQueryCondition(CollectTaskBean queryCondition,boolean isUpdateObjs){
        condPanel.setQueryCondition(queryCondition,isUpdateObjs);
    }
    
    /**
     * The boolean result of validation is discarded, so this only triggers whatever checking or
     * feedback the panel does.
     */
    public void checkValidation(){
        condPanel.validateCondition();
    }
  //获取查询条件中选取的设备范围,如果选择的是板卡，则取板卡类型，如果选择的是端口，则取端口的端口类型getPortTypeId
    private int[] getDevTypeIds(AbstractBean bean) {
        // Always returns a single-element array. The element stays 0 for any bean that is not a
        // BoardBean or PortBean, including null.
        int[] typeIds =new int[1];
        if(bean instanceof BoardBean){
            BoardBean boardBean = (BoardBean)bean;
            typeIds[0]=boardBean.getBoardType();
        }else if(bean instanceof PortBean){
            PortBean portBean =((PortBean)bean);
           typeIds[0]=portBean.getPortTypeId();
        }
        return typeIds;
    }

    @Override
    public String getHelp(){
        // Help id that links this dialog to its help page.
        return "NmRealTimePmQuery";
    }
}
