/*
 * Turns the boolean sync callback into onSucceed or onFailure calls posted through an Android
 * Handler, which uses the main looper by default. A failure shows a toast that includes the
 * SQLException's cause message when one exists.
 */
package com.ke51.roundtable.vice.db.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.sql.SQLException;

import javax.annotation.Nullable;

public abstract class SyncedListenerPro implements SyncManager.SyncedListener {
    private boolean runOnMainthread = true;

    public SyncedListenerPro(){}

    public SyncedListenerPro(boolean runOnMain){
        runOnMainthread = runOnMain;
    }

    @Override
    public void onDBSynced(final boolean isSucceed) {
        // With runOnMain false, the Handler uses the calling thread's looper, so the thread that
        // calls onDBSynced must have one; Handler rejects a null looper.
        Handler handler = new Handler(runOnMainthread ? Looper.getMainLooper() : Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {
                    try {
                        onSucceed();
                    } catch (SQLException e) {
                        onFailure(e);
                        e.printStackTrace();
                    }
                } else {
                    onFailure(null);
                }
            }
        });
    }

    public void onFailure(@Nullable SQLException e) {
        String msg = "";
        // Only the cause's message is shown, so a null exception or one without a cause adds
        // nothing to the toast.
        if (e != null && e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage())) {
            msg = e.getCause().getMessage();
        }
        Log.e("Sync","数据同步失败");
        MyToast.show(App.getAppContext(), "数据同步失败"+msg,true);
    }

    public abstract void onSucceed() throws SQLException;

}
