package ui.notice.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows error and information notices as toasts; the duration is a Toast length.
 */
public class NoticeToast {

    public static void showError(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showInfo(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
