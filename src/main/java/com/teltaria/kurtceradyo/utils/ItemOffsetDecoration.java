package com.teltaria.kurtceradyo.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space on every side of each list item, so neighbours are two spaces apart.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // Read once, in pixels. For example, 4dp at density 2 gives 8px on each side and 16px
        // between neighbours.
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView reuses outRect, so all four sides are set on every call.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }

}
