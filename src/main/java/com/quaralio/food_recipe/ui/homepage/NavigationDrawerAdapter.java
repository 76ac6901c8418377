/*
 * Fills drawer rows from two parallel arrays, matching each title to the icon resource at the same
 * index. The row count comes from the titles, so drawables must have at least as many entries.
 * Rows are recycled with a ViewHolder stored in each view's tag.
 */
package com.quaralio.food_recipe.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralio.food_recipe.R;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private String[] menuTitles;
    private int[] drawables;

    public NavigationDrawerAdapter(Context context, String[] menuTitles, int[] drawables) {
        super(context, R.layout.layout_menu_item, menuTitles);
        this.mInflater = LayoutInflater.from(context);
        this.menuTitles = menuTitles;
        this.drawables = drawables;
    }

    /**
     * Replaces only the titles; the icon array is unchanged, and the list redraws only when the
     * caller tells it to.
     */
    public void setData(String[] data) {
        this.menuTitles = data;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of throwing.
        return menuTitles == null ? 0 : menuTitles.length;
    }

    @Override
    public String getItem(int i) {
        return menuTitles == null ? null : menuTitles[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and get their holder; recycled rows reuse the holder from
        // their tag to avoid repeated view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.img_menu_item.setImageResource(drawables[position]);
        holder.tv_title_menu_item.setText(menuTitles[position]);

        return convertView;
    }

    class ViewHolder {
        ImageView img_menu_item;
        TextView tv_title_menu_item;

        public ViewHolder(View view) {
            img_menu_item = (ImageView) view.findViewById(R.id.img_menu_item);
            tv_title_menu_item = (TextView) view.findViewById(R.id.tv_title_menu_item);
        }
    }
}
