/*
 * Generic adapter for lists whose rows all use one layout. Subclasses fill each row in setup,
 * which gets the holder, the position and the item. The holder caches child views by id and offers
 * chained setters. An optional item listener is attached when each row is created.
 */
package com.ke51.roundtable.vice.view.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class SimpleRecycleViewAdapter<T> extends RecyclerView.Adapter<SimpleRecycleViewAdapter.SimpleRecyclerHolder> {

    protected LayoutInflater inflater;
    public List<T> data;
    protected Context context;
    /**
     * Every row inflates this layout, and viewType is ignored.
     */
    private int layoutResId;

    public SimpleRecycleViewAdapter(Context context, List<T> list, int layoutResId) {
        this.context = context;
        data = list;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(SimpleRecyclerHolder holder, int position) {
        setup(holder, position, data.get(position));
    }

    protected abstract void setup(SimpleRecyclerHolder holder, int position, T item);

    @Override
    public SimpleRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflate(layoutResId, parent);
        final SimpleRecyclerHolder holder = new SimpleRecyclerHolder(context, rootView);
        // Only a listener registered before rows are created gets attached to them.
        if (onItemClickListener != null)
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // If the position is past the end of the list, for example because the list
                    // shrank before layout, the listener receives a null item.
                    T data = SimpleRecycleViewAdapter.this.data.size() > position ? SimpleRecycleViewAdapter.this.data.get(position) : null;
                    onItemClickListener.onItemClick(data, position);
                }
            });
        return holder;
    }

    /**
     * Replaces the contents of the same list instance. Passing the adapter's own data list empties
     * it, because clear runs before addAll.
     */
    public void notifyDataSetChanged(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    private View inflate(int resource, ViewGroup parent) {
        return inflater.inflate(resource, parent, false);
    }

    public static class SimpleRecyclerHolder extends RecyclerView.ViewHolder {

        private View mRootView;
        private SparseArray<View> views;
        private Context context;

        public View getRootView() {
            return mRootView;
        }

        public SimpleRecyclerHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            mRootView = itemView;
            views = new SparseArray<>();
        }

        public SimpleRecyclerHolder setText(int id, CharSequence text) {
            TextView view = findView(id);
            view.setText(text);
            return this;
        }

        public SimpleRecyclerHolder setImageUrl(int id, String url) {
            ImageView imageView = findView(id);
            return this;
        }

        public SimpleRecyclerHolder setVisible(int id, boolean b) {
            View view = findView(id);
            view.setVisibility(b ? View.VISIBLE : View.GONE);
            return this;
        }

        public SimpleRecyclerHolder linkify(int id) {
            TextView view = findView(id);
            // Turns web addresses, email addresses, phone numbers and map addresses in the text
            // into links.
            Linkify.addLinks(view, Linkify.ALL);
            return this;
        }

        /**
         * The first lookup for an id searches the view tree and caches the result, and later
         * lookups come from the SparseArray. A missing id stores null and is searched again each
         * time. The unchecked cast throws at the caller if the view has a different type.
         */
        public <V extends View> V findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = mRootView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

    }

    private OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }
}
