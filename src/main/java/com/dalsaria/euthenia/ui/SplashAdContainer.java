package com.dalsaria.euthenia.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.ad.countdown.CountdownAdPresenter;
import com.dalsaria.euthenia.ad.load.AdLoadListener;
import com.dalsaria.euthenia.ad.load.AdLoadTask;
import com.dalsaria.euthenia.advertisement.cache.AdvertisementLoader;
import com.dalsaria.euthenia.core.ad.event.AdShowEvent;
import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.core.callback.AsyncCallback;
import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.core.module.task.scheduler.ThreadConfig;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.model.Advertisement;
import com.dalsaria.euthenia.sdk.ad.model.AdModel;
import com.dalsaria.euthenia.sdk.ad.view.container.AdCallback;
import com.dalsaria.euthenia.sdk.ad.view.container.AdContainer;
import com.dalsaria.euthenia.util.media.cache.MediaCache;
import com.dalsaria.euthenia.util.media.download.MediaDownloader;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The splash ad (the app shows it at start and on exit): a full-screen view laid over the
 * Activity's content. It loads a placement of the splash position, shows its image with the
 * countdown, and ends when the countdown runs out, on OK (a click, if the ad is clickable) or on
 * BACK once the ad's skip time has passed. Each shown ad is counted as a show or a click; the
 * materials shown next time are fetched when it ends.
 */
public final class SplashAdContainer extends FrameLayout
        implements IAdContainer, AdContainer<SplashAdContainer, SplashAdContainer.SplashAdModel>, AdCallback {

    /** The ad position of splash ads. */
    static final int SPLASH_POSITION = 1;

    private final Activity activity;
    private final AdvertisementLoader loader = new AdvertisementLoader();
    private final ImageView imageView;
    private final TextView countdownView;
    /**
     * Each tick renders the seconds left into the countdown label.
     */
    private final CountdownAdPresenter<SplashAdContainer, SplashAdModel> presenter =
            new CountdownAdPresenter<SplashAdContainer, SplashAdModel>() {
                @Override
                public void render(SplashAdContainer view, SplashAdModel model) {
                    view.showCountdown(model.countdown);
                }
            };
    private OnAdDisplayListener listener;
    /** The ad on screen, null until it shows or when it failed. */
    private SplashAdModel shown;
    /**
     * Uptime, not wall time, so a clock change neither shortens nor stretches the skip wait.
     */
    private long shownAt;
    /**
     * Set once by end(). Every ending path checks it, so only the first ending reports.
     */
    private boolean ended;

    public SplashAdContainer(Activity activity) {
        super(activity);
        this.activity = activity;
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdownView = new TextView(activity);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        countdownView.setPadding(24, 8, 24, 8);
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countdownParams.setMargins(0, 32, 32, 0);
        addView(countdownView, countdownParams);
        // Invisible until an ad is ready, so a failed load shows nothing over the Activity.
        setVisibility(INVISIBLE);
        // Focusable, so key events reach onKeyDown once display calls requestFocus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void setOnAdDisplayListener(OnAdDisplayListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the (still invisible) container over the Activity and loads a placement stored for the
     * position.
     */
    @Override
    public void open() {
        // Added before the load so the container is already attached. An Activity that goes away
        // during the load still ends it through onDetachedFromWindow.
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loader.loadAdvertisement(new AdRequest(SPLASH_POSITION), new AsyncCallback<AdPlacement>() {
            @Override
            public void onSuccess(AdPlacement placement) {
                // The image may need a download, so making the ad runs on the loader's workers.
                loader.execute(new SplashLoadTask(placement));
            }

            @Override
            public void onError(Throwable t) {
                // A load failure ends the container like a show failure: onFailed, then onClosed.
                SplashAdContainer.this.onError(t);
            }
        });
    }

    @Override
    public AdCallback getCallback() {
        return this;
    }

    void display(SplashAdModel model) {
        // A load that finishes after the container ended must not bring the view back.
        if (ended) {
            return;
        }
        shown = model;
        // The skip time counts from here, the moment the ad became visible.
        shownAt = SystemClock.uptimeMillis();
        imageView.setImageBitmap(model.image);
        setBackgroundColor(Color.BLACK);
        setVisibility(VISIBLE);
        requestFocus();
        presenter.bind(this, model, new WeakReference<>(this));
        if (listener != null) {
            listener.onDisplaying();
        }
    }

    void showCountdown(int seconds) {
        // Before the skip time the label shows only the seconds, e.g. "5s". After it, the BACK
        // hint is added.
        countdownView.setText(skippable() ? seconds + "s | 返回键跳过" : seconds + "s");
    }

    private boolean skippable() {
        // Needs shown to be set; it is reached only after display or behind a shown check.
        Integer skipTime = shown.placement.advertisement.skipTime;
        // A null skip time counts as 0, so the ad is skippable at once. With skipTime 5, BACK
        // works after 5000 ms of uptime.
        return SystemClock.uptimeMillis() - shownAt >= (skipTime == null ? 0 : skipTime) * 1000L;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys pressed before an ad shows or after it ended get the default handling.
        if (shown != null && !ended) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    Integer clickable = shown.placement.advertisement.clickable;
                    // end() is last in the condition, so OK on a non-clickable ad does not end it.
                    if (clickable != null && clickable == 1 && end()) {
                        if (listener != null) {
                            listener.onTriggered();
                        }
                        close(true);
                    }
                    // Consumed even when nothing happened, so OK never reaches the Activity while
                    // the ad shows.
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    // BACK before the skip time is swallowed, and the ad keeps running.
                    if (skippable() && end()) {
                        if (listener != null) {
                            listener.onSkipped();
                        }
                        close(false);
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The countdown ran out. */
    @Override
    public void onFinished() {
        // end() is true only once, so a countdown that runs out after a key press or failure does
        // nothing.
        if (end()) {
            if (listener != null) {
                listener.onFinished();
            }
            close(false);
        }
    }

    /** Nothing to show, or showing it failed; such an ad is not counted. */
    @Override
    public void onError(Throwable e) {
        if (end()) {
            // Cleared so closed() does not count a failed ad.
            shown = null;
            if (listener != null) {
                listener.onFailed(e);
            }
            close(false);
        }
    }

    /** The Activity went away under the ad. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After close() removed the view, end() is already false here. This branch runs only when
        // something else detached the container.
        if (end()) {
            if (listener != null) {
                listener.onTerminated();
            }
            // Calls closed, not close: the view is already leaving its parent.
            closed(false);
        }
    }

    private boolean end() {
        if (ended) {
            return false;
        }
        // Set before the presenter is released, so a callback fired during release finds the
        // container ended.
        ended = true;
        presenter.release();
        return true;
    }

    /** Takes the container off the screen, then {@link #closed}. */
    private void close(boolean triggered) {
        // Removing the view triggers onDetachedFromWindow, which finds ended already set.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        closed(triggered);
    }

    /**
     * Counts a shown ad as a show or a click, refreshes the position's materials for the next
     * time (not while a load reads them) and says the container is gone.
     */
    private void closed(boolean triggered) {
        if (shown != null) {
            // Counted only when an ad was shown; triggered makes it a click rather than a show.
            loader.transmitAdCompleted2(new AdShowEvent(shown.placement), triggered);
        }
        // Refreshed on every ending, failed ones too, so the next open has fresh materials.
        loader.requestAdvertisement(new AdRequest(SPLASH_POSITION));
        if (listener != null) {
            // Told last, after the count and the refresh are queued.
            listener.onClosed();
        }
    }

    static final class SplashAdModel extends AdModel<AdPlacement> {

        final Bitmap image;

        SplashAdModel(AdPlacement placement, Bitmap image) {
            super(placement);
            this.image = image;
        }
    }

    /**
     * Makes the ad off the main thread: its image from the media caches, else downloaded.
     */
    private final class SplashLoadTask extends AdLoadTask<SplashAdModel> implements AdLoadListener<AdPlacement, SplashAdModel> {

        SplashLoadTask(AdPlacement placement) {
            // Given the main scheduler, because display and the listener calls touch views.
            super(ThreadConfig.MAIN);
            adData = placement;
            listener = this;
        }

        @Override
        public SplashAdModel createAd(AdPlacement placement) {
            Advertisement advertisement = placement.getAdvertisement();
            // Only the first content is used, and an empty list throws here.
            String url = advertisement.contents.get(0).adMediaUrl;
            // Tries memory first, then disk, then the network.
            byte[] data = MediaCache.memory.get(url);
            if (data == null) {
                data = MediaCache.disk.get(url);
            }
            if (data == null) {
                try {
                    // A blocking download on this worker thread.
                    data = new MediaDownloader().download(url, null);
                } catch (IOException e) {
                    // Rethrown unchecked, since createAd declares no checked exceptions.
                    throw new FreqLimitException("Advertisement media download failed: " + e, (byte) 0);
                }
                if (data != null) {
                    // A null download is not stored.
                    MediaCache.disk.put(url, data);
                }
            }
            Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            // Both missing data and undecodable bytes end in this failure.
            if (image == null) {
                throw new FreqLimitException("Advertisement media unavailable: " + url, (byte) 0);
            }
            // Put in memory only after decoding worked, so bytes that fail to decode never enter
            // the memory cache.
            MediaCache.memory.put(url, data);
            return new SplashAdModel(placement, image);
        }

        @Override
        public void onSuccess(SplashAdModel ad) {
            onAdLoaded(ad);
        }

        @Override
        public void onAdLoaded(SplashAdModel ad) {
            display(ad);
        }

        @Override
        public void onFailure(final Throwable e) {
            // Run through mainThreadExecutor because onError removes the view from its parent.
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SplashAdContainer.this.onError(e);
                }
            });
        }
    }
}
