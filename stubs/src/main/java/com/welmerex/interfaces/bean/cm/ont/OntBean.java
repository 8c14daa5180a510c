// Stand-in for the maker's server beans: an ONT (an ONU on a PON port of a board).
package com.welmerex.interfaces.bean.cm.ont;

import com.welmerex.interfaces.bean.AbstractBean;

public class OntBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private int id;
    private int neId;
    private int boardId;
    private int ponId;
    private int type;
    private String name = "";

    public OntBean() {
    }

    /** @param ponId the number of its PON port; type is the ONT type */
    public OntBean(int id, int neId, int boardId, int ponId, int type, String name) {
        this.id = id;
        this.neId = neId;
        this.boardId = boardId;
        this.ponId = ponId;
        this.type = type;
        this.name = name;
        setOid(String.valueOf(id));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNeId() {
        return neId;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getPonId() {
        return ponId;
    }

    public void setPonId(int ponId) {
        this.ponId = ponId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
