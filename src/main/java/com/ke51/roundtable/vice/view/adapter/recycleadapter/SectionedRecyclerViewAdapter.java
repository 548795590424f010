/*
 * Flattens sections into one list of adapter positions and maps each position back to its section,
 * row kind and index within the section. getItemCount and locate both walk every section from the
 * first, so their cost grows with the number of sections. The subclass's section data must
 * therefore agree with what RecyclerView was last notified of. Subclasses only describe the
 * sections and create and bind the three kinds of holder, and the item view type passed on is
 * always TYPE_ITEM.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器基类。每组依次是：一个组头(H)、getItemCountForSection个子项(VH)、
 * hasFooterInSection为true时一个组尾(F)。位置在每次调用时按当前分组数据计算。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Each section adds its header, its items and an optional footer. Example: a section
            // of 2 items with a footer plus an empty section without one gives 4 + 1 = 5.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    /**
     * 返回{section, 类型, 组内位置}，组头和组尾的组内位置为-1
     */
    private int[] locate(int position) {
        // Example with section 0 holding 2 items and a footer, and section 1 holding 3 items and
        // no footer. Position 4 passes the header, the two items and the footer of section 0, so
        // it is section 1's header. Position 6 ends as {1, TYPE_ITEM, 1}.
        int p = position;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            if (p == 0) {
                return new int[]{s, TYPE_SECTION_HEADER, -1};
            }
            p--;
            int items = getItemCountForSection(s);
            if (p < items) {
                return new int[]{s, TYPE_ITEM, p};
            }
            p -= items;
            if (hasFooterInSection(s)) {
                if (p == 0) {
                    return new int[]{s, TYPE_SECTION_FOOTER, -1};
                }
                p--;
            }
        }
        // Reached only when position is at or beyond the total that getItemCount reports.
        throw new IndexOutOfBoundsException("position " + position + " out of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always one of the three constants returned by getItemViewType.
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] loc = locate(position);
        if (loc[1] == TYPE_SECTION_HEADER) {
            // The casts are unchecked. Each create method must return the holder type its bind
            // method expects, since the view type selects both.
            onBindSectionHeaderViewHolder((H) holder, loc[0]);
        } else if (loc[1] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, loc[0]);
        } else {
            onBindItemViewHolder((VH) holder, loc[0], loc[2]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
