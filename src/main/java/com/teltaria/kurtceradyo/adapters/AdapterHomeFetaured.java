package com.teltaria.kurtceradyo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.List;

/**
 * Featured radios on the home tab: wide cards in a horizontal row.
 */
public class AdapterHomeFetaured extends RecyclerView.Adapter<AdapterHomeFetaured.ViewHolder> {

    private final Context context;
    private List<Radio> items;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemOverflowClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Radio obj, int position);
    }

    public AdapterHomeFetaured(Context context, List<Radio> items) {
        this.context = context;
        this.items = items;
    }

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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_featured, parent, false);
        return new ViewHolder(v);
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

        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(view, items.get(pos), pos);
            }
        });

        holder.overflow.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemOverflowClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemOverflowClickListener.onItemClick(view, items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView radio_image;
        TextView radio_name;
        TextView category_name;
        ImageButton overflow;

        ViewHolder(View v) {
            super(v);
            radio_image = v.findViewById(R.id.radio_image);
            radio_name = v.findViewById(R.id.radio_name);
            category_name = v.findViewById(R.id.category_name);
            overflow = v.findViewById(R.id.overflow);
        }
    }

}
