/*
 * Feeds a sectioned RecyclerView with one section per Flavor: a title header plus one cell per
 * FlavorName, and no footers. setData copies the given collection into allTagList and redraws. A
 * section with 8 or more names shows only the first 8 unless mBooleanMap holds true for that
 * section's index. Tapping a cell keeps at most one name selected in its section and redraws the
 * whole adapter.
 */
package com.ke51.roundtable.vice.view.adapter.gridadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Flavor;
import com.ke51.roundtable.vice.bean.FlavorName;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FlavorAdapter extends SectionedRecyclerViewAdapter<FlavorAdapter.HeaderHolder, FlavorAdapter.DescHolder, RecyclerView.ViewHolder> {
    /**
     * This is the number of cells a section shows while its mBooleanMap entry is false.
     */
    private static final int SECTION_ITEM_LIMIT = 8;

    private Context context;
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;
    public List<Flavor> allTagList = new ArrayList<>();


    public FlavorAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setData(Collection<Flavor> data_list) {
        // Copying into a new list keeps later changes to the caller's collection out of the
        // adapter; the Flavor objects themselves are shared.
        allTagList = new ArrayList<>(data_list);
        this.notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null or empty allTagList gives zero sections.
        return isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int len=0;
        // A null nameList gives an empty section. For example, 5 names show 5 cells, and 12 names
        // show 8, or all 12 when mBooleanMap is true for that section.
        Collection<FlavorName> flavorNameList = allTagList.get(section).nameList;
        if(flavorNameList != null) {
            if (flavorNameList.size() < SECTION_ITEM_LIMIT || mBooleanMap.get(section))
                len = flavorNameList.size();
            else
                len = SECTION_ITEM_LIMIT;
        }
        return len;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_flavor_title, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // hasFooterInSection is always false, so footer holders are never needed.
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_flavor_desc, parent, false);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int sectionPosition) {
        holder.titleView.setText(allTagList.get(sectionPosition).title);

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int sectionPosition) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        Flavor flavor = allTagList.get(section);
        if (flavor != null){
            // The copy makes positional access possible but shares the FlavorName objects, so
            // setIs_selected below changes the flavor's own names.
            final List<FlavorName> flavor_names =new ArrayList<>(flavor.nameList);
            // Positions past the end of the copied list leave the cell unbound.
            if (flavor_names.size() > position){
                final FlavorName flavorName = flavor_names.get(position);
                holder.descView.setText(flavorName.name);

                holder.layout_flavor_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every other name in the section is cleared, including names past the 8
                        // that are displayed.
                        for (int pos = 0; pos <flavor_names.size(); pos++) {
                            if (position != pos){
                                flavor_names.get(pos).setIs_selected(false);
                            }
                        }
                        // The tapped name is toggled rather than simply set, so tapping a selected
                        // name leaves nothing selected in that section.
                        flavorName.setIs_selected(!flavorName.is_selected());
                        // The whole adapter is redrawn so the cells that were just cleared lose
                        // their highlight too.
                        FlavorAdapter.this.notifyDataSetChanged();
                    }
                });

                // Both branches set the text colour and background, because holders are reused
                // between cells.
                if (flavorName.is_selected()){
                    holder.descView.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.layout_flavor_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_pressed));
                }else {
                    holder.descView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    holder.layout_flavor_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_shape_normal));
                }

            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View view) {
            super(view);
            initView();
        }

        private void initView() {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public class DescHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public RelativeLayout layout_flavor_content;

        public DescHolder(View view) {
            super(view);
            initView();
        }

        private void initView() {
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            layout_flavor_content = (RelativeLayout) itemView.findViewById(R.id.layout_flavor_content);
        }


    }

    /**
     * Treats null the same as an empty collection.
     */
    public static <D> boolean isEmpty(Collection<D> list) {
        return list == null || list.isEmpty();
    }


}
