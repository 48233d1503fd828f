/*
 * Turns a list of menu entries, each a title plus either a drawable resource id or an image URL,
 * into rows of a ListView. A constructor builds the entries once from parallel arrays. getView
 * then binds each row by position, reusing recycled rows through a holder kept in the view's tag.
 */
package General.View.menu;

import General.net.ImageDisplayer;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.request2.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    /**
     * Filled only by the constructors; its size is the row count.
     */
    private ArrayList<MenuItem2> items = new ArrayList<>();
    private ImageDisplayer imageLoader = null;
    private LayoutInflater inflater;

    /**
     * One row's data; a non-empty iconUrl is shown in place of iconRes.
     */
    private class MenuItem2 {
        int iconRes;
        String iconUrl;
        String title;
    }

    public MenuAdapter(Context context, int menuValueRes, int menuIconRes) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageDisplayer(context, R.drawable.view_no_photo);

        String[] titles = context.getResources().getStringArray(menuValueRes);
        TypedArray images = context.getResources().obtainTypedArray(menuIconRes);
        // The icon array sets the count, so titles needs at least as many entries or titles[i]
        // throws. An icon slot without a resource id falls back to R.xml.menu_reload.
        for (int i = 0; i < images.length(); i++) {
            MenuItem2 item = new MenuItem2();
            item.iconRes = images.getResourceId(i, R.xml.menu_reload);
            item.title = titles[i];
            items.add(item);
        }
    }

    public MenuAdapter(Context context, String[] titles, String[] imageUrls) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageDisplayer(context, R.drawable.view_no_photo);

        // imageUrls sets the count, so titles must be at least as long. iconRes stays 0 for these
        // entries, so they depend on the URL branch in getView.
        for (int i = 0; i < imageUrls.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.iconUrl = imageUrls[i];
            item.title = titles[i];
            items.add(item);
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // A fresh row is inflated and its views are cached in a holder tag. A recycled row gets
        // its holder back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.general_menu_list_item, null);
            holder = new MenuViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.menu_list_image);
            holder.label = (TextView) convertView.findViewById(R.id.menu_list_text);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Entries from the resource constructor have a null iconUrl, so they take the
        // setImageResource branch.
        if (!PhoneNumberValidator.isEmpty(items.get(position).iconUrl)) {
            imageLoader.displayImage(items.get(position).iconUrl, holder.icon);
        } else {
            holder.icon.setImageResource(items.get(position).iconRes);
        }
        holder.label.setText(items.get(position).title);
        return convertView;
    }

    class MenuViewHolder {
        ImageView icon;
        TextView label;
    }
}
