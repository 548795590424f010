/*
 * Base class for a dialog that shows a grid of T items with a title, hint, description, close icon
 * and confirm button. The subclass supplies the grid's adapter through steupAdapter. Clicks on
 * close and confirm arrive in onViewClicked through the view binder. Confirm hands selData to the
 * listener, whose boolean result decides whether the dialog closes.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;

import java.util.List;

public abstract class GridPickerDialog<T> extends BaseDialog {
    ImageView ivCloseGridPick;
    TextView tvTitleGridPick;
    GridView gvPickDialog;
    TextView tvHintGridPick;
    TextView tvDescGridPick;
    LinearLayout rfRemark;
    TextView tvConfirmGridPick;
    List<T> data;
    private OnListPickerConfirmListener<T> onListPickerConfirmListener;
    private BaseAdapter adapter;
    protected T selData;
    private String shopId;

    public GridPickerDialog(Context ctx, List<T> data, OnListPickerConfirmListener<T> onListPickerConfirmListener) {
        super(ctx);

        this.data = data;
        this.onListPickerConfirmListener = onListPickerConfirmListener;

        initView();
    }

    private void initView() {
        // ButterKnife.bind(this) searches the dialog's content, so the layout has to be set first
        // or the required lookups fail.
        setContentView(R.layout.dialog_grid_pick); //必须插前面
        ButterKnife.bind(this);

        // This runs from the base constructor, so a subclass's steupAdapter executes before that
        // subclass's own field initializers and constructor body.
        gvPickDialog.setAdapter(steupAdapter(gvPickDialog));
    }


    /**
     * Setters return the dialog for chaining.
     */
    public GridPickerDialog setTitle(String title) {
        tvTitleGridPick.setText(title);
        return this;
    }

    public GridPickerDialog setHint(String hint) {
        tvHintGridPick.setText(hint);
        return this;
    }

    public GridPickerDialog setDesc(String desc) {
        tvDescGridPick.setText(desc);
        return this;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_grid_pick:
                onClose();
                break;
            case R.id.tv_confirm_grid_pick:
                onConfirm();
                break;
        }
    }

    /**
     * selData is never assigned in this class, so it is null unless a subclass sets it; with no
     * listener the dialog stays open.
     */
    protected void onConfirm() {
        if (onListPickerConfirmListener != null) {
            boolean isDismiss = onListPickerConfirmListener.onConfirm(selData);
            if(isDismiss){
                dismiss();
            }
        }
    }

    /**
     * Goes through setCancelable and returns the dialog for chaining.
     */
    public GridPickerDialog setSelfCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public void onClose() {
        dismiss();
    }


    abstract BaseAdapter steupAdapter(GridView gridView);
}
