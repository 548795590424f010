// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.callback.QueryCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;

/**
 * Keeps every packet it is given, in order, and tells each callback the outcome at once. Files
 * must exist to be sent. A query is answered with the size of the second display ("widthxheight"),
 * when the context given to init has one.
 */
public class DSKernel {
    private static DSKernel kernel;
    private final List<DataPacket> sent = new ArrayList<>();
    private Context context;
    private long lastTaskId;

    /** There is one link to the second display, so every call returns the same kernel. */
    public static synchronized DSKernel newInstance() {
        if (kernel == null) kernel = new DSKernel();
        return kernel;
    }

    public static String getDSDPackageName() {
        return SF.SUNMI_DSD_PACKNAME;
    }

    public void init(Context context, IConnectionCallback callback) {
        this.context = context;
        if (callback != null) callback.onConnected(IConnectionCallback.ConnState.VICE_SERVICE_CONN);
    }

    public void sendData(DataPacket packet) {
        send(packet, newTaskId());
    }

    public void sendCMD(DataPacket packet) {
        send(packet, newTaskId());
    }

    /** A command about an earlier transfer keeps that transfer's taskId. */
    public void sendCMD(String recPackName, String json, long taskId, ISendCallback callback) {
        send(new DataPacket.Builder(DSData.DataType.CMD).recPackName(recPackName).data(json)
                .addCallback(callback).build(), taskId);
    }

    public void sendFile(String recPackName, String path, ISendCallback callback) {
        sendFile(recPackName, null, path, callback);
    }

    public void sendFile(String recPackName, String msg, String path, ISendCallback callback) {
        File file = new File(path);
        if (!file.isFile()) {
            if (callback != null) callback.onSendFail(-2, "file not found: " + path);
            return;
        }
        DataPacket packet = new DataPacket.Builder(DSData.DataType.DATA).recPackName(recPackName)
                .data(msg).addCallback(callback).build();
        packet.filePath = path;
        record(packet, newTaskId());
        if (callback != null) {
            callback.onSendProcess(packet.taskId, file.length());
            callback.onSendSuccess(packet.taskId);
        }
    }

    public void sendQuery(DataPacket packet, QueryCallback callback) {
        send(packet, newTaskId());
        if (callback == null) return;
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = manager == null ? new Display[0] : manager.getDisplays();
        if (displays.length < 2) return;
        Point size = new Point();
        displays[1].getRealSize(size);
        DSData data = new DSData();
        data.data = size.x + "x" + size.y;
        callback.onReceiveData(data);
    }

    /** The packets sent so far, oldest first. */
    public synchronized List<DataPacket> getSentPackets() {
        return new ArrayList<>(sent);
    }

    private synchronized long newTaskId() {
        return ++lastTaskId;
    }

    private void send(DataPacket packet, long taskId) {
        record(packet, taskId);
        if (packet.getCallback() != null) packet.getCallback().onSendSuccess(taskId);
    }

    private synchronized void record(DataPacket packet, long taskId) {
        packet.taskId = taskId;
        sent.add(packet);
    }
}
