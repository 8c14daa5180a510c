/*
 * Collect-object panel for traffic statistics that builds its source tree from the queried bean.
 * With no bean it returns an NE tree from CmTreeHelper. A board becomes a board node with its
 * filtered ports, and a port becomes a single port node. An ONT becomes an ONT node with PON or
 * LAN port nodes looked up by ONT type. Any other bean falls back to the parent panel's tree. Port
 * node ids pack the port number with the board id, or with the low int of the ONT node id.
 */
package com.welmerex.pm.component;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;

import org.openide.util.Lookup;

/**
 * 流量统计采集对象面板
 */
public class TrafficStatCollectObjectPanel extends NmCollectObjectPanel {

	public TrafficStatCollectObjectPanel(AbstractBean bean) {
		// Passes the traffic-stat entry type to the parent panel.
		super(bean, ENTRE_TYPE_IN_PON_TRAFFIC_STAT);
	}

	@Override
	public JTree getSourceTree(int neType) {
		DefaultDualTreeNode root = new DefaultDualTreeNode("");
		if(queryObjectBean == null) {
    		// An neType of 0 asks for all selectable NEs; any other value limits the tree to that
    		// one NE type.
    		if(neType == 0) {	
    			return CmTreeHelper.getSelectableNeTree(false);
    		}else{
    			return CmTreeHelper.getNeTreeByNeTypes(new int[] { neType });
    		}
		} else if((Object) queryObjectBean instanceof BoardBean) {//板卡
			BoardBean board = (BoardBean)(Object) queryObjectBean;

			BoardNode boardNode = new BoardNode(board.getObjId().intValue(), board.getBoardDisplayName());

			root.add(boardNode);
			// A board without a front view gets a board node with no ports.
			if (board.getFrontView() != null) {
				List<PortBean> ports = board.getFrontView().getPortBeans();

				trafficStatAddBoardPortNodes(board, boardNode, ports);
			}
		}else if((Object) queryObjectBean instanceof PortBean){//端口
			PortBean port = (PortBean)(Object) queryObjectBean;

			//用端口号+板卡号来构建唯一Id
			long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(),port.getBoardId());
			PortNode portNode = new PortNode(portId,port.getPortName());
			root.add(portNode);
		}else if (queryObjectBean instanceof OntBean) {
			OntBean ont = (OntBean) queryObjectBean;
			// Packs 0 with the low int of the ONT bean id; the port ids built later reuse that low
			// int through getLowIntFromLong on this node's id.
			long ontId = MiscUtils.convertTwoIntToLong(0,MiscUtils.getLowIntFromLong(ont.getId()));
			OntNode ontNode = new OntNode(ontId, ont.getName());
			root.add(ontNode);// 加入树

			// 以下是端口节点相关的代码
			PortBean[] ports = queryPortBean(ont.getType()); // 按ONT类型查询端口数据
			// When the map holds no entry for this ONT type, the result is null and the ONT node
			// gets no ports.
			if (ports != null) {
				trafficStatAddOntPortNodes(ontNode, ports);// 端口节点加入ONT节点
			}
		}else{
			return super.getSourceTree(neType);
		}
		// The root has an empty label and holds the single object node.
		return new JTree(root);
	}

	/**
	 * 此方法是 根据查询条件添加 ont端口
	 * @param ontNode
	 * @param ports
	 */
	private void trafficStatAddOntPortNodes(DefaultDualTreeNode ontNode,PortBean[] ports) {
		// Keeps only ports whose type the static-data provider reports as PON, or that match one
		// of the two ONT LAN type ids.
		ICmStaticDataProvider sPro = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
		for (PortBean port : ports) {
			if (sPro.isPonPort(port.getPortTypeId()) || isOntLanPort(port.getPortTypeId())) {
				//用端口号+ONT节点Id低位来构建唯一Id
				long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(), MiscUtils.getLowIntFromLong(ontNode.getId()));
				PortNode portNode = new PortNode(portId, port.getPortName());
				ontNode.add(portNode);
			}
		}
	}

	/**
	 * 此方法是 根据查询条件添加 board端口
	 * @param boardNode
	 * @param ports
	 */
	private void trafficStatAddBoardPortNodes(BoardBean boardBean, DefaultDualTreeNode boardNode,List<PortBean> ports) {
		ICmStaticDataProvider sPro = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
		// On an interface board every port is shown; on any other board only PON ports are shown.
		boolean isInterfaceBoard = sPro.isInterfaceBoard(boardBean.getBoardType());
		for (PortBean port : ports) {

			// 只显示接口板或PON口
			if (isInterfaceBoard || sPro.isPonPort(port.getPortTypeId())) {
				//用端口号+板卡号来构建唯一Id
				long portId = MiscUtils.convertTwoIntToLong(port.getPortNo(),port.getBoardId());
				PortNode portNode = new PortNode(portId, port.getPortName());
				boardNode.add(portNode);
			}
		}
	}

	/**
	 * 查询端口数据
	 * @param type
	 * @return
	 */
	private PortBean[] queryPortBean(int type) {
		// getPortTypesByBoardType fills the supplied map; the ONT type is passed as the board type
		// key and read back from the map, giving null when no entry was stored.
		ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
		// 查询结果按板卡类型存入map
		Map<Integer, PortBean[]> map = new HashMap<Integer, PortBean[]>();
		cmModel.getPortTypesByBoardType(new int[] { type }, map);

		PortBean[] portBeans = map.get(type);
		return portBeans;
	}

	/**
	 * 是否是ont的lan端口
	 * @param portType
	 * @return
	 */
	private boolean isOntLanPort(int portType) {
		// Two fixed port type ids count as ONT LAN ports.
		if (portType == 934 || portType == 1132) {
			return true;
		}
		return false;
	}

}
