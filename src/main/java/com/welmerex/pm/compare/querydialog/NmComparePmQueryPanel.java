/*
 * Builds the condition editor for a performance comparison query: a time-granularity selector, a
 * min/max value check panel, and side-by-side object tree and performance code selectors.
 * Selecting objects in the tree notifies an observer that recomputes which performance codes the
 * code selector offers. getQueryCondition gathers the widgets into a CollectTaskBean, adding ONT
 * PON port information looked up through the ICmModel service. setQueryCondition pushes a bean
 * back into the widgets. resetQueryCondition restores the defaults derived from the object passed
 * at construction. validateCondition checks the time, object and code selections in that order and
 * reports the first failure in a message box.
 */
package com.welmerex.pm.compare.querydialog;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.OnuPonInfoBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.Pm15mTaskInfo;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.component.IObjSelectObservable;
import com.welmerex.pm.component.NmCollectObjectPanel;
import com.welmerex.pm.component.OtnmPmTimeIndexSelectPanel;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.component.PmTimeIndexSelectPanel;
import com.welmerex.pm.component.PmValueCheckPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class NmComparePmQueryPanel extends JPanel {

    private static final long serialVersionUID = 902660969917241906L;

    protected ResourceBundle bundle = NbBundle.getBundle(NmComparePmQueryPanel.class);
    protected Logger logger = Logger.getLogger(NmComparePmQueryPanel.class);

    /** 性能时间粒度选择面板 */
    protected PmTimeIndexSelectPanel timeIndexSelectPanel;

    protected PmValueCheckPanel pmValueCheckPanel;
    
    /** 性能对象选择面板 */
    protected JPanel objPmSelectPanel;
    protected NmCollectObjectPanel objectSelectPanel;
    protected PmCodeSelectPanel pmcodeSelectPanel;

    private AbstractBean queryObjectBean;

    /**
     * Chooses the time-index panel variant and is passed to it; fixed at construction.
     */
    private final PMDeviceClassEnum deviceClass;
    
    /**
     * 构造函数
     * 
     * @param queryObjectBean
     */
    public NmComparePmQueryPanel(AbstractBean queryObjectBean) {
        // Without an explicit class, the ANM device class is used, which selects the plain
        // PmTimeIndexSelectPanel.
        this(queryObjectBean, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    public NmComparePmQueryPanel(AbstractBean queryObjectBean, PMDeviceClassEnum deviceClass) {
        this.queryObjectBean = queryObjectBean;
        this.deviceClass = deviceClass;

        this.setLayout(new BorderLayout());

        // Building the content creates every sub-panel, which resetQueryCondition needs, so this
        // call must come first.
        buildContentPanel();

        resetQueryCondition();
    }

    private void buildContentPanel() {
        add(getContentPanel(), BorderLayout.CENTER);

    }

    public PMDeviceClassEnum getDeviceClass() {
    
        return deviceClass;
    }
    public CollectTaskBean getQueryCondition() {

        CollectTaskBean condition = new CollectTaskBean();
        // The task type is fixed at 4 for every condition built here.
        condition.setTaskType(4);
        //封装时间粒度成pm15mTaskInfo

        int[] indexs = this.timeIndexSelectPanel.getSelectedIndexs();
        Pm15mTaskInfo pm15mTaskInfo = new Pm15mTaskInfo();
        // The selected time indexes travel to the condition inside a Pm15mTaskInfo wrapper.
        pm15mTaskInfo.setTimeMarks(indexs);
        condition.setPm15mTaskInfo(pm15mTaskInfo);

        // 获取对象
        Map<Long, Vector<CollectQueryObjectBean>> objects = getObjectSelectPanel().getCollectObjects();
        condition.setMapCollectObjs(objects);

        PmCodeRangeBean codeRangeBean = pmcodeSelectPanel.getPmCodeRange();
        // The code range from the selector gets the max/min flags from the value check panel
        // before it is attached.
        codeRangeBean.setUseMaxValue(pmValueCheckPanel.isQueryMaxPmCode());
        codeRangeBean.setUseMinValue(pmValueCheckPanel.isQueryMinPmCode());
        condition.setCollectCode(codeRangeBean);
        
        OntBean ont = new OntBean();
        AbstractBean abstractBean = getObjectSelectPanel().getQueryObjectBean();
        // PON port details are added only when the object panel's query bean is an ONT; for other
        // beans the condition has no ONU PON map.
        if(null != abstractBean &&abstractBean instanceof OntBean){
            OntBean ontAbstractBean = (OntBean)abstractBean;
            ont.setId(ontAbstractBean.getId());
            ont.setBoardId(ontAbstractBean.getBoardId());
            ont.setPonId(ontAbstractBean.getPonId());
            Map<Long, OnuPonInfoBean> onuPonInfoMap = new HashMap<Long, OnuPonInfoBean>();
            int portType = queryPontType(ont);
            // The map has one entry keyed by the ONT id; for example, ONT id 12 on PON 3 gives
            // {12L -> OnuPonInfoBean(3, portType)}.
            onuPonInfoMap.put((long)(ont.getId()), new OnuPonInfoBean(ont.getPonId(),portType));
            condition.setOnuPonInfoMap(onuPonInfoMap );
        }
        return condition;
    }

    /**
     * @param ont
     * @return
     */
    private int queryPontType(OntBean ont) {
        
        // Resolves the port type of the ONT's PON port. It loads the ONT's board, fetches the port
        // types defined for that board type, and picks the one whose port number equals the PON
        // id. It returns 0 when no port matches; if any step throws, the error is logged and 0 is
        // returned as well.
        ICmModel cmModel    = Lookup.getDefault().lookup(ICmModel.class);
        try {
            BoardBean board = cmModel.getBoard(ClientInfoFactory.create(0),ont.getBoardId());
            int boardType   = board.getBoardType();
            PortBean[] portBeans    = queryPortBean(boardType);
            for (PortBean portBean : portBeans) {
                if(ont.getPonId() == portBean.getPortNo().intValue()){
                    return portBean.getPortTypeId();
                }
            }
        } catch (Exception e) {
            logger.error(e,e);
        }
        return 0;
    }

    /**
     * @param type
     * @return
     */
    private PortBean[] queryPortBean(int type) {
        
        ICmModel cmModel    = Lookup.getDefault().lookup(ICmModel.class);
        Map<Integer, PortBean[]> map    = new HashMap<Integer, PortBean[]>();
        // The service fills the supplied map keyed by board type, so the result is read back from
        // the map rather than returned.
        cmModel.getPortTypesByBoardType(new int[]{type}, map);
        
        PortBean[] portBeans    = map.get(type);
        // Null when the service put no entry for this board type.
        return portBeans;
    }

    public void setQueryCondition(CollectTaskBean bean) {

        // Expects the bean to carry a Pm15mTaskInfo; the time marks are read from it without a
        // null check.
        int[] timeIndexs = bean.getPm15mTaskInfo().getTimeMarks();
        this.timeIndexSelectPanel.setSelectedIndex(timeIndexs);
        
        this.getObjectSelectPanel().updateCollectObjTreeBySelected(bean.getMapCollectObjs());

        PmCodeRangeBean codeRange = new PmCodeRangeBean();
        // A bean without a code range falls back to a freshly constructed PmCodeRangeBean, so the
        // selector and value flags still get set.
        if(bean.getCollectCode() != null)
            codeRange = bean.getCollectCode();
        this.pmcodeSelectPanel.setPmCodeRange(codeRange);
        this.pmValueCheckPanel.setValues(codeRange.isUseMaxValue(), codeRange.isUseMinValue());
    }

    public void resetQueryCondition() {

        this.timeIndexSelectPanel.reset();
        this.pmValueCheckPanel.reset();

        // The object tree goes back to the selection derived from the bean given at construction,
        // which also fires the tree's observers and refreshes the offered codes.
        this.getObjectSelectPanel().updateCollectObjTreeBySelected(PmUtils.createCollectQueryObjectBeanMap(queryObjectBean));

        this.pmcodeSelectPanel.reset();
    }

    /**
     * 校验查询条件
     * 
     * @return
     */
    public boolean validateCondition() {

        // Checks the object and code selections as well as the time selection.
        return validateCondition(true, true);
    }

    /**
     * 校验除关联告警查询外的参数是否合法
     * 
     * @param checkPmObject boolean, 校验性能对象
     * @param checkPmCode boolean，校验性能指标
     * @return boolean 参数校验结果
     */
    public boolean validateCondition(boolean checkPmObject, boolean checkPmCode) {

        // Message boxes are parented to this panel's window, or to the main frame when the panel
        // is not yet inside one.
        Window window = SwingUtilities.windowForComponent(this);
        if (window == null) {
            window = WindowUtil.getMainFrame();
        }
        
        if(!this.timeIndexSelectPanel.validateCondition()){
            return false;
        }
        
        if (checkPmObject) {
        	// The object panel's own check runs first; if it fails, the selection count below is
        	// skipped.
        	if(!this.getObjectSelectPanel().checkValidation(false)){
        		return false;
        	}
            int objectCount = 0;
            Map<Long, Vector<CollectQueryObjectBean>> objectMap = this
                    .getObjectSelectPanel().getCollectObjects();
            for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objectMap
                    .entrySet()) {
                Vector<CollectQueryObjectBean> objectVec = entry.getValue();
                // Counts objects across all groups; for example, {1 -> [a, b], 2 -> []} gives 2
                // and passes, while groups that are all empty give 0 and fail.
                objectCount = objectCount + objectVec.size();
            }
            if (objectCount == 0) {
                JideOptionPaneFactory.createMessageDialog(bundle
                        .getString("validate.selectObject"), window);
                return false;
            }
        }
        if (checkPmCode) {
            PmCodeRangeBean codeRange = this.pmcodeSelectPanel
                    .getPmCodeRange();
            // Passes if at least one code or at least one code set is chosen.
            if (codeRange.getArPmCode().length == 0
                    && codeRange.getArPmSet().length == 0) {
                // 请选择指标或集合（任选其一）！
                JideOptionPaneFactory.createMessageDialog(bundle
                        .getString("validate.selectPmCode"), window);
                return false;
            }
        }

        return true;
    }

    private JPanel getContentPanel() {

        // Rows 1, 3 and 5 hold the three sections with 4dlu gaps between them, and only the last
        // row grows with the panel.
        FormLayout layout = new FormLayout(
                "f:200dlu:g",
                "p, 4dlu,p, 4dlu,f:p:g");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        int row = 1;

        // 时间粒度选择
        builder.add(this.getTimeIndexSelectPanel(), cc.xy(1, row));

        // Steps over the gap row to the next content row.
        row += 2;
        
        builder.add(getPmValueCheckPanel(), cc.xy(1, row));
        
        row += 2;
        // 性能对象、性能指标选择
        builder.add(getObjPmSelectPanel(), cc.xy(1, row));

        JPanel content = builder.getPanel();
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return content;
    }

    /**
     * 时间粒度选择面板
     * 
     * @return
     */
    protected JPanel getTimeIndexSelectPanel() {
        if (this.timeIndexSelectPanel == null) {
            // Non-ANM device classes use the OtnmPmTimeIndexSelectPanel variant.
            if(PMDeviceClassEnum.PMDEVICECLASS_ANM.equals(deviceClass)){
                this.timeIndexSelectPanel = new PmTimeIndexSelectPanel(1, getDeviceClass());
            }else{
                this.timeIndexSelectPanel = new OtnmPmTimeIndexSelectPanel(1, getDeviceClass());
            }
            
            MiscUtils.addRoundCornerBorder(this.timeIndexSelectPanel, bundle.getString("timeIndexSelectPanel"));
        }
        return this.timeIndexSelectPanel;
    }

    /**
     * 实例化合格率性能值范围选择控件
     */
    private PmValueCheckPanel getPmValueCheckPanel() {

        if (pmValueCheckPanel == null) {
            
            pmValueCheckPanel = new PmValueCheckPanel();
        }
        return pmValueCheckPanel;
    }


    /**
     * 诊断对象、指标选择面板
     * 
     * @return
     */
    public JPanel getObjPmSelectPanel() {
        if (objPmSelectPanel == null) {
            // Two equal growing columns with a 7dlu gap hold the object tree and the code
            // selector.
            FormLayout layout = new FormLayout("120dlu:g, 7dlu,120dlu:g",
                    "f:150dlu:g");
            PanelBuilder builder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();

            // 性能对象选择
            builder.add(this.getObjectSelectPanel(), cc.xy(1, 1));

            // 指标/指标集合选择
            builder.add(this.getPmcodeSelectPanel(), cc.xy(3, 1));

            objPmSelectPanel = builder.getPanel();
        }

        // 初始化树
        objectSelectPanel.notifyAllObservables(objectSelectPanel
                .getCollectObjects());

        return objPmSelectPanel;
    }
    
    /**
     * 性能对象选择框
     * 
     * @return
     */
    private NmCollectObjectPanel getObjectSelectPanel() {
        if (objectSelectPanel == null) {
            // The entry-type constant tells the shared object panel it is used in the comparison
            // query.
            objectSelectPanel = new NmCollectObjectPanel(queryObjectBean, NmCollectObjectPanel.ENTER_TYPE_IN_NMCOMPARE_PM_QUERY_TAB_PANEL);
            MiscUtils.addRoundCornerBorder(objectSelectPanel, bundle.getString("objectSelectPanel"));
        }

        // Adds a new observer each time this getter runs. Each observer maps an object selection
        // to the codes the code selector may offer.
        objectSelectPanel.addObservable(new IObjSelectObservable() {

            public void update(Map<Long, Vector<CollectQueryObjectBean>> map) {
                
                List<Integer> currentPmCodeIds = new ArrayList<Integer>();
                // With a selection, codes come from the selected objects. With none, they come
                // from the construction bean, or are cleared when that bean is null.
                if (!MiscUtils.isNullOrEmpty(map)) {
                    currentPmCodeIds.addAll(PmUtils.getPmCodesBySelectedObjForPas(map,
                            true, queryObjectBean));
                } else {
                    if (queryObjectBean == null) {
                        pmcodeSelectPanel.setPmCodeIds(null);
                        return;
                    }
                    currentPmCodeIds.addAll(PmUtils.createCollectPmCodes(queryObjectBean));
                }

                pmcodeSelectPanel.setPmCodeIds(ArrayUtils
                        .lstToArray(currentPmCodeIds));
            }
        });
        return objectSelectPanel;
    }

    /**
     * 指标/指标集合选择框
     * 
     * @return
     */
    public JPanel getPmcodeSelectPanel() {
        if (pmcodeSelectPanel == null) {
            pmcodeSelectPanel = new PmCodeSelectPanel(bundle
                    .getString("pmcodeSelectPanel"), queryObjectBean);

        }
        return pmcodeSelectPanel;
    }

    /**
     * @return the queryObjectBean
     */
    public AbstractBean getQueryBean() {
        
        return queryObjectBean;
    }
    
}
