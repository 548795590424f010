package com.ke51.roundtable.vice.view.widget.dialog;

/**
 * Callback for a list picker when the user confirms an item. It returns a boolean to the picker.
 */
public interface OnListPickerConfirmListener<T> {

    /**
     * 使用者选择确认了列表里的某项
     *
     * @param data 选中项的内容
     */
    boolean onConfirm(T data);
}
