// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

/**
 * One packet for the second display: its type, receiving package and data, and the callback told
 * how sending went. DSKernel sets taskId and, for files, filePath when it sends the packet.
 */
public class DataPacket {
    private DSData.DataType type;
    private String recPackName;
    private String data;
    private ISendCallback callback;
    public long taskId;
    public String filePath;

    public DSData.DataType getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public ISendCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private DataPacket packet = new DataPacket();

        public Builder(DSData.DataType type) {
            packet.type = type;
        }

        public Builder recPackName(String recPackName) {
            packet.recPackName = recPackName;
            return this;
        }

        public Builder data(String data) {
            packet.data = data;
            return this;
        }

        public Builder addCallback(ISendCallback callback) {
            packet.callback = callback;
            return this;
        }

        public DataPacket build() {
            return packet;
        }
    }
}
