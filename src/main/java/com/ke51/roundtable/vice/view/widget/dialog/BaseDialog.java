/*
 * Common base for the app's dialogs: it removes the title bar, keeps the soft keyboard hidden on
 * open, and adds toast shortcuts, a show that sizes the window as a fraction of the screen, and a
 * show that swallows failures.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.view.widget.MyToast;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context){
        // The one-argument form always uses loading_dialog_style; the two-argument form lets the
        // caller pick the theme.
        super(context, R.style.loading_dialog_style);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, value, true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void toast(String msg){
        MyToast.show(getContext(), msg);
    }

    public void toast(String msg,boolean fail){
        MyToast.show(getContext(), msg,fail);
    }

    /**
     * width and height are fractions of the display size, e.g. 0.5 on a 1920-pixel-wide screen
     * gives 960 pixels; the attributes are set before show so the window opens at that size.
     */
    public void show(float width, float height) {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * height); //高度按屏幕比例设置
        p.width = (int) (d.getWidth() * width); //宽度按屏幕比例设置
        p.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(p);     //设置生效
        show();
    }

    @Override
    public void show() {
        // Any exception from Dialog.show is printed and not rethrown, so callers cannot tell that
        // the dialog failed to appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
