/*
 * Fetches pictures on a shared pool of three threads and sets them from the main thread.
 * displayImage records the view's latest address in a weak map, a worker downloads and decodes the
 * bitmap, and the main-thread callback sets it only if the view still maps to that address, so a
 * reused list row keeps the picture it asked for last.
 */
package com.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.tables.ShortTable;

/**
 * Loads pictures off the main thread and sets them on their views. A view that has since been
 * given another address keeps the newer picture.
 */
public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded view drop out of the map without being removed by hand.
     */
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader(Context context) {
    }

    public void displayImage(final String url, final ImageView imageView) {
        pending.put(imageView, url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(pending.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ShortTable.infaUrlReplace(url)).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            // Connection and read failures end here as null, as does a body decodeStream cannot
            // decode; the callback skips a null bitmap, so the view keeps its current picture.
            return null;
        }
    }
}
