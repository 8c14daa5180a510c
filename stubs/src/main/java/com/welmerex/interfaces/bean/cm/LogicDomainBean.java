// Stand-in for the maker's server beans: a logic domain (a folder of NEs).
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.AbstractBean;

public class LogicDomainBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Integer domainId = 0;
    private String domainName = "";

    public LogicDomainBean() {
    }

    public LogicDomainBean(int domainId, String domainName) {
        this.domainId = domainId;
        this.domainName = domainName;
        setOid(String.valueOf(domainId));
    }

    public Integer getDomainId() {
        return domainId;
    }

    public void setDomainId(Integer domainId) {
        this.domainId = domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @Override
    public String toString() {
        return domainName;
    }
}
