/*
 * Shows a centred toast built from the toast_layout view, reusing one static Toast for every call.
 * The overloads default to a short duration and, in the single-argument form, the application
 * context.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;

public class MyToast {

    /**
     * Created with the first caller's context and then reused; each call replaces its view,
     * duration and gravity before showing.
     */
    private static Toast toast;

    public static void show(Context context, String value, boolean isLong) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.toast_text);
            tv.setText(value);
            if (toast == null)
                toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void show(Context context, String value) {
        show(context, value, false);
    }

    public static void show(String value) {
        show(App.getAppContext(), value, false);
    }

}
