package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.core.data.model.CategoryItem2;
import com.images.ImageLoader;

import java.util.List;

/**
 * Shows channels or shows in the given row layout: the title, or the name where the screen filled
 * no title, and the picture where the item has one.
 */
public class DetailAdapter extends ArrayAdapter<CategoryItem2> {
    private final int layout;
    private final ImageLoader imageLoader;

    public DetailAdapter(Context context, int layout, List<CategoryItem2> items) {
        super(context, layout, items);
        this.layout = layout;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        CategoryItem2 item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_name)).setText(item.getTitle() != null ? item.getTitle() : item.getName());
        if (item.getImage() != null) {
            imageLoader.displayImage(item.getImage(), (ImageView) row.findViewById(R.id.img_thumb));
        }
        return row;
    }
}
