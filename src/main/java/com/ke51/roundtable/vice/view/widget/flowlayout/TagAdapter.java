/*
 * Holds the tag items and the set of selected positions that a TagFlowLayout reads. The layout
 * registers itself through attach when it is given the adapter, and after that setSelectedList
 * makes it refresh the tags' selected state.
 */
package com.ke51.roundtable.vice.view.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * TagFlowLayout的数据源：每个数据项由getView生成一个标签控件，selected为选中的位置
 */
public abstract class TagAdapter<T> {
    private T[] mTagDatas;
    private Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    /**
     * 设置选中的位置；传null清除所有选中
     */
    public void setSelectedList(Set<Integer> set) {
        // Copies the given set rather than keeping it, so later changes to the caller's set do not
        // affect the selection; before a layout is attached, only the set changes.
        mSelected.clear();
        if (set != null) {
            mSelected.addAll(set);
        }
        if (mLayout != null) {
            mLayout.onAdapterSelectionChanged();
        }
    }

    /**
     * Returns the live set, which TagFlowLayout edits in place when a tag is clicked.
     */
    Set<Integer> getSelected() {
        return mSelected;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
