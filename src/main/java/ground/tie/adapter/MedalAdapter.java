/*
 * Binds MedalItem rows into an XListView and drives its paging. Rows come from the items list of a
 * ListRequest once setData has supplied one, and otherwise from the plain list given to setItems.
 * The same request object is kept in pager. The adapter registers itself as the list's refresh
 * listener, so onEnter restarts paging from the first page and onExit asks for the next one. One
 * of the two setters must be called before anything shows: the first call attaches the adapter to
 * the list, and every later call ends the running refresh instead. getView reuses rows through a
 * ViewHolder kept in each row's tag.
 */
package ground.tie.adapter;

import General.Listener.TitleProvider;
import General.View.XListView;
import General.net.HttpRequest;
import General.net.ImageDisplayer;
import General.util.DateFormatUtils;
import General.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.model.MedalItem;
import ground.tie.request.ListRequest;

import java.util.ArrayList;

public class MedalAdapter extends BaseAdapter implements TitleProvider {
    /**
     * When non-null this wins over items in getView, getCount and getItem; setItems never clears
     * it, so after one setData call a list passed to setItems is not shown.
     */
    private ListRequest dataSource;
    /**
     * Request used by onEnter and onExit; both setters assign it, so it is the request whose data
     * is displayed.
     */
    private HttpRequest pager;
    private XListView listView;
    private View headerView;
    private Context context;
    private ImageDisplayer userIconLoader = null, photoLoader = null;
    /**
     * A value of 10 hides the topic label in every row; any other value shows it.
     */
    private int viewType = 0;
    /**
     * Makes the first setter call attach the adapter and every later call finish the list's
     * refresh instead.
     */
    private boolean firstLoad = true;
    public ArrayList<MedalItem> items = new ArrayList<MedalItem>();

    public MedalAdapter(Context context, XListView listView) {
        this.context = context;
        userIconLoader = new ImageDisplayer(this.context,
                R.drawable.ground_usericon);
        photoLoader = new ImageDisplayer(this.context,
                R.drawable.view_no_photo);

        this.listView = listView;
        // From here on the list calls onEnter and onExit on this adapter.
        this.listView.setRefreshListener(this);
    }

    public void setData(View headerView, ListRequest dataSource) {
        this.dataSource = dataSource;
        this.pager = dataSource;

        // The header is added only on the first setData call; header views passed later are
        // ignored.
        if (this.headerView == null) {
            this.headerView = headerView;
            listView.addHeaderView(this.headerView);
        }

        if (firstLoad) {
            firstLoad = false;
            listView.setAdapter(this);
        } else {
            listView.finishRefresh();
        }

        notifyDataSetChanged();
    }

    /**
     * Shows a fixed list and keeps the request only for paging; a dataSource set earlier still
     * takes precedence in every lookup.
     */
    public void setItems(ArrayList<MedalItem> items,
            HttpRequest dataSource) {
        this.items = items;
        this.pager = dataSource;

        if (firstLoad) {
            firstLoad = false;
            listView.setAdapter(this);
        } else {
            listView.finishRefresh();
        }

        notifyDataSetChanged();
    }

    public void setViewType(int type) {
        viewType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The row is inflated with a null parent, so the root's layout params from the XML are not
        // applied; child lookups happen once per new row and are cached in the holder.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ground_medal_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.mark = (ImageView) convertView.findViewById(R.id.mark);

            holder.title = (TextView) convertView.findViewById(R.id.title);

            holder.imgLayout1 = (LinearLayout) convertView
                    .findViewById(R.id.imgll1);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.imgLayout2 = (LinearLayout) convertView
                    .findViewById(R.id.imgll2);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
            holder.img6 = (ImageView) convertView.findViewById(R.id.img6);

            holder.info = (TextView) convertView.findViewById(R.id.info);

            holder.btnUp = (LinearLayout) convertView.findViewById(R.id.btn_up);
            holder.btnUpNum = (TextView) convertView
                    .findViewById(R.id.btn_up_num);
            holder.btnDown = (LinearLayout) convertView
                    .findViewById(R.id.btn_down);
            holder.btnDownNum = (TextView) convertView
                    .findViewById(R.id.btn_down_num);
            holder.btnEdit = (LinearLayout) convertView
                    .findViewById(R.id.btn_edite);
            holder.btnEditNum = (TextView) convertView
                    .findViewById(R.id.btn_edite_num);

            holder.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the same source choice as getCount, so a position the list asks for is in range for
        // whichever list is read.
        MedalItem item = (dataSource != null) ? dataSource.items.get(position)
                : items.get(position);
        ArrayList<String> img = item.imageUrls;

        // Visibility is reset here because a recycled row keeps whatever state the previous item
        // left on it.
        holder.icon.setVisibility(View.VISIBLE);
        holder.name.setVisibility(View.VISIBLE);

        // 1、头像
        userIconLoader.displayImage(item.ownerAvatar, holder.icon);
        holder.icon.setOnClickListener(new MedalClickListener(this));
        // ownerName holds the user name (see MedalItem.fromJson), so an empty value hides the
        // name row.
        if (item.ownerName != null && item.ownerName.length() > 0) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.ownerName);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // The label background follows the row position modulo 4, not the item's kind: position 5
        // gives 5 % 4 = 1 and the ground_medal_wen background. INVISIBLE for view type 10 keeps
        // the label's space in the layout.
        if (this.viewType == 10) {
            holder.type.setVisibility(View.INVISIBLE);
        } else {
            if (position % 4 == 0) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setBackgroundResource(R.drawable.ground_medal_home);
                holder.type.setText(item.topicName);
            } else if (position % 4 == 1) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setBackgroundResource(R.drawable.ground_medal_wen);
                holder.type.setText(item.topicName);
            } else if (position % 4 == 2) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type
                        .setBackgroundResource(R.drawable.ground_medal_xp_bg);
                holder.type.setText(item.topicName);
            } else if (position % 4 == 3) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type
                        .setBackgroundResource(R.drawable.ground_medal_special);
                holder.type.setText(item.topicName);
            }
        }

        // 3、收藏图标
        if (item.marked) {
            holder.mark.setImageResource(R.drawable.ground_icon_mark_fill);
        } else {
            holder.mark.setImageResource(R.drawable.ground_icon_mark);
        }

        // 4、标题
        holder.title.setText(item.title);

        // 5、信息
        holder.info.setText(item.info);

        // 6、图片
        if (img != null && img.size() > 0) {
            holder.imgLayout1.setVisibility(View.VISIBLE);
            holder.imgLayout2.setVisibility(View.VISIBLE);
            {
                // Each of the first three slots shows image i when the list holds at least i URLs
                // and turns INVISIBLE otherwise, which keeps the row's width; with two URLs, img1
                // and img2 load and img3 is invisible.
                if (img.size() >= 1) { // 1
                    holder.img1.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(0),
                            holder.img1);
                } else {
                    holder.img1.setVisibility(View.INVISIBLE);
                }
                if (img.size() >= 2) { // 2
                    holder.img2.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(1),
                            holder.img2);
                } else {
                    holder.img2.setVisibility(View.INVISIBLE);
                }
                if (img.size() >= 3) { // 3
                    holder.img3.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(2),
                            holder.img3);
                } else {
                    holder.img3.setVisibility(View.INVISIBLE);
                }

                holder.imgLayout2.setVisibility(View.GONE);
                if (img.size() >= 4) {
                    holder.img4.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(3),
                            holder.img4);
                } else {
                    holder.imgLayout2.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.INVISIBLE);
                }
                if (img.size() >= 5) {
                    holder.img5.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(4),
                            holder.img5);
                } else {
                    holder.img5.setVisibility(View.INVISIBLE);
                }
                if (img.size() >= 6) {
                    holder.img6.setVisibility(View.VISIBLE);
                    photoLoader.displayImage(img.get(5),
                            holder.img6);
                } else {
                    holder.img6.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // 6-2、无图
            holder.imgLayout1.setVisibility(View.GONE);
            // With no URLs both image rows collapse and take no space.
            holder.imgLayout2.setVisibility(View.GONE);
            holder.img1.setVisibility(View.INVISIBLE);
        }

        // 7、数量
        holder.btnUp.setVisibility(View.VISIBLE);
        // Counts are concatenated into strings because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.btnUpNum.setText("" + item.goodCount);
        holder.btnDown.setVisibility(View.VISIBLE);
        holder.btnDownNum.setText("" + item.badCount);
        holder.btnEdit.setVisibility(View.VISIBLE);
        holder.btnEditNum.setText("" + item.commendCount);

        // 8、日期
        holder.date.setText(DateFormatUtils.formatDateTime(item.clientDate));

        return convertView;
    }

    @Override
    public int getCount() {
        // Counts whichever list getView reads from; an empty items list gives 0.
        return (dataSource != null) ? dataSource.items.size() : (items.size() > 0 ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the plain list is empty; a position past the end
        // of a non-empty list still throws.
        return (dataSource != null) ? dataSource.items.get(position) : (items.size() > 0 ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public void onEnter() {
        // Restarts at the first page and reloads; nothing happens until a setter has supplied a
        // pager.
        if (pager != null) {
            pager.initPage();
            pager.connectionHttp(false);
        }
    }

    @Override
    public void onExit() {
        if (pager != null) {
            // moveNextPage reports whether another page exists; if not, a toast tells the user and
            // the load-more state is closed so the list stops waiting.
            if (pager.moveNextPage()) {
                pager.connectionHttp(false);
            } else {
                Logger.showToastResource(context, R.string.xlistview_next_null);
                listView.finishLoadMore();
            }
        }
    }

    /**
     * Views looked up once per inflated row and stored as its tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView type;
        ImageView mark;

        TextView title;

        LinearLayout imgLayout1;

        ImageView img1;
        ImageView img2;
        ImageView img3;

        LinearLayout imgLayout2;
        ImageView img4;
        ImageView img5;
        ImageView img6;

        TextView info;

        LinearLayout btnUp;
        TextView btnUpNum;

        LinearLayout btnDown;
        TextView btnDownNum;

        LinearLayout btnEdit;
        TextView btnEditNum;

        TextView date;
    }

    @Override
    public String getTitle() {
        // Returns the simple class name, "MedalAdapter".
        return MedalAdapter.class.getSimpleName();
    }
}
