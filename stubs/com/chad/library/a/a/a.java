// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, obfuscated names
// as the app calls them): one layout per item, filled by convert; e0 replaces the list (null empties
// it) and i0 sets the item click listener.
package com.chad.library.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.a.a.d.d_2;
import java.util.ArrayList;
import java.util.List;

public abstract class a<T, VH> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private d_2 onItemClickListener;

    public a(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void e0(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void i0(d_2 listener) {
        onItemClickListener = listener;
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.a(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
