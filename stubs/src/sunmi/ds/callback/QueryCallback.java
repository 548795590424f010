// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds.callback;

import sunmi.ds.data.DSData;

public interface QueryCallback {
    void onReceiveData(DSData data);
}
