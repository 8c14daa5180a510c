/*
 * Keeps collect tasks, PM code sets, limit sets and the 24-hour collect time in memory and answers
 * the collect-task service from them. Each add, edit, delete, enable or setting call first draws a
 * random result from createErrorCode, then passes it to keep, which applies the change only on
 * success. The limit-set calls pass that same result on to publish, so listeners hear only of
 * changes that were stored. The three get-all calls always succeed, while getPmServerSetting draws
 * a random result.
 */
package com.welmerex.pm.mock;

import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.IPmCollectTaskMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.pm.PmServerSettingBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.ICollectTaskHelper;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.stubs.server.PmHelper;

import java.util.Random;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import java.util.stream.IntStream;

import org.openide.util.Lookup;

/**
 * In-memory implementation seeded with fixed tasks, code sets and limit sets. Successful add, edit,
 * delete and enable calls change the stored lists, as the server does; the id counters move even
 * on failure. Successful limit-set changes are announced to the PM message listeners.
 */
public class MockCollectTaskHelper implements ICollectTaskHelper {
    
    /**
     * Shared by all calls; it alone decides which calls fail.
     */
    private Random random = new Random();

    private Vector<CollectTaskBean> vecTaskBeans;

    private Vector<PmCodeSetBean> vecPmCodeSets;

    private Vector<PmLimitSetBean> vecPmLimitSets;

    /**
     * Last task id handed out. Adds increment it before the result is known, so every add attempt
     * uses up an id.
     */
    private int taskIdIndex;

    private int codeSetIdIndex;

    private int limitSetIdIndex;

    /**
     * Returned by getPmServerSetting until a successful setPmServerSetting replaces it.
     */
    private String pm24DataCollectTime = "00:00";

    public MockCollectTaskHelper() {
        vecTaskBeans = new Vector<CollectTaskBean>();
        vecPmCodeSets = new Vector<PmCodeSetBean>();
        vecPmLimitSets = new Vector<PmLimitSetBean>();
        taskIdIndex = 0;
        codeSetIdIndex = 0;
        limitSetIdIndex = 0;


        // Seeds ids 1..30 with the NE type equal to the id. Tasks 1..19 get task type 0 and 20..30
        // get type 1; only task 15 starts disabled.
        for (int i = 1; i <= 30; i++) {
            CollectTaskBean task = new CollectTaskBean();
            task.setId(i);
            task.setName("taskName:" + i);
            task.setNeType(i);
            task.setTaskType(i < 20 ? 0 : 1);

            task.setIsEnabled(i == 15 ? false : true);
            task.setRemark("remark:" + i);
            vecTaskBeans.add(task);
        }

        for (int i = 1; i <= 10; i++) {
            PmCodeSetBean codeSetBean = new PmCodeSetBean();
            codeSetBean.setId(i);
            codeSetBean.setNeType(i);
            codeSetBean.setName("term:" + i);

            vecPmCodeSets.add(codeSetBean);
        }

        for (int i = 1; i <= 10; i++) {
            PmLimitSetBean limitSetBean = new PmLimitSetBean();
            limitSetBean.setId(i);
            limitSetBean.setNeType(i);
            limitSetBean.setName("threshold:" + i);
            
            vecPmLimitSets.add(limitSetBean);
        }

        // The counters start at the seeded counts (30, 10 and 10), so the first added task gets id
        // 31 and the first code set or limit set gets id 11.
        taskIdIndex = vecTaskBeans.size();
        codeSetIdIndex = vecPmCodeSets.size();
        limitSetIdIndex = vecPmLimitSets.size();

    }

    @Override
    public ErrorCode getAllCollectTasks(ClientInfoBean info,
            Vector<CollectTaskBean> vecBeans) {
        // Appends the stored bean objects to whatever the caller's vector already holds, without
        // clearing it first.
        for (CollectTaskBean collectTaskBean : vecTaskBeans) {
            vecBeans.add(collectTaskBean);
        }
        return new ErrorCode();
    }

    @Override
    public ErrorCode addCollectTask(ClientInfoBean info, CollectTaskBean taskBean) {
        // The caller's bean gets the new id even when the drawn result is a failure and the bean
        // is not stored.
        taskIdIndex++;
        taskBean.setId(taskIdIndex);
        return keep(createErrorCode(), () -> vecTaskBeans.add(taskBean));
    }

    @Override
    public ErrorCode editCollectTask(ClientInfoBean info, CollectTaskBean taskBean) {
        // An id that is not stored matches nothing, so the call can report success while the list
        // stays unchanged.
        return keep(createErrorCode(), () -> replace(vecTaskBeans, taskBean, CollectTaskBean::getId));
    }

    @Override
    public ErrorCode deleteCollectTask(ClientInfoBean info, int[] taskIds) {
        return keep(createErrorCode(), () -> remove(vecTaskBeans, taskIds, CollectTaskBean::getId));
    }

    @Override
    public ErrorCode getAllPmCodeSets(ClientInfoBean info, Vector<PmCodeSetBean> vecSetBeans) {
        for (PmCodeSetBean pmCodeSetBean : vecPmCodeSets) {
            vecSetBeans.add(pmCodeSetBean);
        }
        return new ErrorCode();
    }

    @Override
    public ErrorCode addPmCodeSet(ClientInfoBean info, PmCodeSetBean setBean) {
        codeSetIdIndex++;
        setBean.setId(codeSetIdIndex);
        return keep(createErrorCode(), () -> vecPmCodeSets.add(setBean));
    }

    @Override
    public ErrorCode editPmCodeSet(ClientInfoBean info, PmCodeSetBean setBean) {
        return keep(createErrorCode(), () -> replace(vecPmCodeSets, setBean, PmCodeSetBean::getId));
    }

    @Override
    public ErrorCode deletePmCodeSet(ClientInfoBean info, int[] setIds) {
        return keep(createErrorCode(), () -> remove(vecPmCodeSets, setIds, PmCodeSetBean::getId));
    }

    @Override
    public ErrorCode getAllPmLimitSets(ClientInfoBean info,
            Vector<PmLimitSetBean> vecSetBeans) {
        for (PmLimitSetBean bean: vecPmLimitSets) {
            vecSetBeans.add(bean);
        }
        return new ErrorCode();
    }

    @Override
    public ErrorCode addPmLimitSet(ClientInfoBean info, PmLimitSetBean setBean) {
        limitSetIdIndex++;
        setBean.setId(limitSetIdIndex);
        // The message carries only this bean and the caller's login index.
        return publish(keep(createErrorCode(), () -> vecPmLimitSets.add(setBean)), l -> l.onLimitSetAdd(new PmLimitSetBean[] {setBean}, info.getLoginIndex()));
    }

    @Override
    public ErrorCode editPmLimitSet(ClientInfoBean info, PmLimitSetBean setBean) {
        return publish(keep(createErrorCode(), () -> replace(vecPmLimitSets, setBean, PmLimitSetBean::getId)), l -> l.onLimitSetModify(new PmLimitSetBean[] {setBean}, info.getLoginIndex()));
    }

    @Override
    public ErrorCode deletePmLimitSet(ClientInfoBean info, int[] setIds) {
        // The delete message names all the requested ids, including ids that were not stored.
        return publish(keep(createErrorCode(), () -> remove(vecPmLimitSets, setIds, PmLimitSetBean::getId)), l -> l.onLimitSetDelete(setIds, info.getLoginIndex()));
    }

    /**
     * On success the change is announced through the PM message service, as the server does to
     * every login; PmCodeSetCache keeps its limit sets in step only from these messages.
     */
    private ErrorCode publish(ErrorCode errorCode, Consumer<IPmCollectTaskMsgCallBack> msg) {
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            ((PmHelper) Lookup.getDefault().lookup(IPmHelper.class)).fireCollectTaskMsg(msg);
        }
        return errorCode;
    }

    /** On success the stored lists follow the change, as the server's do. */
    private ErrorCode keep(ErrorCode errorCode, Runnable change) {
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            change.run();
        }
        return errorCode;
    }

    /** Puts bean in place of the stored one with its id. */
    private static <T> void replace(Vector<T> beans, T bean, ToIntFunction<T> id) {
        // Every stored bean whose id equals the new bean's id is swapped for it, so duplicate ids
        // all end up pointing to the same bean.
        beans.replaceAll(b -> id.applyAsInt(b) == id.applyAsInt(bean) ? bean : b);
    }

    private static <T> void remove(Vector<T> beans, int[] ids, ToIntFunction<T> id) {
        // Each stored bean is checked against every requested id. An empty array removes nothing.
        beans.removeIf(b -> IntStream.of(ids).anyMatch(i -> i == id.applyAsInt(b)));
    }

    private ErrorCode createErrorCode() {
        // v lies in 0..99. Values 81..99 (19 of the 100) give ErrorCode(10, v), so about one call
        // in five fails; 0..80 give a success.
        int v = Math.abs(random.nextInt(100));
        if (v > 80) {
            return new ErrorCode(10, v);
        } else {
            return new ErrorCode();
        }
    }

    @Override
    public ErrorCode setPmServerSetting(ClientInfoBean info,
            PmServerSettingBean svrSetting) {
        return keep(createErrorCode(), () -> pm24DataCollectTime = svrSetting.getPm24DataCollectTime());
    }

    @Override
    public ErrorCode getPmServerSetting(ClientInfoBean info,
            PmServerSettingBean svrSetting) {
        // The stored time is filled in before the result is drawn, so the caller receives it even
        // when the result is a failure.
        svrSetting.setPm24DataCollectTime(pm24DataCollectTime);
        return createErrorCode();
    }

    @Override
    public ErrorCode setCollectTaskEnabled(ClientInfoBean info, Vector<CollectTaskBean> vecTasks, boolean isEnabled) {
        // Stored tasks are matched by id and their stored beans are changed. The caller's beans
        // keep their own flags, and ids that are not stored are ignored.
        return keep(createErrorCode(), () -> vecTaskBeans.stream()
                .filter(t -> vecTasks.stream().anyMatch(v -> v.getId() == t.getId()))
                .forEach(t -> t.setIsEnabled(isEnabled)));
    }

    @Override
    public ErrorCode setOnuPmCollection(ClientInfoBean info, int onuCollNum) {
        // Only draws a result; nothing is stored.
        return createErrorCode();
    }    
}
