/*
 * Shows ARScanner's scan results in a full-screen dialog with up to five thumbnails. The view and
 * its listeners are built on the first non-empty call and refreshed on later calls. The list is
 * kept in videos, which playVideo and showPhotos read, so it must be set before any listener
 * fires. The first three thumbnails play their own result's video and then close the popup.
 */
package data.green.request.ui;

import General.VideoPlayBack.PlayItem;
import General.View.FullScreenDialog;
import General.net.ImageDisplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.request2.R;

import java.util.ArrayList;

/**
 * Displays AR scan result popup with photo grid, video previews, and action buttons.
 */
public class ArResultPopup {
    /** Reference to the parent scanner */
    ARScanner scanner;
    /** Popup dialog for AR results */
    private FullScreenDialog popup;
    /** Scan results; up to 5 of them are shown */
    ArrayList<PlayItem> videos;
    /** Image loader for results */
    private ImageDisplayer imageLoader;
    /** Result thumbnails */
    private FrameLayout frameOne;
    /**
     * Count badge on the first thumbnail, visible only when there are two or more results.
     */
    private ImageView image1;
    private TextView number1;
    private FrameLayout frame2;
    private ImageView image2;
    private FrameLayout frame3;
    private ImageView image3;
    private FrameLayout frame4;
    private ImageView image4;
    private FrameLayout frame5;
    private ImageView image5;
    /** Action buttons and title */
    private TextView playButton;
    private TextView cancelButton;
    private TextView titleText;

    public ArResultPopup(ARScanner scanner) {
        this.scanner = scanner;
        imageLoader = new ImageDisplayer(scanner, R.drawable.view_no_photo);
    }

    /**
     * Show the AR results with image thumbnails and playback controls.
     * Creates the popup on first call, then updates the display.
     */
    public void showResults(ArrayList<PlayItem> results) {
        // Null or empty input is ignored. The previous list, views and visibility stay as they
        // were, and nothing is shown.
        if (results != null && results.size() > 0) {
            videos = results;
            // Inflation and listener wiring happen only once; later calls reuse these views and
            // only update text, images and visibility.
            if (popup == null) {
                LayoutInflater inflater = (LayoutInflater) scanner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.ar_result, null);
                // Focusable in touch mode so the view can receive key events, which
                // ArResultKeyListener needs in order to catch Back.
                popupView.setFocusableInTouchMode(true);
                popupView.setOnKeyListener(new ArResultKeyListener(this));

                frameOne = (FrameLayout) popupView.findViewById(R.id.fl1);
                image1 = (ImageView) popupView.findViewById(R.id.img1);
                number1 = (TextView) popupView.findViewById(R.id.num1);
                frameOne.setOnClickListener(new ArResultFirstClickListener(this));

                frame2 = (FrameLayout) popupView.findViewById(R.id.fl2);
                image2 = (ImageView) popupView.findViewById(R.id.img2);
                frame2.setOnClickListener(new ArResultSecondClickListener(this));

                frame3 = (FrameLayout) popupView.findViewById(R.id.fl3);
                image3 = (ImageView) popupView.findViewById(R.id.img3);
                frame3.setOnClickListener(new ArResultThirdClickListener(this));

                frame4 = (FrameLayout) popupView.findViewById(R.id.fl4);
                image4 = (ImageView) popupView.findViewById(R.id.img4);
                frame4.setOnClickListener(new ThreeClickListener(this));

                frame5 = (FrameLayout) popupView.findViewById(R.id.fl5);
                image5 = (ImageView) popupView.findViewById(R.id.img5);
                frame5.setOnClickListener(new FourClickListener(this));

                titleText = (TextView) popupView.findViewById(R.id.title);
                playButton = (TextView) popupView.findViewById(R.id.play);
                cancelButton = (TextView) popupView.findViewById(R.id.cancel);
                // Play and cancel buttons get listeners only when the layout contains them.
                if (playButton != null) {
                    playButton.setOnClickListener(new PageClickListener(this));
                }
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new SaveClickListener(this));
                }

                popup = new FullScreenDialog(scanner);
                popup.setContentView(popupView);
                popup.setFullScreen(scanner);
            }

            // One result uses the single-result button text and title; two or more use the
            // multi-result wording.
            if (videos.size() <= 1) {
                playButton.setText("分析结果");
                titleText.setText("成功扫描到一个结果：");
            } else {
                playButton.setText("查看大图");
                titleText.setText("成功扫描到多个结果：");
            }

            // Index 0 exists here because the size check above guarantees at least one result.
            imageLoader.displayImage(videos.get(0).getImage(), image1);

            // Slot n (1 to 4) is shown only when size > n. For example, three results show slots 0
            // to 2 and hide slots 3 and 4. A sixth or later result gets no thumbnail.
            if (videos.size() > 1) {
                frame2.setVisibility(View.VISIBLE);
                number1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(videos.get(1).getImage(), image2);
            } else {
                frame2.setVisibility(View.GONE);
                number1.setVisibility(View.GONE);
            }
            if (videos.size() > 2) {
                frame3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(videos.get(2).getImage(), image3);
            } else {
                frame3.setVisibility(View.GONE);
            }
            if (videos.size() > 3) {
                frame4.setVisibility(View.VISIBLE);
                imageLoader.displayImage(videos.get(3).getImage(), image4);
            } else {
                frame4.setVisibility(View.GONE);
            }
            if (videos.size() > 4) {
                frame5.setVisibility(View.VISIBLE);
                imageLoader.displayImage(videos.get(4).getImage(), image5);
            } else {
                frame5.setVisibility(View.GONE);
            }
            // Called on every non-empty update, including when the dialog is already showing.
            popup.show();
        }
    }

    public void dismissResults() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * i must be a valid index into videos. The popup is dismissed only after the video activity
     * has been started.
     */
    public void playVideo(int i) {
        String url = videos.get(i).url;
        if (url.indexOf("subject1.mp4") != -1) {
            url = "asset://subject1.mp4";
        } else if (url.indexOf("subject2.mp4") != -1) {
            url = "asset://subject2.mp4";
        } else if (url.indexOf("subject3.mp4") != -1) {
            url = "asset://subject3.mp4";
        } else if (url.indexOf("subject4.mp4") != -1) {
            url = "asset://subject4.mp4";
        }
        app.general.lib.VideoActivity.startVideoFromStart(scanner, url);
        dismissResults();
    }

    /**
     * Collects the image of every result, not only the five shown as thumbnails, and opens the
     * photo viewer with that list. This popup is left open.
     */
    public void showPhotos() {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            images.add(videos.get(i).getImage());
        }
        ARPhotoActivity.startPhotoViewer(scanner, images);
    }
}
