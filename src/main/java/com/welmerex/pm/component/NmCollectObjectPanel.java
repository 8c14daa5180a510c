/*
 * Builds the source tree of objects a performance collection can be chosen from: a board, a single
 * port or an ONT, falling back to the superclass for any other object. Board and ONT nodes get
 * port children. Ports are kept when their type has PM codes or, when the panel was opened for
 * traffic statistics, when PmUtils.filterPort accepts them with nodeFilter. The entry type given
 * to the constructor chooses these rules, and for query panels it also prunes beans in selectedMap
 * whose port has no PM codes. After a selection update the collection-object tree is fully
 * expanded.
 */
package com.welmerex.pm.component;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.MatteBorderFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.unmport.UnmPortBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.collecttask.dialogs.INodeFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;

import org.openide.util.Lookup;

/**
 * 採集對象面板
 */
public class NmCollectObjectPanel extends CollectObjectPanel {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 5269333850071926630L;

    /**
     * Entry-type codes passed to the constructor; getSourceTree compares enterType against them,
     * and 4 switches on the traffic-statistics filtering.
     */
    public static final int   ENTER_TYPE_IN_REALTIME_PM_QUERY_PANEL     = 1;

    public static final int   ENTER_TYPE_IN_PM_QUERY_TAB_PANEL           = 2;

    public static final int   ENTER_TYPE_IN_NMCOMPARE_PM_QUERY_TAB_PANEL = 3;
    
    public static final int   ENTRE_TYPE_IN_PON_TRAFFIC_STAT             = 4;
    //标识从哪里进入该panel
    private int enterType;

    /**
     * Null until setNodeFilter is called; it must be set before getSourceTree for the
     * traffic-statistics filter and the SSID step to receive it.
     */
    private INodeFilter nodeFilter = null;

    public NmCollectObjectPanel(AbstractBean bean, int type) {
        super(bean);
        this.enterType = type;
    }

    @Override
    protected JPanel createPanel() {
        // The select and delete buttons are superclass fields; they are created here and placed
        // under the tree with popup path Popup/Nm/Pm/ObjectTree.
        btnSelectCode = JButtonFactory.createButton(bundleAciton.getString("object.select")); //$NON-NLS-1$
        btnDeleteCode = JButtonFactory.createButton(bundleAciton.getString("object.delete")); //$NON-NLS-1$
        JPanel panel = JPanelFactory.createTreePanelByFormLayout(
                tree,
                null,
                "Popup/Nm/Pm/ObjectTree", MatteBorderFactory.createMatteBorder(), new JButton[] { //$NON-NLS-1$
                        btnSelectCode, btnDeleteCode });
        btnDeleteCode.setEnabled(false);
        return panel;
    }

    public void setNodeFilter(INodeFilter filter) {
        this.nodeFilter = filter;
    }

    @Override
    public JTree getSourceTree(int neType) {
        // gen the source tree
        DefaultDualTreeNode root = new DefaultDualTreeNode(""); //$NON-NLS-1$
        // The cast through Object lets instanceof test queryObjectBean against types its declared
        // type might not convert to directly.
        if ((Object) queryObjectBean instanceof BoardBean) {
            BoardBean board = (BoardBean) (Object) queryObjectBean;
            BoardNode boardNode = new BoardNode(board.getObjId().intValue(), board
            .getBoardDisplayName());
            boardNode.setType(board.getBoardType());
            root.add(boardNode);
            // When the board carries neither front nor other port beans, ports come from the front
            // view; if the front view is also null, the board node gets no children.
            if (board.getFrontPortBeans() == null && board.getOtherPortBeans() == null) {
                if (board.getFrontView() != null) {
                    List<PortBean> ports = board.getFrontView().getPortBeans();
                    if (enterType == ENTRE_TYPE_IN_PON_TRAFFIC_STAT) {
                        trafficStatAddBoardPortNodes(board, boardNode, ports);
                    } else {
                        // Each port's id combines its port number with its own board id. The port
                        // is added only when PmStaticData lists PM codes for its type, so a type
                        // with a null or empty list is left out.
                        for (PortBean port : ports) {
                            long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(), port
                            .getBoardId());
                            PortNode portNode = new PortNode(portId, port.getPortName());
                            Integer portTypeId = port.getPortTypeId();
                            portNode.setType(portTypeId);
                            List<Integer> list = PmStaticData.getPmCodeByPortType(portTypeId);
                            if (list != null && !list.isEmpty()) {
                                boardNode.add(portNode);
                            }
                        }
                    }
                }	
            } else {
                // Here at least one list is set. Ports from both lists are added without filtering
                // and without a type, with ids built from the port number and the board's object
                // id.
                if (board.getFrontPortBeans() != null) {
                    for (UnmPortBean portBean : board.getFrontPortBeans()) {
                        short portNo = portBean.getPortBase().getPortNo();
                        long portId = MiscUtils.convertTwoIntToLong(portNo, board.getObjId());
                        String portEmsName = portBean.getPortBase().getPortEmsName();
                        PortNode portNode = new PortNode(portId, portEmsName);
                        boardNode.add(portNode);
                    }
                }
                if (board.getOtherPortBeans() != null) {
                    for (UnmPortBean portBean : board.getOtherPortBeans()) {
                        short portNo = portBean.getPortBase().getPortNo();
                        long portId = MiscUtils.convertTwoIntToLong(portNo, board.getObjId());
                        String portEmsName = portBean.getPortBase().getPortEmsName();
                        PortNode portNode = new PortNode(portId, portEmsName);
                        boardNode.add(portNode);
                    }
                }
            }
        } else if ((Object) queryObjectBean instanceof PortBean) {
            PortBean port = (PortBean) (Object) queryObjectBean;
            long portId = MiscUtils
            .convertTwoIntToLong(port.getPortNo(), port.getBoardId());
            PortNode portNode = new PortNode(portId, port.getPortName());
            portNode.setType(port.getPortTypeId());
            root.add(portNode);
        } else if (queryObjectBean instanceof OntBean) {
            OntBean ont = (OntBean) queryObjectBean;
            // Only the low 32 bits of the ONT id are kept, paired with 0 in convertTwoIntToLong,
            // and the port ids below reuse those low bits from the node id.
            long ontId = MiscUtils.convertTwoIntToLong(0, MiscUtils.getLowIntFromLong(ont.getId()));
            DefaultDualTreeNode ontNode = new OntNode(ontId, ont.getName());
            ontNode.setType(ont.getType());
            root.add(ontNode);
            PortBean[] ports = queryPortBean(ont.getType());
            // A null result means no port types are known for this ONT type; the empty array makes
            // the loops add no ports.
            if (ports == null) {
                ports = new PortBean[0];
            }
            if (enterType == ENTRE_TYPE_IN_PON_TRAFFIC_STAT) {
            	trafficStatAddOntPortNodes(ontNode, ports);
            } else {
            	for (PortBean port : ports) {
            		// Ports of type id 1059 are skipped unless the ONT type is 1179, the panel was
            		// opened from the realtime query and PlatFormLoaderFilter's check is enabled.
            		if (port.getPortTypeId().intValue() == 1059) {
            			boolean isFxsVisible = false;
            			if (ont.getType() == 1179 && enterType == ENTER_TYPE_IN_REALTIME_PM_QUERY_PANEL && PlatFormLoaderFilter.isCUCCEnabled()) {
            				isFxsVisible = true;
            			}
            			if (!isFxsVisible) {
            				continue;
            			}
            		}
            		long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(), MiscUtils
            				.getLowIntFromLong(ontNode.getId()));
            		PortNode portNode = new PortNode(portId, port.getPortName());
            		portNode.setType(port.getPortTypeId());
            		// For the three query-panel entry types, a port is added only if its type has
            		// PM codes; any other entry type adds every port that passed the check above.
            		if (enterType == ENTER_TYPE_IN_REALTIME_PM_QUERY_PANEL
            				|| enterType == ENTER_TYPE_IN_PM_QUERY_TAB_PANEL 
            				|| enterType == ENTER_TYPE_IN_NMCOMPARE_PM_QUERY_TAB_PANEL) {
            			Integer portTypeId = port.getPortTypeId();
            			List<Integer> list = PmStaticData.getPmCodeByPortType(portTypeId);
            			if (list != null && !list.isEmpty()) {
            				ontNode.add(portNode);
            			} else {
            				// When the port has no PM codes, each vector in selectedMap loses its
            				// first bean with the same port number, so the selection no longer
            				// names a port that is missing from the tree.
            				for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : selectedMap
            						.entrySet()) {
            					Vector<CollectQueryObjectBean> collectQueryBean = entry.getValue();
            					for (CollectQueryObjectBean bean : collectQueryBean) {
            						if (bean.getPortNo() == port.getPortNo()) {
            							// Breaking right after remove keeps the for-each from
            							// advancing over the changed Vector, which would throw
            							// ConcurrentModificationException.
            							collectQueryBean.remove(bean);
            							break;
            						}
            					}
            				}
            			}
            		} else {
            			ontNode.add(portNode);
            		}
            	}
			}

            // Runs for every ONT, whatever the entry type, after its ports are added.
            PmUtils.addSSIDNode(ont.getType(), ontNode, nodeFilter);
        } else {
        	// Any other bean type is left to the superclass tree.
        	return super.getSourceTree(neType);
        }

        return new JTree(root);
    }

    /**
     * Asks the ICmModel service found through Lookup to fill a map keyed by type, then returns the
     * ports for the given type, or null when the map has no entry for it.
     */
    private PortBean[] queryPortBean(int type) {
        ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
        Map<Integer, PortBean[]> map = new HashMap<Integer, PortBean[]>();
        cmModel.getPortTypesByBoardType(new int[] { type }, map);
        PortBean[] portBeans = map.get(type);
        return portBeans;
    }
    
    private void trafficStatAddBoardPortNodes(BoardBean boardBean, DefaultDualTreeNode boardNode,
			List<PortBean> ports) {
    	for (PortBean port : ports) {
    		// Keeps only ports that PmUtils.filterPort accepts for code 17, the board's object id
    		// and nodeFilter; the node id still uses the port's own board id.
    		if (!PmUtils.filterPort(17, port.getPortTypeId(), 
    				port.getPortNo(), boardBean.getObjId(), nodeFilter)) {
    			continue;
    		}
    		long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(), port.getBoardId());
    		PortNode portNode = new PortNode(portId, port.getPortName());
    		portNode.setType(port.getPortTypeId());
    		boardNode.add(portNode);
    	}
	}

    private void trafficStatAddOntPortNodes(DefaultDualTreeNode ontNode, PortBean[] ports) {
    	for (PortBean port : ports) {
    		// Same filter with code 18; the int cast passes only the low 32 bits of the ONT node
    		// id.
    		if (!PmUtils.filterPort(18, port.getPortTypeId(),
    				port.getPortNo(), (int)ontNode.getId(), nodeFilter)) {
    			continue;
    		}
    		long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(), MiscUtils
    				.getLowIntFromLong(ontNode.getId()));
    		PortNode portNode = new PortNode(portId, port.getPortName());
    		portNode.setType(port.getPortTypeId());
    		ontNode.add(portNode);
    	}
    }

    @Override
    public void updateCollectObjTreeBySelected(Map<Long, Vector<CollectQueryObjectBean>> map,
            int neType) {
        // Expanding after the superclass update shows every selected object without manual clicks.
        super.updateCollectObjTreeBySelected(map, neType);
        // auto expand the collect object tree
        TreeUtil.expandAll(tree, true);
    }

}
