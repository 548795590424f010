// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds.callback;

public interface ISendCallback {
    void onSendProcess(long taskId, long process);

    void onSendSuccess(long taskId);

    void onSendFail(int errorCode, String errorMsg);
}
