/*
 * Provides static helpers for the template view. They find the open PmTemplTopComponent, or the
 * tree component that owns a table or tab node, and its data provider. They compose template icons
 * from a base image plus default and disabled overlays and cache them by the two flags. They also
 * filter a map of collect query objects down to those below a given domain, NE, board, port or ONT
 * bean. The filter walks parent links through the config tree and object tree managers that are
 * looked up once and shared.
 */
package com.welmerex.pm.templ;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractRootNode;
import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.core.IObjectTreeManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public class PmTemplUtils {
    
    private static ImageIcon originalIcon = IconFactory.getImageIcon("com/welmerex/pm/icons/task_collect.png");
    private static ImageIcon selectedIcon = IconFactory.getImageIcon("resource/image/selected_8.png");
    private static ImageIcon disableIcon = IconFactory.getImageIcon("resource/image/disable8.png");
    
    /**
     * The cache is keyed by toKey, so it holds at most four entries, for keys 0 to 3.
     */
    private static HashMap<Integer, ImageIcon> iconMap = new HashMap<Integer, ImageIcon>();
    
    private static IConfigTreeManager configTreeManager = Lookup.getDefault().lookup(IConfigTreeManager.class);
    private static IObjectTreeManager objectTreeManager = Lookup.getDefault().lookup(IObjectTreeManager.class);
    
    /**
     * The flags pack into two bits: default and not used gives 2, used only gives 1, and both give
     * 3.
     */
    private static int toKey(boolean isDefault, boolean isUsed) {
        int key = 0;
        if(isDefault) {
            key |= 0x0002;
        }
        if(isUsed) {
            key |= 0x0001;
        }
        return key;
    }
    
    private static void putToMap(boolean isDefault, boolean isUsed, ImageIcon icon) {
        int key = toKey(isDefault, isUsed);
        // The first icon stored for a key wins, and later puts for that key are ignored.
        if(iconMap.get(key) == null) {
            iconMap.put(key, icon);
        }
    }
    
    private static ImageIcon getFromMap(boolean isDefault, boolean isUsed) {
        int key = toKey(isDefault, isUsed);
        return iconMap.get(key);
    }
    
    public static PmTemplTopComponent getTopComponent() {
        // The first open instance in the registry's iteration order is returned, and null if none
        // is open.
        Set<TopComponent> set = TopComponent.getRegistry().getOpened();

        for(TopComponent tc : set) {
            if(tc instanceof PmTemplTopComponent) {
                return (PmTemplTopComponent)tc;
            }
        }
        return null;
    }

    public static AbstractTreeTopComponent getTc(Object arg){
        if(arg instanceof JTable) {
           // A table is resolved by walking up its component parents; a tab node is resolved
           // through its tree root, which must be an AbstractRootNode or the cast fails.
           return MiscUtils.lookupParent((JTable)arg, AbstractTreeTopComponent.class);
        } else if (arg instanceof AbstractTabNode) {
            AbstractTabNode node = (AbstractTabNode)arg;
            return ((AbstractRootNode)node.getRoot()).getTc();
        }
        
        return null;
    }
    
    public static PmTemplDataProvider getProvider(Object arg) {
        AbstractTreeTopComponent tc = getTc(arg);
        
        if(tc != null) {
            // The cast expects the data provider created by
            // PmTemplTopComponent.createDataProvider.
            return (PmTemplDataProvider)tc.getDataProvider();
        }
        
        return null;
    }
    
    public static ImageIcon createSelectedIcon(boolean isDefault, boolean isUsed) {
        ImageIcon icon = getFromMap(isDefault, isUsed);
        
        if(icon != null) {
            return icon;
        }
        
        // On a cache miss the icon is built from the three static images; if the base image is
        // null, the null is stored, get keeps returning null, and the icon is rebuilt on every
        // call.
        icon = createSelectedIcon(originalIcon, selectedIcon, disableIcon, isDefault, isUsed);
        putToMap(isDefault, isUsed, icon);
        
        return icon;
    }
    /*
     * Combine two icon and disable icon
     */
    public static ImageIcon createSelectedIcon(ImageIcon iconOriginal, ImageIcon iconSelected, ImageIcon iconDisable, boolean isDefault, boolean isUsed) {
        // The selected and disabled overlays are dereferenced only when their flag calls for them.
        if(iconOriginal == null) {
            return null;
        }
        
        int width = iconOriginal.getIconWidth();
        int height = iconOriginal.getIconHeight();
        
        // The canvas takes the base icon's size, and overlays are drawn at their own size, so any
        // part that extends past the canvas is clipped.
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = (Graphics2D) bufferedImage.getGraphics(); 
        g.setBackground(Color.WHITE);
        // clearRect fills with the background colour, so transparent pixels of the base icon end
        // up white rather than clear.
        g.clearRect(0, 0, width, height);

        g.drawImage(iconOriginal.getImage(), 0, 0, width, height, null);
        
        if(isDefault) {
            // The default overlay sits at x 0, y 6; for example, an 8-pixel overlay on a 16-pixel
            // icon covers rows 6 to 13.
            g.drawImage(iconSelected.getImage(), 0, 6, iconSelected.getIconWidth(), iconSelected.getIconHeight(), null);
        }
        
        if(!isUsed) {
            // The disabled overlay is right-aligned and its top offset equals its own height; for
            // example, an 8-pixel overlay on a 16-pixel icon lands at (8, 8), in the bottom-right
            // quadrant.
            g.drawImage(iconDisable.getImage(), width - iconDisable.getIconWidth(), iconDisable.getIconHeight(), 
                        iconDisable.getIconWidth(), iconDisable.getIconHeight(), null);
        }
        
        g.dispose();
        bufferedImage.flush();
        
        return new ImageIcon(bufferedImage);
    }
    
    public static Map<Long, Vector<CollectQueryObjectBean>> filterQueryConditionBean(Map<Long, Vector<CollectQueryObjectBean>> map, AbstractBean objectBean) {
        // A null filter returns the input map itself, not a copy.
        if(objectBean == null) {
            return map;
        }
        
        Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        
        // id is the ancestor that map keys must sit under in the config tree; for board, port and
        // ONT beans, objId is a second ancestor that each query object must sit under in the
        // object tree.
        long   id = -1;
        long objId = 0;
        
        if(objectBean instanceof LogicDomainBean) {
            id = MiscUtils.convertTwoIntToLong(0, ((LogicDomainBean)objectBean).getDomainId());
        } else if(objectBean instanceof NEBean) {
            id = MiscUtils.convertTwoIntToLong(0, ((NEBean)objectBean).getObjId());
        } else if(objectBean instanceof BoardBean) {
            id = MiscUtils.convertTwoIntToLong(0, ((BoardBean)objectBean).getNetId());
              objId = MiscUtils.convertTwoIntToLong(0, ((BoardBean)objectBean).getObjId());
        } else if(objectBean instanceof PortBean) {
            id = MiscUtils.convertTwoIntToLong(0, ((PortBean)objectBean).getNeId());
              objId = MiscUtils.convertTwoIntToLong(0, ((PortBean)objectBean).getBoardId());
        } else if(objectBean instanceof OntBean) {
            id = MiscUtils.convertTwoIntToLong(0, ((OntBean)objectBean).getNeId());
            objId = MiscUtils.convertTwoIntToLong(0, ((OntBean)objectBean).getId());
        }
       
        for(Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet()) {  
            if(isIdInParentObject(entry.getKey(), id)) {
                // Domain and NE filters keep whole entries under their original keys; the other
                // types merge matching beans from every matching key into one vector under key -1,
                // which can end up empty when a key matches but none of its beans do.
                if(objectBean instanceof LogicDomainBean || objectBean instanceof NEBean) {
                    resultMap.put(entry.getKey(), entry.getValue());
                } else {
                    // The existing -1 vector is reused so that beans from several matching keys
                    // accumulate in it.
                    Vector<CollectQueryObjectBean> vector = resultMap.get(-1l);
                    if(vector == null) {
                        vector = new Vector<CollectQueryObjectBean>();
                    }
                    for(CollectQueryObjectBean bean : entry.getValue()) {
                          if(isIdInParentObjectByNm(bean.getObjectId(), objId)) {
                            vector.add(bean);
                        }
                    }
                    resultMap.put(-1l, vector);
                }
            }
        }
        
        return resultMap;
    }
    
    /**
     * This walks up from objId, and the starting node counts as a match when its bean id equals
     * parentId; it returns false when a node is not found, has no bean, or the root is reached,
     * and each step looks up the parent again by its id.
     */
    private static boolean isIdInParentObject(long objId, long parentId) {        
        ConfigTreeNode node;
        
        node = configTreeManager.find(objId);
        if((node != null) && (node.getConfigBean() != null)) {
             if(node.getConfigBean().getId() == parentId) {
                 return true;
             } else if(node.getParent() == null) {
                 return false;
             } else {
                 return isIdInParentObject(node.getParent().getId(), parentId);
             }
        } else {
            return false;
        }
    }
    
    /**
     * This is the same upward walk, run on the object tree manager instead of the config tree.
     */
    private static boolean isIdInParentObjectByNm(long objId, long parentId) {        
        ConfigTreeNode node;
        
        node = objectTreeManager.find(objId);
        if((node != null) && (node.getConfigBean() != null)) {
             if(node.getConfigBean().getId() == parentId) {
                 return true;
             } else if(node.getParent() == null) {
                 return false;
             } else {
                 return isIdInParentObjectByNm(node.getParent().getId(), parentId);
             }
        } else {
            return false;
        }
    }    
}
