/*
 * Draws video controls in a PopupWindow placed over an anchor view and drives a ControllerListener
 * player from buttons, keys and touch gestures. The constructor inflates the layout into the
 * controller itself, binds each button to a small listener class that calls back into it, and
 * wires a VideoGestureDetector whose callback changes volume, brightness and scale. show does
 * nothing until setAnchor has supplied an anchor, and it reads the player for the play/pause icon,
 * so setPlayer must come first as well. Timed work (auto-hide, progress and clock ticks, overlay
 * hiding) runs as messages on ControllerHandler, on the thread that built the controller.
 */
package app.general.lib.video;

import General.View.Video.VideoView;
import General.util.LayoutUtils;
import General.util.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.general.lib.R;
import app.general.lib.video.util.TimeFormatter;
import app.general.lib.video.util.ViewScaler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class PlayerController extends FrameLayout {

  /**
   * The controlled player, set through setPlayer; the click and gesture helper classes reach it
   * through this package-private field.
   */
  ControllerListener player;
  Activity activity;
  ArrayList<VideoItem> playlist = new ArrayList<VideoItem>();
  /**
   * setFullscreen compares against this to decide whether to announce a change, and fullscreen
   * also switches drag, pinch, double-tap and long-press gestures off.
   */
  boolean fullscreen = false;
  boolean controlsEnabled = true;
  /**
   * True when the anchor is at least as tall as the activity screen, as measured in setAnchor.
   */
  boolean landscape = false;

  /**
   * Baselines captured by PlayerGestureCallback when a drag starts; gesture offsets are added to
   * these rather than to the live values. dispatchKeyEvent also overwrites originalVolume on each
   * volume key.
   */
  float originalBrightness = 0.01f;
  int originalVolume = 0;

  /**
   * Hosts the controls; once dismissPopup sets it to null, show returns without doing anything.
   */
  PopupWindow popupWindow;
  private View anchorView;
  private View contentView;

  private View topPanel;
  private View centerPanel;
  private View extraPanel;
  private View lockButton;
  private TextView clockText;
  private TextView infoText;
  private TextView elapsedText;
  private TextView subtitleText;
  private Animation showTopAnim;
  private Animation showBottomAnim;
  private Animation hideTopAnim;
  private Animation hideBottomAnim;
  private ImageButton fullscreenButton;
  private ImageButton playlistButton;
  private ListView playlistView;
  private VideoListAdapter playlistAdapter;

  ImageButton scaleButton;
  ImageButton backButton;
  View bottomBar;
  // Layout overlay
  TextView toastText;
  View overlayView;
  private ImageView overlayIcon;
  private ImageView progressIndicator;

  /**
   * Message codes dispatched in ControllerHandler.handleMessage.
   */
  private static final int MSG_HIDE_CONTROLS = 1;
  static final int MSG_UPDATE_PROGRESS = 2;
  private static final int MSG_HIDE_WHEN_IDLE = 3;
  private static final int MSG_UPDATE_CLOCK = 4;
  private static final int MSG_HIDE_TEXT = 5;
  private static final int MSG_HIDE_ICON = 6;

  /**
   * Two-minute auto-hide used by togglePlaybackWithControls when playback is about to pause.
   */
  private static final int DEFAULT_SHOW_TIMEOUT_MS = 120000;
  /**
   * The seek bar runs from 0 to 1000, a resolution of 0.1%; the buffer percentage is multiplied by
   * 10 to match.
   */
  private static final int PROGRESS_MAX = 1000;
  /**
   * Progress refresh period; ControllerHandler subtracts the sub-second part of the position so
   * ticks land near whole seconds of playback.
   */
  private static final int UPDATE_INTERVAL_MS = 1000;

  Handler handler;

  AudioManager audioManager;
  int maxVolume;

  /**
   * Each of these listeners keeps a reference to this controller and calls back into it.
   */
  private OnClickListener lockClickListener = new LockClickListener(this);

  private VideoGestureDetector.GestureCallback gestureCallback = new PlayerGestureCallback(this);

  private OnClickListener playPauseClickListener = new PlayPauseClickListener(this);

  private OnClickListener playlistClickListener = new PlaylistClickListener(this);

  private OnClickListener fullscreenClickListener = new FullscreenClickListener(this);
  private OnClickListener scaleClickListener = new ScaleClickListener(this);

  private OnClickListener backClickListener = new BackClickListener(this);

  private SeekBar.OnSeekBarChangeListener progressChangeListener = new ProgressChangeListener(this);
  /**
   * Supplies showTimeout; only the three-argument constructor assigns it, and showDefault,
   * onTouchEvent, onTrackballEvent and key handling read it.
   */
  VideoPlayer.Options config;
  private ImageButton playPauseButton;
  private SeekBar progressBar;
  private View durationContainer;
  private TextView durationText;
  TextView positionText;
  String title;
  /**
   * 0 to 3 are the presets stepped through by cycleScaleMode; 4 is set when a pinch begins.
   */
  int scaleMode;

  /**
   * The context is cast to Activity, so it must be one; the popup must exist before initController
   * because the inflated layout becomes its content there.
   */
  public PlayerController(Context context) {
    super(context);

    this.activity = (Activity)context;

    this.setupPopup();

    initController();
  }

  /**
   * fullscreen is assigned before setFullscreen runs, so the change check inside it suppresses the
   * toast for the initial state while the button visibility and gesture flag are still applied.
   */
  public PlayerController(Context context, boolean fs, VideoPlayer.Options config) {
    this(context);
    this.config = config;
    this.fullscreen = fs;
    setFullscreen(fullscreen);
  }

  /**
   * The playlist button is visible only when the list has items, and the list view is collapsed on
   * every call.
   */
  public void setPlaylist(ArrayList<VideoItem> vi, AdapterView.OnItemClickListener olc) {
    playlist = vi;
    if (playlistButton != null && playlistView != null) {
      if (vi.size() > 0) {
        playlistButton.setVisibility(View.VISIBLE);
      } else {
        playlistButton.setVisibility(View.GONE);
      }
      playlistView.setOnItemClickListener(olc);
      playlistView.setVisibility(View.GONE);
    }
  }

  public void setTitle(String titleStr) {
    this.title = titleStr;
  }

  /**
   * Being focusable lets key events reach the popup's content, which is this controller, and so
   * its dispatchKeyEvent.
   */
  private void setupPopup() {
    popupWindow = new PopupWindow(activity);
    popupWindow.setBackgroundDrawable(null);
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
  }

  @SuppressLint("NewApi")
  private void initController() {
    // The handler is bound to the constructing thread; gestures start enabled until setFullscreen
    // changes the flag.
    this.handler = new ControllerHandler(this);
    audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    gestureDetector = new VideoGestureDetector(activity);
    gestureDetector.setCallback(gestureCallback, true);

    hideBottomAnim = AnimationUtils.loadAnimation(activity, R.anim.player_controls_hide_bottom);
    hideTopAnim = AnimationUtils.loadAnimation(activity, R.anim.player_controls_hide_top);
    showBottomAnim = AnimationUtils.loadAnimation(activity, R.anim.player_controls_show_bottom);
    showTopAnim = AnimationUtils.loadAnimation(activity, R.anim.player_controls_show_top);
    hideBottomAnim.setAnimationListener(new HideAnimationListener(this));

    // Clears any children first so the layout is attached only once.
    this.removeAllViews();
    // inflateLayout returns this controller itself, so the popup displays this FrameLayout; its
    // width stays MATCH_PARENT until setAnchor sizes it.
    contentView = inflateLayout();
    popupWindow.setContentView(contentView);
    popupWindow.setWidth(LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
    bindViews(contentView);
    applyNavigationDim(false);
  }

  private View inflateLayout() {
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With a non-null root, LayoutInflater.inflate adds the views to that root and returns the
    // root rather than the inflated layout.
    return inflater.inflate(R.layout.player_controller, this);
  }

  /**
   * Every lookup is used without a null check, so the layout must contain each of these ids.
   */
  private void bindViews(View root) {
    bottomBar = root.findViewById(R.id.player_controls_bottombar);
    centerPanel = root.findViewById(R.id.layout_center);
    durationContainer = root.findViewById(R.id.player_durationlayout);
    durationText = (TextView)root.findViewById(R.id.player_txt_total2);
    positionText = (TextView)root.findViewById(R.id.player_txt_elapsed);
    lockButton = root.findViewById(R.id.player_btn_lock);
    lockButton.setOnClickListener(lockClickListener);
    ViewScaler.scale(centerPanel, lockButton, new RectF(1.0f, 1.0f, 1.2f, 1.2f));
    elapsedText = (TextView)root.findViewById(R.id.player_txt_total);
    clockText = (TextView)root.findViewById(R.id.player_txt_clock);
    infoText = (TextView)root.findViewById(R.id.player_txt_info);
    subtitleText = (TextView)root.findViewById(R.id.player_txt_subtitle);
    topPanel = root.findViewById(R.id.player_top_overlay);
    extraPanel = root.findViewById(R.id.player_controls_buttons_container);
    toastText = (TextView)root.findViewById(R.id.player_txt_toast);
    overlayView = root.findViewById(R.id.player_overlay);
    overlayIcon = (ImageView)root.findViewById(R.id.player_icon_overlay);
    progressIndicator = (ImageView)root.findViewById(R.id.player_progress_indicator);
    playlistButton = (ImageButton)root.findViewById(R.id.player_btn_playlist);
    playlistButton.setOnClickListener(playlistClickListener);
    playlistView = (ListView)root.findViewById(R.id.player_playlist);
    fullscreenButton = (ImageButton)root.findViewById(R.id.player_btn_fullscreen);
    fullscreenButton.setOnClickListener(fullscreenClickListener);
    ViewScaler.scale(centerPanel, fullscreenButton, new RectF(1.0f, 1.0f, 1.2f, 1.2f));
    scaleButton = (ImageButton)root.findViewById(R.id.player_btn_scale);
    scaleButton.setOnClickListener(scaleClickListener);
    backButton = (ImageButton)root.findViewById(R.id.player_btn_back);
    backButton.setOnClickListener(backClickListener);
    playPauseButton = (ImageButton)root.findViewById(R.id.player_btn_play);
    playPauseButton.setOnClickListener(playPauseClickListener);
    progressBar = (SeekBar)root.findViewById(R.id.player_progress_seekbar);
    progressBar.setOnSeekBarChangeListener(progressChangeListener);
    // Fixes the scale used by updateProgress: the seek bar value is a fraction of 1000, not
    // milliseconds.
    progressBar.setMax(PROGRESS_MAX);
  }

  /**
   * Stores the anchor and, once it has been laid out, sizes the popup and content to it; a height
   * of 0 leaves the sizes alone. Example: with a 1920 px activity screen height, a 1920 px anchor
   * counts as landscape and gets the portrait icon, a 600 px one does not.
   */
  public void setAnchor(View anchor) {
    this.anchorView = anchor;
    if (anchorView.getHeight() > 0) {
      if (anchorView.getHeight() >= LayoutUtils.getActivityScreenHeight(activity)) {
        landscape = true;
        scaleButton.setImageResource(R.drawable.player_portrait);
      } else {
        landscape = false;
        scaleButton.setImageResource(R.drawable.player_landscape);
      } // if
      popupWindow.setHeight(anchorView.getHeight());
      ViewGroup.LayoutParams lp =
            new ViewGroup.LayoutParams(anchorView.getWidth(), anchorView.getHeight());
      contentView.setLayoutParams(lp);
    }
    Logger.logClass( VideoView.class, "----------mRoot.getHeight():"+ anchor.getHeight());
  }

  /**
   * After this the controller cannot be shown again, because show checks popupWindow for null.
   */
  public void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  /**
   * Repeated calls restart the hide timer, so the text stays for timeout ms after the latest call.
   */
  void showTextOverlay(String message, long timeout) {
    toastText.setText(message);
    toastText.setVisibility(View.VISIBLE);
    handler.removeMessages(MSG_HIDE_TEXT);
    handler.sendEmptyMessageDelayed(MSG_HIDE_TEXT, timeout);
  }

  void showBrightnessOverlay(float percent) {
    showOverlay(R.drawable.player_brightness_bg, percent);
  }

  private void showVolumeOverlay(float percent) {
    showOverlay(R.drawable.player_volume_bg, percent);
  }

  /**
   * Hides the text toast and sets the bar width to percent of the container's layout width, e.g.
   * 200 px at 0.4 gives 80 px, so that container needs a fixed pixel width. Hiding is left to
   * MSG_HIDE_ICON or onScrollEnd.
   */
  private void showOverlay(int resid, float percent) {
    overlayIcon.setImageResource(resid);
    toastText.setVisibility(View.GONE);
    overlayView.setVisibility(View.VISIBLE);
    int maxwidth = findViewById(R.id.player_overlay_layout).getLayoutParams().width;
    ViewGroup.LayoutParams lp = progressIndicator.getLayoutParams();
    lp.width = (int)(maxwidth * percent);
    progressIndicator.setLayoutParams(lp);
  }

  public void setElapsedText(String text) {
    elapsedText.setText(text);
  }

  public void setInfoText(String text) {
    infoText.setVisibility(VISIBLE);
    infoText.setText(text);
  }

  public void setSubtitle(String text) {
    subtitleText.setVisibility(VISIBLE);
    subtitleText.setText(text);
  }

  /**
   * Updates the play/pause icon at once, which reads player.isPlaying.
   */
  public void setPlayer(ControllerListener player) {
    this.player = player;
    updatePlayPauseIcon();
  }

  public boolean canPause() {
    return player.canPauseNow();
  }


  public void showDefault() {
    show(config.showTimeout);
  }

  /**
   * A zero timeout schedules no auto-hide, so the controls stay until hidden explicitly; a
   * non-zero one restarts the timer even when already showing, which is how taps and keys extend
   * visibility. The popup is placed at the anchor's top-left screen position, and the clock and
   * progress loops are started.
   */
  public void show(int timeout) {
    if (popupWindow != null && anchorView != null) {
      if (timeout != 0) {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLS), timeout);
      }
      // Already visible: only the hide timer was refreshed.
      if (showing) {
        return;
      }
      int[] location = new int[2];
      anchorView.getLocationOnScreen(location);
      Rect anchorRect =
        new Rect(location[0], location[1], location[0] + anchorView.getWidth(),
          location[1] + anchorView.getHeight());
      popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top);
      dimButtons(true);
      handler.removeMessages(MSG_HIDE_WHEN_IDLE);
      applyNavigationDim(true);
      playPauseButton.requestFocus();

      topPanel.startAnimation(showTopAnim);
      centerPanel.startAnimation(showBottomAnim);
      bottomBar.setVisibility(VISIBLE);

      updatePlayPauseIcon();
      handler.sendEmptyMessage(MSG_UPDATE_CLOCK);
      handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
      // Must be true when the queued MSG_UPDATE_PROGRESS is handled after show returns, or the
      // progress loop would stop after its first tick.
      showing = true;
    }
  }

  public boolean isShowing() {
    return showing;
  }

  /**
   * Collapses the playlist, stops the clock and progress loops and plays the hide animations; the
   * popup is not dismissed here. An IllegalArgumentException from these steps is logged and
   * showing is still cleared.
   */
  public void hide() {
    if (showing) {
      if (playlistButton != null && playlistView != null) {
        playlistButton.setImageResource(R.mipmap.ic_play_list_o);
        playlistView.setVisibility(View.GONE);
      }
      try {
        handler.removeMessages(MSG_UPDATE_CLOCK);
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        topPanel.startAnimation(hideTopAnim);
        centerPanel.startAnimation(hideBottomAnim);
      } catch (IllegalArgumentException ex) {
        Logger.logClass(PlayerController.class, "MediaController already removed");
      }
      showing = false;
    }
  }

  public boolean isFullscreen() {
    return fullscreen;
  }

  /**
   * While dragging is true, updateProgress returns 0 without touching the views and the progress
   * loop stops rescheduling.
   */
  long durationMs;
  boolean showing;
  boolean dragging;
  private VideoGestureDetector gestureDetector;

  /**
   * Returns the playback position in ms, or 0 with no player or during a drag. Example: position
   * 30,000 and duration 120,000 put the bar at 1000 * 30000 / 120000 = 250, and 40% buffered sets
   * secondary progress 400. A duration of 0 or less hides the total-time views and shows only the
   * position in elapsedText.
   */
  private long updateProgress() {
    if (player == null || dragging) {
      return 0;
    }

    long position = player.getCurrentPosition();
    long duration = player.getDuration();
    if (duration <= 0) {
      durationContainer.setVisibility(View.GONE);
      elapsedText.setText(TimeFormatter.formatTime(position));
    } else {
      durationContainer.setVisibility(View.VISIBLE);
      if (duration > 0) {
        // use long to avoid overflow
        long pos = (long)PROGRESS_MAX * position / duration;
        progressBar.setProgress((int)pos);
      }

      int percent = player.getBufferPercentage();
      progressBar.setSecondaryProgress(percent * 10);

      durationMs = duration;

      durationText.setText(TimeFormatter.formatTime(durationMs));
      positionText.setText(TimeFormatter.formatTime(position));
    }
    return position;
  }

  /**
   * Every touch pushes the idle message back by the show timeout, then the gesture detector gets
   * the event; only unconsumed events fall through to FrameLayout.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    handler.removeMessages(MSG_HIDE_WHEN_IDLE);
    handler.sendEmptyMessageDelayed(MSG_HIDE_WHEN_IDLE, config.showTimeout);
    boolean r = gestureDetector.handleTouchEvent(event);
    if (!r) {
      r = super.onTouchEvent(event);
    } // if
    return r;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    show(config.showTimeout);
    return false;
  }

  /**
   * Clamps to 0..maxVolume, sets the music stream with no flags and shows the overlay at volume /
   * maxVolume; e.g. max 15 and a request of 17 set 15 and a full bar.
   */
  void setVolume(int volume) {
    if (volume > maxVolume) {
      volume = maxVolume;
    } else if (volume < 0) {
      volume = 0;
    }
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    showVolumeOverlay((float)volume / maxVolume);
  }

  /**
   * Clamps window brightness to 0.01..1.0: 0.5 + 0.7 becomes 1.0 and -0.2 becomes 0.01.
   */
  void setScreenBrightness(float brightness) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.screenBrightness = brightness;
    if (lp.screenBrightness > 1.0f) {
      lp.screenBrightness = 1.0f;
    } else if (lp.screenBrightness < 0.01f) {
      lp.screenBrightness = 0.01f;
    }
    activity.getWindow().setAttributes(lp);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean result = true;
    int keyCode = event.getKeyCode();
    switch (keyCode) {
    case KeyEvent.KEYCODE_VOLUME_UP:
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        int stream = AudioManager.STREAM_MUSIC;
        originalVolume = audioManager.getStreamVolume(stream);
        setVolume(originalVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
        handler.removeMessages(MSG_HIDE_ICON);
        handler.sendEmptyMessageDelayed(MSG_HIDE_ICON, 500);
      }
      break;
    case KeyEvent.KEYCODE_VOLUME_MUTE:
      result = super.dispatchKeyEvent(event);
      break;
    default:
      if (isFullscreen()) {
        showDefault();
      } else if (event.getRepeatCount() == 0 &&
          (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_SPACE)) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          togglePlayPause();
          show(config.showTimeout);
        }
      } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
        if (player.isPlaying()) {
          player.stop();
          updatePlayPauseIcon();
        }
      } else if (keyCode == KeyEvent.KEYCODE_BACK) {
        dismissPopup();
        if (player != null) {
          player.stop();
          activity.finish();
        }
      } else {
        show(config.showTimeout);
        result = super.dispatchKeyEvent(event);
      } // if
      break;
    } // switch
    return result;
  } // dispatchKeyEvent

  @TargetApi(11)
  private void applyNavigationDim(boolean hide) {
  }

  /**
   * Sets WindowManager.LayoutParams.buttonBrightness by reflection: true writes -1, false writes
   * 0. A missing field or failed set is logged and the attributes are still reapplied.
   */
  void dimButtons(boolean dim) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams lp = win.getAttributes();
    float value = dim ? -1 : 0;

    try {
      Field f = lp.getClass().getField("buttonBrightness");
      f.set(lp, value);
    } catch (Exception ex) {
      Logger.logClass(PlayerController.class, "dimButtons" + ex.getMessage());
    }
    win.setAttributes(lp);
  }

  private void updatePlayPauseIcon() {
    if (player.isPlaying()) {
      playPauseButton.setImageResource(R.drawable.aep_pause_normal);
    } else {
      playPauseButton.setImageResource(R.drawable.aep_play_normal);
    }
  }

  final void togglePlayPause() {
    Logger.logClass(PlayerController.class, "doPauseResume isPlaying " + player.isPlaying());
    if (player.isPlaying()) {
      player.pause();
    } else {
      player.start();
    }
    updatePlayPauseIcon();
  }

  /**
   * The timeout is chosen from the state before toggling: when playing, playback is about to
   * pause, so controls stay up to two minutes; otherwise the configured timeout applies as
   * playback starts.
   */
  public void togglePlaybackWithControls() {
    if (player.isPlaying()) {
      show(DEFAULT_SHOW_TIMEOUT_MS);
    } else {
      showDefault();
    }
    togglePlayPause();
  }

  /**
   * The adapter is built on first open over the playlist held at that moment; each later open
   * refreshes it.
   */
  public void togglePlaylist() {
    if (playlistView != null) {
      int visibility = playlistView.getVisibility();
      if (visibility == View.INVISIBLE || visibility == View.GONE) {
        playlistButton.setImageResource(R.drawable.ic_play_list_x);
        playlistView.setVisibility(View.VISIBLE);
        if (playlistAdapter == null) {
          playlistAdapter =
            new VideoListAdapter(activity, playlist);
          playlistView.setAdapter(playlistAdapter);
        } // if
        playlistAdapter.notifyDataSetChanged();
      } else {
        playlistButton.setImageResource(R.mipmap.ic_play_list_o);
        playlistView.setVisibility(View.GONE);
      } // if
    }
  }

  /**
   * step true moves up and false moves down through presets 0 to 3; touch decides whether to wrap
   * at the ends. Example: at 3 with step and touch the mode becomes 0, without touch it stays 3.
   * From pinch mode 4, stepping up becomes 0 only with touch and otherwise stays 4, which matches
   * no case, so no text or icon changes but setAspectRatio still runs.
   */
  void cycleScaleMode(boolean step, boolean touch) {
    if (step) {
      if (scaleMode < 3) {
        scaleMode++;
      } else if (touch) {
        scaleMode = 0;
      } // if
    } else {
      if (scaleMode > 0) {
        scaleMode--;
      } else if (touch) {
        scaleMode = 3;
      } // if
    }
    switch (scaleMode) {
    case 0:
      showTextOverlay(activity.getString(R.string.vout_window_auto), 500);
      scaleButton.setImageResource(R.drawable.player_shrink);
      break;
    case 1:
      showTextOverlay(activity.getString(R.string.vout_window_169), 500);
      scaleButton.setImageResource(R.drawable.player_169);
      break;
    case 2:
      showTextOverlay(activity.getString(R.string.vout_window_43), 500);
      scaleButton.setImageResource(R.drawable.player_43);
      break;
    case 3:
      showTextOverlay(activity.getString(R.string.vout_window_fit), 500);
      scaleButton.setImageResource(R.drawable.player_fit);
      break;
    default:
      break;
    }
    player.setAspectRatio(scaleMode);
  }

  /**
   * Both branches hide the lock button; fullscreen also hides the extra panel and disables
   * seeking. The toast appears only on a real change. Gestures are enabled only outside
   * fullscreen, though single taps still reach the callback.
   */
  void setFullscreen(boolean fs) {
    if (fs) {
      fullscreenButton.setImageResource(R.drawable.player_zoom_minus);
      lockButton.setVisibility(View.GONE);
      extraPanel.setVisibility(View.GONE);
      progressBar.setEnabled(false);
      if (fullscreen != fs) {
        showTextOverlay(activity.getString(R.string.fullscreen), 1000);
      }
    } else {
      fullscreenButton.setImageResource(R.drawable.aep_fullscreen);
      lockButton.setVisibility(View.GONE);
      extraPanel.setVisibility(View.VISIBLE);
      progressBar.setEnabled(true);
      if (fullscreen != fs) {
        showTextOverlay(activity.getString(R.string.normal), 1000);
      }
    }
    fullscreen = fs;
    gestureDetector.setCallback(gestureCallback, fullscreen == false);
  }

  /**
   * Operations the controller and its helper classes invoke on the video player.
   */
  public static interface ControllerListener {
    /**
     * Scales the video surface by the given step.
     *
     * @return the resulting scale factor
     */
    float applyScale(float step);

    /**
     * Starts the playback.
     */
    void start();

    /**
     * Receives scaleMode: 0 to 3 from cycleScaleMode, or 4 when a pinch begins.
     */
    void setAspectRatio(int scale);

    /**
     * Seeks to specified time position.
     *
     * @param pos the offset in milliseconds from the start to seek to
     */
    void seekTo(long pos);

    /**
     * Pauses the playback.
     */
    void pause();

    void stop();

    /**
     * Checks whether the MediaPlayer is playing.
     *
     * @return true if currently playing, false otherwise
     */
    boolean isPlaying();

    /**
     * Gets the duration of the file.
     *
     * @return the duration in milliseconds
     */
    long getDuration();

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    long getCurrentPosition();

    /**
     * Gets the percentage of the current buffering progress.
     *
     * @return the percentage of the current buffering progress
     */
    int getBufferPercentage();

    void toggleFullscreen();

	void release();

	long getVideoWidth();

	long getVideoHeight();

    /**
     * Called by LockClickListener.
     */
    void toggleLock();

	/**
	 * Called after a single tap when the buffer percentage is 100 or more.
	 */
	void onBufferingComplete();

    /**
     * Checks whether pause action is possible.
     *
     * @return true if it's possible to pause the media
     */
    boolean canPauseNow();
  }


  /**
   * Holds the controller weakly, so pending delayed messages do not keep it reachable; messages
   * arriving after it is collected are dropped.
   */
  private static class ControllerHandler extends Handler {
    private WeakReference<PlayerController> controllerRef;

    public ControllerHandler(PlayerController controller) {
      controllerRef = new WeakReference<PlayerController>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
      PlayerController controller = controllerRef.get();
      if (controller != null) {
        long pos;
        switch (msg.what) {
        case MSG_HIDE_CONTROLS:
          controller.hide();
          break;
        case MSG_UPDATE_PROGRESS:
          pos = controller.updateProgress();
          if (!controller.dragging && controller.showing) {
            msg = obtainMessage(MSG_UPDATE_PROGRESS);
            // The delay aligns the next tick to the next whole second of playback: at position
            // 30,250 ms it waits 1000 - 250 = 750 ms. The loop ends once hidden or dragging, and
            // show restarts it.
            sendMessageDelayed(msg, UPDATE_INTERVAL_MS - (pos % 1000));
            controller.updatePlayPauseIcon();
          }
          break;
        case MSG_HIDE_WHEN_IDLE:
          if (!controller.showing) {
            controller.applyNavigationDim(false);
          }
          break;
        case MSG_UPDATE_CLOCK:
          controller.clockText.setText(TimeFormatter.currentTime());
          // Repeats every second until hide removes the message.
          sendEmptyMessageDelayed(MSG_UPDATE_CLOCK, 1000);
          break;
        case MSG_HIDE_TEXT:
          controller.toastText.setVisibility(View.GONE);
          break;
        case MSG_HIDE_ICON:
          controller.overlayView.setVisibility(View.GONE);
          break;
        }
      }
    }
  }
}
