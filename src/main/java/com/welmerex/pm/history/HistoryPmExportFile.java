/*
 * Starts a server-side export of historical performance data to a file and attaches a progress
 * dialog that follows its completion. exportFile builds a match id, sends the query with a
 * baseline bean, and only if that succeeds subscribes a completion callback keyed by the same
 * baseline and match id. afterExportFile shows the dialog created by exportFile, so it must be
 * called only after exportFile got past the error check.
 */
package com.welmerex.pm.history;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.exportfile.FileCompletionCallBack;
import com.welmerex.component.exportfile.IExportFile;
import com.welmerex.component.exportfile.ProgressDialog;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.MsgBaseLineBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.pm.IPmDataHelper;

import java.awt.Window;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * 历史性能数据导出方法
 */
public class HistoryPmExportFile implements IExportFile {

    private PmQueryConditionBean condition;
    private FileCompletionCallBack fileCompletionCallBack = null;
    private ProgressDialog progressDialog = null;
    private Window parent;

    public HistoryPmExportFile(Window parent, PmQueryConditionBean condition) {
        this.condition = condition;
        this.parent = parent;
    }

    /**
     * 导出文件
     *
     * @param path 路径
     * @return true 成功 false 失败
     */
    public boolean exportFile(String path) {
        IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
        ErrorCode errCode = new ErrorCode();
        MsgBaseLineBean baseLine = new MsgBaseLineBean();
        // Post-increment of a counter shared by all callers, so each export takes the current
        // value and advances it.
        int seq = MsgBaseLineBean.seqId++;
        ClientInfoBean clientInfoBean = ClientInfoFactory.create(0);
        String numberStr = clientInfoBean.getLoginIndex() + "" + seq;
        // The login index and sequence are joined as decimal text, so index 3 and sequence 17 give
        // 317; intValue keeps only the low 32 bits of the parsed long.
        baseLine.setMatchId(Long.valueOf(numberStr).intValue());
        try {
            errCode = helper.queryHistoryPmForFile(clientInfoBean, condition, baseLine);
        } catch (IceException ex) {
            // When the call throws, errCode stays the freshly constructed ErrorCode, and the check
            // below decides the result from that object.
            Exceptions.printStackTrace(ex);
        }

        // On failure no dialog is created and nothing is subscribed.
        if (!ErrorCodeUtil.isSuccess(errCode)) {
            ErrorCodeUtil.showAlertMsg(errCode);
            return false;
        }
        progressDialog = new ProgressDialog(null);
        fileCompletionCallBack = new FileCompletionCallBack(path, progressDialog);
        // The result reports only whether the subscription was made; the file is written later by
        // the callback.
        boolean success = helper.subscribeFileCompletionMessage(ClientInfoFactory.create(0),
                fileCompletionCallBack, baseLine.getBaseLine(), baseLine.getMatchId());
        return success;
    }

    /**
     * 查询结束后执行
     */
    @Override
    public void afterExportFile() {
        progressDialog.showDialog();
    }
}
