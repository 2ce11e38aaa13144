/*
 * Generic base for RecyclerView adapters that holds the item list, an item click listener and a
 * Context, which subclasses fill in and use when binding rows.
 */
package com.zalvabex.chengyulibrary.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRVAdapter<T,E extends BaseRVAdapter.ViewHolder> extends RecyclerView.Adapter<E> {

    protected List<T> items;
    protected OnItemClickListener<T> listener;

    protected Context context;

    public BaseRVAdapter() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // With no list set there are zero rows, so no row is bound before setItems is called.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<T> items) {

        // The list reference is stored and every row is redrawn, since no per-item change is
        // computed.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
