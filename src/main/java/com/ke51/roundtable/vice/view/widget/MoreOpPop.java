/*
 * A popup offering option items, placed relative to an anchor view given at construction. The
 * constructor inflates the items and attaches the caller's listener; show() places the popup above
 * and to the left of the anchor. setItemDesc and setItemIcon return the popup for chaining and
 * fill only the first three items, so the fourth keeps its layout text and icon. popupWidth and
 * popupHeight are set only by showUp, and showUp2 reuses them.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.DensityUtils;

/**
 * Popup with four option items that share one click listener, so callers tell the items apart by
 * view id. Calling setContentView in the constructor fixes the layout for the whole lifetime of
 * the popup.
 */
public class MoreOpPop extends PopupWindow {

    /**
     * Measured from the anchor, not from the popup's content, and still zero until show() has run.
     */
    private int popupHeight, popupWidth;
    private Context mContent;
    private TextView tvItem1;
    private TextView tvItem2;
    private TextView tvItem3;
    private View anchor;

    /**
     * The anchor view supplies the inflation context as well as the later screen position; context
     * is kept only for loading icon drawables.
     */
    public MoreOpPop(Context context, View.OnClickListener listener, View view) {
        super(context);
        this.mContent = context;
        this.anchor = view;
        View v = View.inflate(view.getContext(),
                R.layout.pop_order_op_more, null);
        v.setMinimumWidth(DensityUtils.dp2px(180));
        v.setMinimumHeight(DensityUtils.dp2px(60));
        tvItem1 = (TextView) v.findViewById(R.id.tv_more_op1);
        tvItem2 = (TextView) v.findViewById(R.id.tv_more_op2);
        tvItem3 = (TextView) v.findViewById(R.id.tv_more_op3);
        tvItem1.setOnClickListener(listener);
        tvItem2.setOnClickListener(listener);
        tvItem3.setOnClickListener(listener);
        v.findViewById(R.id.tv_more_op4).setOnClickListener(listener);
        setContentView(v);
        // A non-null background is set so that the outside touches enabled below can dismiss the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show() {
        showUp(anchor);
    }

    /**
     * measure(0, 0) passes unspecified specs, giving the anchor's natural size. For example, an
     * anchor 100 wide and 50 high gives offsetX = -50 - 40 = -90 and offsetY = -40 - 50 = -90. On
     * a low-definition device these become -60 and -70.
     */
    private void showUp(View view) {
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int offsetX = -popupWidth / 2 - 40;
        int offsetY = -40 - popupHeight;
        if (App.isLowDefinitionDevice()) {
            offsetX += 30;
            offsetY += 20;
        }
        showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + offsetX, location[1] + offsetY);
    }

    /**
     * Centres the popup horizontally over the view and sets it just above, using the size stored
     * by showUp. Before any show(), both sizes are 0, so the popup's left edge lands at the view's
     * centre.
     */
    public void showUp2(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    /**
     * With fewer than three strings nothing changes; strings beyond the third are ignored.
     */
    public MoreOpPop setItemDesc(String... desc) {
        if (desc.length < 3) return this;
        tvItem1.setText(desc[0]);
        tvItem2.setText(desc[1]);
        tvItem3.setText(desc[2]);
        return this;
    }

    /**
     * Drawables need explicit bounds here because setCompoundDrawables draws them at their
     * existing bounds. Each icon goes above its item's text.
     */
    public MoreOpPop setItemIcon(int... icon) {
        if (icon.length < 3) return this;
        Drawable drawable1 = mContent.getResources().getDrawable(icon[0]);
        Drawable drawable2 = mContent.getResources().getDrawable(icon[1]);
        Drawable drawable3 = mContent.getResources().getDrawable(icon[2]);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                drawable3.getMinimumHeight());
        tvItem1.setCompoundDrawables(null, drawable1, null, null);
        tvItem2.setCompoundDrawables(null, drawable2, null, null);
        tvItem3.setCompoundDrawables(null, drawable3, null, null);
        return this;
    }

}
