/*
 * Decides whether a performance action applies to a selected network object, and whether a board
 * type is excluded for a given performance type. deviceNotSupport reads the "CardPerformance"
 * entry of the static data provider's device filter map, which is keyed by performance type and
 * lists excluded board types. accept rejects NE and shelf beans and two specific board types. It
 * otherwise requires that PmUtils produce collectable performance codes for the board or port,
 * with a special rule for port type 1059, and accepts every other kind of bean.
 */
package com.welmerex.pm.actions;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ShelfBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmUtils;

import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public class AbstractPmAction extends AbstractNmAction{

	private static final long serialVersionUID = 9130498512276264634L;
 
    private ICmStaticDataProvider cmStaticDataProvider=Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    @Override
    public boolean deviceNotSupport(int boardType,int pmtype){
    	// Returns true only when boardType is listed under pmtype; a missing map or missing list
    	// counts as supported, e.g. map {5:[1,2]} with pmtype 5 and boardType 2 gives true, while
    	// boardType 3 gives false.
    	Map<Integer, List<Integer>> map=(Map<Integer, List<Integer>>) cmStaticDataProvider.getDeviceFilterMap().get("CardPerformance");
		if(map!=null){
			List<Integer> list=map.get(pmtype);
	    	if(list!=null&&list.contains(boardType)){
	    		return true;
	    	}
		}
		return false;
    }
	public Boolean accept(AbstractBean bean) {
		if(bean instanceof NEBean ||bean instanceof ShelfBean){
			return false;
		}else if(bean instanceof BoardBean){
			BoardBean boardBean=(BoardBean)bean;
			int boardType = boardBean.getBoardType();
			if(boardType==1109 ||boardType==2087){
				return false;
			}else{
				return hasBoardPmCode(bean);		
			}
		}
		else if (bean instanceof PortBean) {
			PortBean portBean = (PortBean) bean;
			if (portBean.getPortTypeId().intValue() == 1059) {
				int neId = portBean.getNeId();
				// The NE type comes from the object tree by the port's NE id; find must return a
				// non-null object or getObjectType throws.
				int neType = CoreUtils.getIObjectTreeManager().find(neId).getObjectType();
				if (neType == 300) {
					return true;
				} else {
					return false;
				}
			}
			// Ports other than type 1059 are accepted only when they have collectable performance
			// codes.
			return hasPortPmCode(bean);
		}
		else{
			return true;
		}
	}

	/**
	 * 查询当前board是否有可采集的性能码
	 */
	protected boolean hasBoardPmCode(AbstractBean bean){
		// Both this check and hasPortPmCode succeed unless MiscUtils.isNullOrEmpty reports the
		// code list built by PmUtils for the bean.
		List<Integer> codes = PmUtils.createCollectPmCodes(bean);
		return !MiscUtils.isNullOrEmpty(codes);
	}

	/**
	 * 查询当前端口是否有可采集的性能码
	 */
	protected boolean hasPortPmCode(AbstractBean bean){
		List<Integer> codes = PmUtils.createCollectPmCodes(bean);
		return !MiscUtils.isNullOrEmpty(codes);
	}
	
}
