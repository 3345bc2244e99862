/*
 * Binds CategoryItem rows for a list: getView reuses or inflates the row layout given at
 * construction, writes the item's name into txt_name and passes the picture address to one
 * ImageLoader per adapter, which fills img_thumb later from a background thread.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.app.data.model.CategoryItem;
import com.images.ImageLoader;

import java.util.List;

/**
 * Shows categories in the given row layout: the name and the picture.
 */
public class ThumbnailAdapter extends ArrayAdapter<CategoryItem> {
    private final int layout;
    private final ImageLoader imageLoader;

    public ThumbnailAdapter(Context context, int layout, List<CategoryItem> items) {
        super(context, layout, items);
        this.layout = layout;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row the list hands back for reuse; inflating with the parent but
        // attachToRoot false gives a new row the parent's layout parameters without adding it to
        // the parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        CategoryItem item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_name)).setText(item.getName());
        if (item.getImage() != null) {
            imageLoader.displayImage(item.getImage(), (ImageView) row.findViewById(R.id.img_thumb));
        }
        return row;
    }
}
