/*
 * Binds Radio items to an item layout chosen at construction. The public constructor uses the
 * vertical list layout, and the package-private one lets subclasses pass their own. Two optional
 * listeners share one interface, one for a tap on the row and one for a tap on the overflow view.
 * Both are routed through onClick, which resolves the current adapter position and hands over the
 * Radio at that index in the live list. resetListData and insertData edit the list in place and
 * send matching notifications, so a caller holding the same list sees the same contents.
 */
package com.teltaria.kurtceradyo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.List;

/**
 * Vertical radio list, and the base of the home tab's radio rows, which differ only in the item
 * layout. It shows and changes the list it was given, so the caller's list always holds what is
 * on screen (the callers index it with the clicked position).
 */
public class AdapterRadio extends RecyclerView.Adapter<AdapterRadio.ViewHolder> {

    private final Context context;
    /**
     * This layout is inflated for every row. It must contain all four ids that ViewHolder looks
     * up, overflow included, because onBindViewHolder sets the overflow's visibility on every
     * bind.
     */
    private final int layout;
    private List<Radio> items;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When this is null, rows hide the overflow view. Visibility is decided in onBindViewHolder,
     * so set this before rows are bound or send a notify call afterwards.
     */
    private OnItemClickListener mOnItemOverflowClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Radio obj, int position);
    }

    public AdapterRadio(Context context, RecyclerView recyclerView, List<Radio> items) {
        this(context, items, R.layout.item_radio);
    }

    AdapterRadio(Context context, List<Radio> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    /**
     * Replaces the list reference, unlike resetListData and insertData, which edit the current
     * list. After this call the caller's old list is no longer what is shown.
     */
    public void setItems(List<Radio> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemOverflowClickListener(OnItemClickListener listener) {
        this.mOnItemOverflowClickListener = listener;
    }

    /**
     * Clears the list object it holds, which is the caller's own list, so the caller sees it empty
     * as well.
     */
    public void resetListData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the current end and notifies only that range. With 3 items and a list of 5, rows
     * 3 to 7 are reported as inserted. An empty list inserts nothing and notifies a range of
     * length zero.
     */
    public void insertData(List<Radio> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Radio radio = items.get(position);
        holder.radio_name.setText(radio.getRadio_name());
        holder.category_name.setText(radio.getCategory_name());
        Glide.with(context)
                .load("https://radio-host.example/uploads/" + radio.getRadio_image().replace(" ", "%20"))
                .placeholder(R.drawable.ic_thumbnail)
                .into(holder.radio_image);
        // The lambda reads the listener field when tapped, so a listener set after binding still
        // takes effect for the row tap.
        holder.itemView.setOnClickListener(view -> onClick(mOnItemClickListener, view, holder));
        // Lists without an overflow action show no overflow button.
        holder.overflow.setVisibility(mOnItemOverflowClickListener != null ? View.VISIBLE : View.GONE);
        holder.overflow.setOnClickListener(view -> onClick(mOnItemOverflowClickListener, view, holder));
    }

    /**
     * Shared by both click targets. It returns without calling when the listener is null or the
     * holder has no adapter position.
     */
    private void onClick(OnItemClickListener listener, View view, ViewHolder holder) {
        int pos = holder.getAdapterPosition();
        if (listener != null && pos != RecyclerView.NO_POSITION) {
            listener.onItemClick(view, items.get(pos), pos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView radio_image;
        final TextView radio_name;
        final TextView category_name;
        final View overflow;

        ViewHolder(View v) {
            super(v);
            radio_image = v.findViewById(R.id.radio_image);
            radio_name = v.findViewById(R.id.radio_name);
            category_name = v.findViewById(R.id.category_name);
            overflow = v.findViewById(R.id.overflow);
        }
    }

}
