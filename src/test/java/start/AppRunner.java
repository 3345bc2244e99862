/*
 * Runs as a single JUnit test so that Robolectric can host one app screen outside a device. It
 * starts the catalogue server, points AppConfig at it, applies property overrides, builds the
 * chosen screen and lets it settle, then performs at most one tap, one click and one menu
 * selection, in that order. It prints the visible view tree, any showing dialog, toasts and
 * started intents to standard output and saves a PNG. If building or an action throws, the screen
 * as it stood is laid out, printed and captured before the server is stopped and the error
 * rethrown.
 */
package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.CatalogueServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: starts the stand-in backend, points AppConfig at it, launches one
 * screen under Robolectric and prints what it shows. Properties: screen (class name, default
 * MainActivity; a Fragment is hosted in a FragmentActivity), extras and set ("name=value;..."
 * for string extras and AppConfig fields), tap (a row to tap), click (a view id to click), menu
 * (a menu item id to select), png (the screenshot file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Throwable {
        // The data file path is relative, so the run must start from the project root.
        CatalogueServer server = new CatalogueServer(CatalogueServer.DEFAULT_DATA);
        // Done before the set overrides below, so a set entry can replace any address written
        // here.
        CatalogueServer.pointAppConfigAt(server.start());
        for (String[] pair : pairs(System.getProperty("set", ""))) {
            // getField finds public fields only, and set(null, ...) needs them to be static.
            Field field = AppConfig.class.getField(pair[0]);
            // Only int fields are parsed; every other field takes the raw text, so
            // "streamSuffixEe=?token=demo" sets that field to "?token=demo".
            field.set(null, field.getType() == int.class ? (Object) Integer.parseInt(pair[1]) : pair[1]);
        }
        String name = System.getProperty("screen", "MainActivity");
        // A name with no dot is taken from com.synolix.erionix: "TvPlay5" becomes
        // com.synolix.erionix.TvPlay5.
        Class<?> screen = Class.forName(name.contains(".") ? name : "com.synolix.erionix." + name);
        Intent intent = new Intent();
        for (String[] pair : pairs(System.getProperty("extras", ""))) {
            intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = null;
        ActivityController<? extends Activity> controller = null;
        try {
            // A Fragment is added to the content view of a bare FragmentActivity with commitNow so
            // it is attached before settle; the extras intent is not used on this path, and
            // newInstance needs a public no-argument constructor.
            if (Fragment.class.isAssignableFrom(screen)) {
                activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, (Fragment) screen.newInstance()).commitNow();
            } else {
                controller = Robolectric.buildActivity(
                        screen.asSubclass(Activity.class), intent.setClassName("com.ShowSports.Tv", screen.getName()));
                activity = controller.setup().get();
            }
            // Lets background work and its posted results finish before any tap, click or menu
            // action.
            settle();
            String tap = System.getProperty("tap"), click = System.getProperty("click"), menu = System.getProperty("menu");
            if (tap != null) {
                // If no shown list exists, firstList gives null and the next call throws, which
                // the catch below reports.
                AdapterView<?> list = firstList(activity.getWindow().getDecorView());
                // The row view passed is null and the id equals the position, so listeners that
                // read the view get null.
                list.performItemClick(null, Integer.parseInt(tap), Integer.parseInt(tap));
            }
            if (click != null) {
                // An unknown id name gives 0, for which no view is found, so performClick throws.
                activity.findViewById(id(activity, click)).performClick();
            }
            if (menu != null) {
                // RoboMenuItem carries only the id; the handler sees no title or checked state.
                activity.onOptionsItemSelected(new RoboMenuItem(id(activity, menu)));
            }
            settle();
        } catch (Throwable e) {
            // Only Activity screens have a controller, so a failing Fragment screen is reported
            // without a dump or screenshot.
            if (controller != null) {
                // The stopped screen never got a window pass: lay it out at the configured size.
                View decor = controller.get().getWindow().getDecorView();
                // Under the configured qualifiers, 360 dp by 640 dp at xhdpi (2 pixels per dp),
                // this gives 720 by 1280 pixels.
                int width = decor.getResources().getDisplayMetrics().widthPixels;
                int height = decor.getResources().getDisplayMetrics().heightPixels;
                decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, width, height);
                System.out.println("== " + screen.getSimpleName() + " as it stood");
                print(decor, "");
                screenshot(controller.get(), System.getProperty("png", "target/screen.png"));
            }
            System.out.println("SCREEN STOPPED: " + e);
            server.stop();
            // Rethrown after the report and server stop, so the JUnit run still fails.
            throw e;
        }
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is printed only while it still shows.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG " + (dialog instanceof AlertDialog
                    ? shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage() : ""));
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " (" + ShadowToast.shownToastCount() + " shown)");
        }
        // Each call removes one queued intent, so this prints every started intent in start order.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("STARTED " + started + describe(started.getExtras()));
        }
        screenshot(activity, System.getProperty("png", "target/screen.png"));
        server.stop();
    }

    /**
     * Splits on ";" and then only at the first "=", so "a=x=y" gives name "a" and value "x=y"; an
     * item without "=" gives a one-element array and reading pair[1] throws.
     */
    private static String[][] pairs(String text) {
        // Empty text gives no pairs; splitting it would give one empty item instead.
        if (text.isEmpty()) {
            return new String[0][];
        }
        String[] items = text.split(";");
        String[][] pairs = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            pairs[i] = items[i].split("=", 2);
        }
        return pairs;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier gives 0 for a name not defined in the app's id resources.
        return activity.getResources().getIdentifier(name, "id", "com.ShowSports.Tv");
    }

    /**
     * 80 rounds of idle plus a 25 ms sleep, about two seconds of wall time, let other threads,
     * such as HTTP calls to the server, post their results, which the next idle runs; idle() does
     * not move the looper clock, so delayed messages stay queued.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static AdapterView<?> firstList(View view) {
        // Depth-first in child order; only a list that is shown counts.
        if (view instanceof AdapterView && view.isShown()) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Toolbar prints only its title; its children are not walked.
        if (view instanceof Toolbar) {
            System.out.println(indent + "TITLE " + ((Toolbar) view).getTitle());
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "TEXT " + ((TextView) view).getText());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(indent + "ROW " + i + ": " + rowText(row));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Joins the texts of the row's TextViews depth-first with single spaces; a group with nothing
     * inside gives an empty string, and trim drops the outer spaces.
     */
    private static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) row).getChildAt(i))).append(' ');
            }
        }
        return text.toString().trim();
    }

    /**
     * Gives " extras:" followed by each key=value in the Bundle's key order, or an empty string
     * when there are no extras.
     */
    private static String describe(Bundle extras) {
        if (extras == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(" extras:");
        for (String key : extras.keySet()) {
            text.append(' ').append(key).append('=').append(extras.get(key));
        }
        return text.toString();
    }

    private static void screenshot(Activity activity, String file) {
        try {
            View decor = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, which the catch turns into a NO
            // SCREENSHOT line for a decor that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels are drawn only because the class runs in NATIVE graphics mode.
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + file);
        } catch (Exception e) {
            System.out.println("NO SCREENSHOT: " + e);
        }
    }
}
