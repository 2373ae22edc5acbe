/*
 * Feeds a grid with one square view per entry of the given color array, each square filled with
 * that color. The array is stored as passed, so its length sets the item count.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ColorAdapter extends BaseAdapter {
    final ColorPickerDialog picker;
    private int[] colors;
    private Context context;

    public ColorAdapter(ColorPickerDialog picker, int[] colors, Context context) {
        this.picker = picker;
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns an Integer. ColorPresetClickListener casts the item back to Integer.
        return getColor(i);
    }

    public Integer getColor(int i) {
        return colors[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageView squareView;
        if (convertView == null) {
            squareView = new ImageView(context);
            // A new square is 60 by 60 pixels with 8 pixels of padding on each side. A recycled
            // view skips this setup and is only recolored.
            squareView.setLayoutParams(new AbsListView.LayoutParams(60, 60));
            squareView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            squareView.setPadding(8, 8, 8, 8);

        } else {
            squareView = (ImageView) convertView;
        }

        // The color is set on every call because a recycled view may still show another position's
        // color.
        squareView.setBackgroundColor(colors[i]);
        return squareView;
    }
}
