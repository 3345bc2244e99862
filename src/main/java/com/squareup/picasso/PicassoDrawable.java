package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap, optionally fading it in over the previous drawable and drawing a corner
 * marker on top.
 */
final class PicassoDrawable extends BitmapDrawable {
    private static final float FADE_DURATION = 200.0F;
    private static final Paint DEBUG_PAINT = new Paint();
    int alpha = 255;
    boolean animating;
    private final boolean debugging;
    private final float density;
    private final Picasso.LoadedFrom loadedFrom;
    Drawable placeholder;
    long startTimeMillis;

    PicassoDrawable(Context context, Bitmap bitmap, Drawable placeholder, Picasso.LoadedFrom loadedFrom, boolean noFade, boolean debugIndicator) {
        super(context.getResources(), bitmap);
        boolean fade = false;
        this.debugging = debugIndicator;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        // Fading is skipped when the source is memory or noFade is set; then no placeholder is kept
        // and the bitmap draws at full alpha at once.
        if (!(loadedFrom == Picasso.LoadedFrom.MEMORY || noFade)) {
            fade = true;
        }
        if (fade) {
            this.placeholder = placeholder;
            this.animating = true;
            this.startTimeMillis = SystemClock.uptimeMillis();
        }
    }

    public void draw(Canvas canvas) {
        if (this.animating) {
            // Fade the bitmap in over the placeholder.
            float normalized = ((float) (SystemClock.uptimeMillis() - this.startTimeMillis)) / FADE_DURATION;
            // Progress is elapsed time over 200 ms: after 100 ms it is 0.5, so with alpha 255 the
            // bitmap is drawn at 127.
            if (normalized >= 1.0f) {
                // Once done, the placeholder is dropped so it no longer receives bounds, alpha or
                // filter changes.
                this.animating = false;
                this.placeholder = null;
                super.draw(canvas);
            } else {
                if (this.placeholder != null) {
                    this.placeholder.draw(canvas);
                }
                // super.setAlpha is used so the fade step changes neither alpha nor the
                // placeholder's alpha; the next line restores the full value.
                super.setAlpha((int) (((float) this.alpha) * normalized));
                super.draw(canvas);
                super.setAlpha(this.alpha);
            }
        } else {
            super.draw(canvas);
        }
        if (this.debugging) {
            drawDebugIndicator(canvas);
        }
    }

    protected void onBoundsChange(Rect bounds) {
        if (this.placeholder != null) {
            // Keeps the placeholder in the same rectangle as the bitmap while it shows through.
            this.placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    public void setAlpha(int alpha) {
        // alpha holds the caller's alpha, the ceiling the fade ramps toward.
        this.alpha = alpha;
        if (this.placeholder != null) {
            this.placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        if (this.placeholder != null) {
            this.placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

    static void setBitmap(ImageView imageView, Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
        Drawable placeholder = imageView.getDrawable();
        // An animated placeholder is stopped before it is replaced; it is still drawn under the
        // fade.
        if (placeholder instanceof Animatable) {
            ((Animatable) placeholder).stop();
        }
        imageView.setImageDrawable(new PicassoDrawable(context, bitmap, placeholder, loadedFrom, noFade, debugging));
    }

    static void setPlaceholder(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Reads the drawable back from the view and starts it only if it animates.
        if (imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    // Right triangle in the top-left corner with the given leg length.
    private static Path getTrianglePath(int x, int y, int size) {
        Path path = new Path();
        path.moveTo((float) x, (float) y);
        path.lineTo((float) (x + size), (float) y);
        path.lineTo((float) x, (float) (y + size));
        return path;
    }

    // White-edged corner marker coloured by where the bitmap was loaded from.
    private void drawDebugIndicator(Canvas canvas) {
        // The paint is shared by all instances, so its colour is set before each use.
        DEBUG_PAINT.setColor(Color.WHITE);
        // Draws a 16 dp triangle, then a 15 dp one on top, leaving a 1 dp white edge; at density 2
        // these are 32 and 30 px.
        canvas.drawPath(getTrianglePath(0, 0, (int) (16.0f * this.density)), DEBUG_PAINT);
        DEBUG_PAINT.setColor(this.loadedFrom.debugColor);
        canvas.drawPath(getTrianglePath(0, 0, (int) (15.0f * this.density)), DEBUG_PAINT);
    }
}
