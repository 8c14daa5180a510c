// Stand-in for the maker's server beans: the static data of a board type.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class BoardTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int boardtype;
    private final String typeName;
    private final String boardClass;

    /** @param boardClass the device class of the board, e.g. "OTNM" */
    public BoardTypeBean(int boardtype, String typeName, String boardClass) {
        this.boardtype = boardtype;
        this.typeName = typeName;
        this.boardClass = boardClass;
    }

    public int getBoardtype() {
        return boardtype;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBoardClass() {
        return boardClass;
    }
}
