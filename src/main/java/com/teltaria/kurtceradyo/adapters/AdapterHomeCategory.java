/*
 * Shows category tiles in a RecyclerView. Each tile gets the category name, a formatted radio
 * count and an image loaded by Glide, and a tap reports the tapped category to one listener.
 * setItems swaps the whole list and redraws every tile. The click handler reads the list when the
 * tap happens, so it reports the item at the holder's current position rather than the one bound
 * earlier.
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
import com.teltaria.kurtceradyo.models.Category;

import java.util.List;

/**
 * Category tiles: the home tab's category row and the Categories tab's grid.
 */
public class AdapterHomeCategory extends RecyclerView.Adapter<AdapterHomeCategory.ViewHolder> {

    private final Context context;
    /**
     * Not final, because setItems replaces it. The caller's list is kept by reference, so later
     * changes the caller makes appear only after a notify call.
     */
    private List<Category> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int position);
    }

    public AdapterHomeCategory(Context context, List<Category> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = items.get(position);
        holder.category_name.setText(category.category_name);
        // A null count sets empty text instead of formatting it. Recycled holders are rebound each
        // time, so the empty string also clears a count left over from an earlier category.
        holder.radio_count.setText(category.radio_count != null ? context.getString(R.string.radio_count_format, category.radio_count) : "");
        // Spaces in the stored file name are escaped so the path forms a valid URL, e.g. "pop
        // rock.jpg" becomes "pop%20rock.jpg". Other characters are appended as they are.
        Glide.with(context)
                .load("https://radio-host.example/uploads/" + category.category_image.replace(" ", "%20"))
                .placeholder(R.drawable.ic_thumbnail)
                .into(holder.category_image);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, not captured in onBindViewHolder, because it
            // shifts after insertions or removals. NO_POSITION, seen while the row is being
            // removed or after a reset, drops the tap.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(view, items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView category_image;
        final TextView category_name;
        final TextView radio_count;

        ViewHolder(View v) {
            super(v);
            category_image = v.findViewById(R.id.category_image);
            category_name = v.findViewById(R.id.category_name);
            radio_count = v.findViewById(R.id.radio_count);
        }
    }

}
