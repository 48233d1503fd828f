/*
 * Shows a grid of video menu entries together with a banner gallery. initViews starts a
 * VideoMenuRequest whose reply goes to VideoRefreshHandler. refreshGrid binds videoList to the
 * grid, creating the adapter once and notifying it on later calls. loadGallery hides the gallery
 * and seek bar and starts the InviteRequest whose reply goes to BannerUpdateHandler.
 */
package data.green.request.ui;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.SeekBarView;

import android.view.View;
import android.widget.GridView;

import data.green.child.InviteRequest;
import data.green.request.adapter.VideoGridAdapter;
import data.green.request.api.VideoMenuRequest;
import data.green.request.model.VideoItem;
import data.green.request2.R;

import java.util.ArrayList;

public class VideoActivity extends PushActivityBase {

    private GridView gridView;
    private VideoGridAdapter gridAdapter;

    AutoGallery gallery;
    SeekBarView seekBar;
    AdBanner galleryAdapter;

    /**
     * refreshGrid hands this same list object to the grid adapter.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();

    // ---------------------------------------------------------------------------------
    // on create
    // ---------------------------------------------------------------------------------
    @Override
    public Class getPageClass() {
        return VideoActivity.class;
    }

    @Override
    public void initConfig() {
        setLayoutId(R.layout.re_video_pager);

        setFooterIndex(1);
        setTitleId(R.string.child_footer_kc);

        // Push listening is turned off; the push callbacks below are left empty, and getPushTags
        // returns null.
        disablePushListen();
    }

    @Override
    public void onPushMessage(String type, String data) {
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void initViews() {
        gridView = (GridView) findViewById(R.id.GridView);

        videoTask = new VideoMenuRequest(this, new VideoRefreshHandler(this));
        videoTask.connectionHttp(true);
    }

    public void loadGallery() {

        gallery = (AutoGallery) findViewById(R.id.Gallery);
        seekBar = (SeekBarView) findViewById(R.id.seekbar);
        gallery.setSeekBar(seekBar);

        // Both views are hidden here; this method does not make them visible again.
        gallery.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);

        // The banner request is built once and reused; each loadGallery call starts its connection
        // again.
        if (galleryTask == null) {
            galleryTask = new InviteRequest(this, new BannerUpdateHandler(this));
        }
        galleryTask.connectionHttp(true);
    }

    // ---------------------------------------------------------------------------------
    // update grid
    // ---------------------------------------------------------------------------------
    public VideoMenuRequest videoTask;

    final void refreshGrid() {

        // The first call creates the adapter with videoList and attaches it to the grid; later
        // calls only notify it.
        if (gridAdapter == null) {
            gridAdapter = new VideoGridAdapter(hostActivity, gridView, videoList);
            gridView.setAdapter(gridAdapter);
        }

        gridAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------
    // update gallery
    // ---------------------------------------------------------------------------------
    InviteRequest galleryTask;
}
