/*
 * Binds a list of note strings to rows inflated from item_note_set, showing each note as
 * underlined text. A long press on a row is passed to the owner through
 * LongClickListener.removeNote with that row's position. The adapter holds the caller's list
 * itself, not a copy, so edits the caller makes to that list appear when the list view is
 * refreshed.
 */
package com.ke51.roundtable.vice.view.adapter.listadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ke51.roundtable.vice.R;

import java.util.ArrayList;

/**
 *   @desc    :  备注 adapter
 */
public class NoteSetAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    private Context mContext;
    private LongClickListener mListener;

    public NoteSetAdapter(ArrayList<String> mData, Context mContext, LongClickListener listener) {
        this.mData = mData;
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated, and its holder stored as the view tag, only when no recycled view
        // is passed in; otherwise the holder's cached TextView is reused.
        ViewHolder holder = null;
        if(view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_note_set, viewGroup, false);
            holder =  new ViewHolder();
            holder.txt_note = view.findViewById(R.id.item_tv_note);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.txt_note.setText(mData.get(position).toString());
        // The underline flag is added to the paint's existing flag set rather than replacing it.
        holder.txt_note.getPaint().setFlags(holder.txt_note.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener is set again on every bind so the captured position matches the row now
        // shown in a recycled view; returning false leaves the long click unconsumed.
        holder.txt_note.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.removeNote(position);
                return false;
            }
        });
        return view;
    }


    static class ViewHolder {
        TextView txt_note;
    }

    /**
     * Implemented by the owner; the position it receives is also the index of the note in the
     * adapter's list.
     */
    public interface LongClickListener {
        void removeNote(int position);
    }
}
