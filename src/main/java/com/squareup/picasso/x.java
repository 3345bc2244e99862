package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
final class x extends BitmapDrawable {
    private static final float f = 200.0F;
    private static final Paint e = new Paint();
    int d_3 = 255;
    boolean c;
    private final boolean g;
    private final float h;
    private final w.d i;
    Drawable a;
    long b;

    x(Context context, Bitmap bitmap, Drawable placeholder, w.d loadedFrom, boolean noFade, boolean debugIndicator) {
        super(context.getResources(), bitmap);
        boolean fade = false;
        this.g = debugIndicator;
        this.h = context.getResources().getDisplayMetrics().density;
        this.i = loadedFrom;
        // Fading is skipped when the source is w.d.MEMORY or noFade is set; then no placeholder is
        // kept and the bitmap draws at full alpha at once.
        if (!(loadedFrom == w.d.MEMORY || noFade)) {
            fade = true;
        }
        if (fade) {
            this.a = placeholder;
            this.c = true;
            this.b = SystemClock.uptimeMillis();
        }
    }

    public void draw(Canvas canvas) {
        if (this.c) {
            // Fade the bitmap in over the placeholder.
            float normalized = ((float) (SystemClock.uptimeMillis() - this.b)) / f;
            // Progress is elapsed time over 200 ms: after 100 ms it is 0.5, so with alpha 255 the
            // bitmap is drawn at 127.
            if (normalized >= 1.0f) {
                // Once done, the placeholder is dropped so it no longer receives bounds, alpha or
                // filter changes.
                this.c = false;
                this.a = null;
                super.draw(canvas);
            } else {
                if (this.a != null) {
                    this.a.draw(canvas);
                }
                // super.setAlpha is used so the fade step changes neither d_3 nor the
                // placeholder's alpha; the next line restores the full value.
                super.setAlpha((int) (((float) this.d_3) * normalized));
                super.draw(canvas);
                super.setAlpha(this.d_3);
            }
        } else {
            super.draw(canvas);
        }
        if (this.g) {
            a(canvas);
        }
    }

    protected void onBoundsChange(Rect bounds) {
        if (this.a != null) {
            // Keeps the placeholder in the same rectangle as the bitmap while it shows through.
            this.a.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    public void setAlpha(int alpha) {
        // d_3 holds the caller's alpha, the ceiling the fade ramps toward.
        this.d_3 = alpha;
        if (this.a != null) {
            this.a.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        if (this.a != null) {
            this.a.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

    static void a(ImageView imageView, Context context, Bitmap bitmap, w.d loadedFrom, boolean noFade, boolean debugging) {
        Drawable placeholder = imageView.getDrawable();
        // An animated placeholder is stopped before it is replaced; it is still drawn under the
        // fade.
        if (placeholder instanceof Animatable) {
            ((Animatable) placeholder).stop();
        }
        imageView.setImageDrawable(new x(context, bitmap, placeholder, loadedFrom, noFade, debugging));
    }

    static void a(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Reads the drawable back from the view and starts it only if it animates.
        if (imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    // Right triangle in the top-left corner with the given leg length.
    private static Path a(int x, int y, int size) {
        Path path = new Path();
        path.moveTo((float) x, (float) y);
        path.lineTo((float) (x + size), (float) y);
        path.lineTo((float) x, (float) (y + size));
        return path;
    }

    // White-edged corner marker coloured by where the bitmap was loaded from.
    private void a(Canvas canvas) {
        // The paint is shared by all instances, so its colour is set before each use.
        e.setColor(-1);
        // Draws a 16 dp triangle, then a 15 dp one on top, leaving a 1 dp white edge; at density 2
        // these are 32 and 30 px.
        canvas.drawPath(a(0, 0, (int) (16.0f * this.h)), e);
        e.setColor(this.i.d);
        canvas.drawPath(a(0, 0, (int) (15.0f * this.h)), e);
    }
}
