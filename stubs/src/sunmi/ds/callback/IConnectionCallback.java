// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds.callback;

public interface IConnectionCallback {

    enum ConnState {
        VICE_SERVICE_CONN
    }

    void onDisConnect();

    void onConnected(ConnState connState);
}
