// Stand-in for the maker's server interfaces: the message that a file the server writes is complete.
package com.welmerex.interfaces.am;

public interface IFileCompletionMsgCallBack {

    /** The file of the request matchId is complete at filePath. */
    void onFileCompletion(int matchId, String filePath);
}
