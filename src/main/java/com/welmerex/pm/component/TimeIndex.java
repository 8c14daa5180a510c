/*
 * Holds a time index number and its localized display name, which toString returns so combo boxes
 * show the name. initName builds the name once, from resource keys.
 */
package com.welmerex.pm.component;

import com.welmerex.component.util.MiscUtils;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class TimeIndex {
	private static ResourceBundle resource = NbBundle.getBundle(TimeIndex.class);
	private String name;
	private int index;
	
	public TimeIndex(int num,String nameKey,String unitKey){
		this.index  = num;
		this.initName(num,nameKey,unitKey);
	}
	
	/**
	 * Index 0 uses nameKey alone. In a Chinese locale the name is "the" + number + unit. Elsewhere
	 * 1 to 3 take suffix1 to suffix3, and 4 and above share suffix4; for example, 5 gives 5 +
	 * suffix4 + space + unit.
	 */
	private void initName(int num, String nameKey, String unitKey) {
		if(num==0){
			name = resource.getString(nameKey);
		}else{
			if(MiscUtils.isLocalChina()){
				name = resource.getString("the")+num+resource.getString(unitKey);
			}else{
				if(num<=3){
					name = num + resource.getString("suffix"+num)+" "+resource.getString(unitKey);
				}else{
					name = num + resource.getString("suffix4")+" "+resource.getString(unitKey);
				}
			}
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String toString(){
		return name;
	}
}
