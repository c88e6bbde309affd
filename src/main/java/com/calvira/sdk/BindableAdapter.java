/*
 * Base list adapter that keeps a context and an item list and leaves building each row to
 * subclasses through createItemView. After each row is built, getView attaches click handlers to
 * the child views whose ids are keys in clickListeners. Each handler receives the row, the clicked
 * child, the position and that position's item.
 */
package com.calvira.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BindableAdapter<E> extends BaseAdapter {

    public Context context;
    public List<E> items;

    public interface ItemViewClickListener {
        public void onItemViewClick(View rowView, View itemView, Integer position, Object model);
    }

    /**
     * Maps child view resource ids to their handlers. It stays null unless set by a user of the
     * adapter, and while it is null no child handlers are attached.
     */
    public Map<Integer, ItemViewClickListener> clickListeners;

    public BindableAdapter(Context context, List<E> items) {
        super();
        this.context = context;
        this.items = items;

        if (context != null) {
            LayoutInflater.from(context);
        }
    }

    /**
     * Bind its click events for the designated view.
     */
    private void bindClickListeners(final View rowView, final Integer position, final Object model) {
        // Ids not found in the row, or mapped to a null handler, are skipped. Handlers are
        // replaced on every getView call, so a recycled row reports its current position and item.
        if (clickListeners != null) {
            Iterator<Integer> iterator = clickListeners.keySet().iterator();
            while (iterator.hasNext()) {
                Integer resId = iterator.next();
                View itemView = rowView.findViewById(resId);
                final ItemViewClickListener clickListener = clickListeners.get(resId);

                if ((itemView != null) && (clickListener != null)) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemViewClick(rowView, view, position, model);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null; otherwise the list's own get decides what happens
        // for an out-of-range position.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position, convertView, parent);
        // Handlers are bound after the subclass returns the view, so they reach views that the
        // subclass created or reused.
        bindClickListeners(view, position, items.get(position));
        return view;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

}
