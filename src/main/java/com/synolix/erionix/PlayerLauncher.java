/*
 * Builds intents that hand a stream URL, with optional referer and user-agent values, to a chosen
 * player package or to this app's AndroidPlayer screen. It also shows confirm dialogs whose
 * positive buttons open an external target. Every action, key, MIME type and package name comes
 * from ShortTable.decode, so the intent contract lives in that table and each call site only picks
 * indices. The listeners share one shape: start a flagged intent, and if no activity handles it,
 * start a second, plainer one. All open methods except openSharedMessage start their activity
 * without a catch, so a missing target surfaces as ActivityNotFoundException in the caller. The
 * is*Installed helpers let callers test for a package first.
 */
package com.synolix.erionix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.util.AppConfig;
import io.tables.ShortTable;

/**
 * Launches media playback through multiple player engines or opens stream links in external apps.
 * Contains utility methods that check installed packages, display dialogs,
 * and open streams with extra options.
 */
public class PlayerLauncher {

    /**
     * Decoded once, when the class is initialised, and exposed to other classes.
     */
    public static final String defaultTag = ShortTable.decode(1243);

    /**
     * Positive-button handler for showWebsiteDialog, and the template the other try-then-fallback
     * listeners follow.
     */
    static class OpenMarketListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenMarketListener(Context context) {

            this.context = context;

        }

        @Override
		public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(ShortTable.decode(1121),

                        Uri.parse(ShortTable.decode(1122)));

                // NEW_TASK lets the start succeed from a non-Activity context, and NO_HISTORY
                // keeps the opened screen off the back stack. NEW_DOCUMENT with MULTIPLE_TASK
                // gives each launch its own recents entry.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                // The fallback runs only when the flagged intent finds no handler. It carries no
                // flags, and a failure here is not caught.
                context.startActivity(new Intent(ShortTable.decode(1123),

                        Uri.parse(ShortTable.decode(1124))));

            }

        }

    }

    /**
     * Used by showMarketDialog; same try-then-fallback pattern with table entries 1113 to 1116.
     */
    static class OpenDownloadListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenDownloadListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(

                        ShortTable.decode(1113), Uri.parse(ShortTable.decode(1114)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1115),

                        Uri.parse(ShortTable.decode(1116))));

            }

        }

    }

    /**
     * Used by showFeedbackDialog; same pattern with entries 1109 to 1112.
     */
    static class OpenPlayStoreListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenPlayStoreListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(ShortTable.decode(1109),

                        Uri.parse(ShortTable.decode(1110)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1111),

                        Uri.parse(ShortTable.decode(1112))));

            }

        }

    }

    /**
     * Used by showUpdateDialog. It sets the data after construction and has no fallback, so a
     * missing handler throws out of onClick.
     */
    static class OpenDataUrlListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenDataUrlListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            Intent intent = new Intent(ShortTable.decode(1091));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            intent.setData(Uri.parse(ShortTable.decode(1092)));

            context.startActivity(intent);

        }

    }

    /**
     * Used by showInstallDialog; same pattern with entries 1101 to 1104.
     */
    static class OpenSupportListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenSupportListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(

                        ShortTable.decode(1101),

                        Uri.parse(ShortTable.decode(1102)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1103),

                        Uri.parse(ShortTable.decode(1104))));

            }

        }

    }

    /**
     * Used by showRestartDialog; same pattern with entries 1117 to 1120.
     */
    static class OpenWebsiteListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenWebsiteListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(

                        ShortTable.decode(1117),

                        Uri.parse(ShortTable.decode(1118)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1119),

                        Uri.parse(ShortTable.decode(1120))));

            }

        }

    }

    /**
     * Used by showDonateDialog; same pattern with entries 1093 to 1096.
     */
    static class OpenFeedbackListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenFeedbackListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(ShortTable.decode(1093),

                        Uri.parse(ShortTable.decode(1094)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1095),

                        Uri.parse(ShortTable.decode(1096))));

            }

        }

    }

    /**
     * Used by showDownloadDialog; same pattern with entries 1097 to 1100.
     */
    static class OpenHelpListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenHelpListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(ShortTable.decode(1097),

                        Uri.parse(ShortTable.decode(1098)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1099),

                        Uri.parse(ShortTable.decode(1100))));

            }

        }

    }

    /**
     * Used by showSupportDialog; same pattern with entries 1105 to 1108.
     */
    static class OpenUpdateListener implements DialogInterface.OnClickListener {

        private final Context context;

        OpenUpdateListener(Context context) {

            this.context = context;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            try {

                Intent intent = new Intent(ShortTable.decode(1105),

                        Uri.parse(ShortTable.decode(1106)));

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                context.startActivity(intent);

            } catch (ActivityNotFoundException exception) {

                context.startActivity(new Intent(ShortTable.decode(1107),

                        Uri.parse(ShortTable.decode(1108))));

            }

        }

    }

    /**
     * Sends the URL as an extra rather than as intent data. The action set on the next line
     * replaces the one passed to the constructor. No package or type is set, so Android picks the
     * receiver.
     */
    public static void openLinkWithExtra(Context context, String

            category, String liveStreamingUrl) {

        Intent intent = new Intent(ShortTable.decode(1194));

        intent.setAction(ShortTable.decode(1195));

        intent.putExtra(ShortTable.decode(1196), liveStreamingUrl);

        context.startActivity(intent);

    }

    /**
     * Targets one package with a fixed MIME type. liveStreamingUrl is parsed as the data Uri, so
     * it must be non-null.
     */
    public static void openLinkInOtherApp(Context context, String

            category, String liveStreamingUrl) {

        Intent intent = new Intent(ShortTable.decode(1218));

        intent.setDataAndType(Uri.parse(liveStreamingUrl),
                ShortTable.decode(1219));

        intent.setPackage(ShortTable.decode(1220));

        context.startActivity(intent);

    }

    /**
     * A null negative listener means that button only dismisses the dialog; each show*Dialog below
     * follows the same layout.
     */
    public static void showMarketDialog(Context context) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(ShortTable.decode(1213));

        alertDialog.setMessage(ShortTable.decode(1214));

        alertDialog.setPositiveButton(ShortTable.decode(1215),

                new OpenDownloadListener(context));

        alertDialog.setNegativeButton(ShortTable.decode(1216),

                null);

        alertDialog.show();

    }

    /**
     * Same single-package shape as openLinkInOtherApp, using entries 1210 to 1212.
     */
    public static void openStreamInApp(Context context, String

            category, String liveStreamingUrl) {

        Intent intent = new Intent(ShortTable.decode(1210));

        intent.setDataAndType(Uri.parse(liveStreamingUrl),
                ShortTable.decode(1211));

        intent.setPackage(ShortTable.decode(1212));

        context.startActivity(intent);

    }

    /**
     * Packs fixed player options into a Bundle, adds the referer as a two-element name/value array
     * and appends the user agent to the URL itself. Referer and agent must be non-null; an empty
     * string skips its step. Example: an empty referer and agent "UA" give a Bundle without entry
     * 1155 and a data Uri of livePlayUrl + decode(1157) + "UA".
     */
    public static void openPlayerIntent(Context context, String

            category, String livePlayUrl, String

                                                 livePlayReferer,

                                         String liveUserAgent) {

        Bundle bundle = new Bundle();

        bundle.putInt(ShortTable.decode(1147), 0);

        bundle.putInt(ShortTable.decode(1148), 2);

        bundle.putBoolean(ShortTable.decode(1149), true);

        bundle.putBoolean(ShortTable.decode(1150), true);

        bundle.putInt(ShortTable.decode(1151), 0);

        bundle.putBoolean(ShortTable.decode(1152), false);

        bundle.putString(ShortTable.decode(1153), AppConfig.playerOption);

        bundle.putBoolean(ShortTable.decode(1154), true);

        if (!livePlayReferer.isEmpty()) {

            bundle.putStringArray(ShortTable.decode(1155),

                    new String[] {ShortTable.decode(1156), livePlayReferer});

        }

        String liveStreamingUrl = (livePlayUrl);

        if (!liveUserAgent.isEmpty()) {

            liveStreamingUrl = liveStreamingUrl + ShortTable.decode(1157) + liveUserAgent;

        }

        Intent intent2 = new Intent(ShortTable.decode(1158));

        intent2.putExtras(bundle);

        intent2.setDataAndType(Uri.parse(liveStreamingUrl), ShortTable.decode(1159));

        // The cast makes this a byte extra, so the receiver must read it as a byte, not as an int.
        intent2.putExtra(ShortTable.decode(1160),

                (byte) 2);

        // The package is chosen at call time by getPlayerPackage, based on what is installed.
        intent2.setPackage(getPlayerPackage(context));

        context.startActivity(intent2);

    }

    /**
     * Unlike openPlayerIntent, both the referer and the agent go into the Bundle as two-element
     * arrays. Each is added only when non-empty, and neither may be null.
     */
    public static void openStreamWithReferer(Context context, String

            category, String liveStreamingUrl, String liveStreamingReferer,

                                              String liveUserAgent) {

        Bundle bundle = new Bundle();

        bundle.putString(ShortTable.decode(1226), AppConfig.playerOption);

        bundle.putBoolean(ShortTable.decode(1227), true);

        if (!liveStreamingReferer.isEmpty()) {

            bundle.putStringArray(ShortTable.decode(1228),

                    new String[] {ShortTable.decode(1229), liveStreamingReferer});

        }

        if (!liveUserAgent.isEmpty()) {

            bundle.putStringArray(ShortTable.decode(1230),

                    new String[] {ShortTable.decode(1231), liveUserAgent});

        }

        Intent intent = new Intent(ShortTable.decode(1232));

        intent.putExtras(bundle);

        intent.setDataAndType(Uri.parse(liveStreamingUrl), ShortTable.decode(1233));

        intent.setPackage(ShortTable.decode(1234));

        context.startActivity(intent);

    }

    /**
     * Explicit intent to AndroidPlayer in this package, so no other app is involved; all four
     * values travel as string extras.
     */
    public static void openAndroidPlayer(Context context, String

            category, String liveStreamingUrl, String playerName, String logo) {

        Intent intent = new Intent(context, AndroidPlayer.class);

        intent.putExtra(ShortTable.decode(1239), liveStreamingUrl);

        intent.putExtra(ShortTable.decode(1240), playerName);

        intent.putExtra(ShortTable.decode(1241), logo);

        intent.putExtra(ShortTable.decode(1242), AppConfig.playerOption);

        context.startActivity(intent);

    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown name, and that becomes false; any
     * other exception propagates. The activity details requested by GET_ACTIVITIES are discarded.
     */
    public static boolean isPackageInstalled(Context context, String

            packagename) {

        try {

            PackageManager pm = context.getPackageManager();

            pm.getPackageInfo(packagename,
                    PackageManager.GET_ACTIVITIES);

            return true;

        } catch (PackageManager.NameNotFoundException exception) {

            return false;

        }

    }

    /**
     * Each isPlayer*Installed helper checks one decoded package name through isPackageInstalled.
     */
    public static boolean isPlayerTwoInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1179)));

    }

    public static boolean isPlayerThreeInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1193)));

    }

    public static boolean isPlayerFourInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1201)));

    }

    public static boolean isPlayerFiveInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1209)));

    }

    public static boolean isPlayerSixInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1217)));

    }

    public static boolean isPlayerSevenInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1225)));

    }

    /**
     * The positive button runs OpenWebsiteListener; each dialog below is bound to exactly the
     * listener passed here.
     */
    public static void showRestartDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1221));

        adb.setMessage(ShortTable.decode(1222));

        adb.setPositiveButton(ShortTable.decode(1223),

                new OpenWebsiteListener(context));

        adb.setNegativeButton(ShortTable.decode(1224),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenPlayStoreListener.
     */
    public static void showFeedbackDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1205));

        adb.setMessage(ShortTable.decode(1206));

        adb.setPositiveButton(ShortTable.decode(1207),

                new OpenPlayStoreListener(context));

        adb.setNegativeButton(ShortTable.decode(1208),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenFeedbackListener.
     */
    public static void showDonateDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1161));

        adb.setMessage(ShortTable.decode(1162));

        adb.setPositiveButton(ShortTable.decode(1163),

                new OpenFeedbackListener(context));

        adb.setNegativeButton(ShortTable.decode(1164),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenSupportListener.
     */
    public static void showInstallDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1189));

        adb.setMessage(ShortTable.decode(1190));

        adb.setPositiveButton(ShortTable.decode(1191),

                new OpenSupportListener(context));

        adb.setNegativeButton(ShortTable.decode(1192),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenUpdateListener.
     */
    public static void showSupportDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1197));

        adb.setMessage(ShortTable.decode(1198));

        adb.setPositiveButton(ShortTable.decode(1199),

                new OpenUpdateListener(context));

        adb.setNegativeButton(ShortTable.decode(1200),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenHelpListener.
     */
    public static void showDownloadDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1175));

        adb.setMessage(ShortTable.decode(1176));

        adb.setPositiveButton(ShortTable.decode(1177),

                new OpenHelpListener(context));

        adb.setNegativeButton(ShortTable.decode(1178),

                null);

        adb.show();

    }

    /**
     * The positive button runs OpenMarketListener.
     */
    public static void showWebsiteDialog(Context context) {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(ShortTable.decode(1235));

        adb.setMessage(ShortTable.decode(1236));

        adb.setPositiveButton(ShortTable.decode(1237),

                new OpenMarketListener(context));

        adb.setNegativeButton(ShortTable.decode(1238),

                null);

        adb.show();

    }

    /**
     * The negative label comes from the platform's android.R.string.no rather than from the table,
     * and show() is chained on the builder.
     */
    @SuppressLint("ResourceType")
    public static void showUpdateDialog(final Context context) {

        String filename = ShortTable.decode(1138);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(ShortTable.decode(1139));

        alertDialog.setMessage(ShortTable.decode(1140));

        alertDialog.setPositiveButton(ShortTable.decode(1141),

                        new OpenDataUrlListener(context))

                .setNegativeButton(android.R.string.no,

                        null)

                .show();

    }

    /**
     * Same single-package shape as openStreamInApp, using entries 1202 to 1204.
     */
    public static void openVideoInApp(Context context, String

            category, String liveVideoUrl) {

        Intent mIntent = new Intent(ShortTable.decode(1202));

        mIntent.setDataAndType(Uri.parse(liveVideoUrl),
                ShortTable.decode(1203));

        mIntent.setPackage(ShortTable.decode(1204));

        context.startActivity(mIntent);

    }

    /**
     * The || short-circuits, so the second package is queried only when the first is absent. The
     * result is true if either is installed.
     */
    public static boolean isAnyPlayerInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1136)) ||

                isPackageInstalled(context, ShortTable.decode(1137)));

    }

    /**
     * The probed name (1144) and the returned names (1145 or 1146) are separate table entries.
     * Installing the probed package switches the result from 1146 to 1145.
     */
    public static String getPlayerPackage(Context context) {

        String defPackage = (isPackageInstalled(context, ShortTable.decode(1144))) ?

                ShortTable.decode(1145) :

                ShortTable.decode(1146);

        return defPackage;

    }

    /**
     * Same either-of-two check as isAnyPlayerInstalled, with entries 1142 and 1143.
     */
    public static boolean isSecondPlayerInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1142)) ||

                isPackageInstalled(context, ShortTable.decode(1143)));

    }

    public static boolean isPlayerOneInstalled(Context context) {

        return (isPackageInstalled(context, ShortTable.decode(1165)));

    }

    /**
     * Same Bundle layout as openStreamWithReferer, but with entries 1180 to 1188, so the receiver
     * and keys differ.
     */
    public static void openStreamWithHeaders(Context context,

                                              String category, String liveStreamingUrl, String

                                                      liveStreamingReferer,

                                              String liveUserAgent) {

        Bundle bundle = new Bundle();

        bundle.putString(ShortTable.decode(1180), AppConfig.playerOption);

        bundle.putBoolean(ShortTable.decode(1181), true);

        if (!liveStreamingReferer.isEmpty()) {

            bundle.putStringArray(ShortTable.decode(1182),

                    new String[] {ShortTable.decode(1183), liveStreamingReferer});

        }

        if (!liveUserAgent.isEmpty()) {

            bundle.putStringArray(ShortTable.decode(1184),

                    new String[] {ShortTable.decode(1185), liveUserAgent});

        }

        Intent intent = new Intent(ShortTable.decode(1186));

        intent.putExtras(bundle);

        intent.setDataAndType(Uri.parse(liveStreamingUrl), ShortTable.decode(1187));

        intent.setPackage(ShortTable.decode(1188));

        context.startActivity(intent);

    }

    /**
     * Builds one message: text alone, or trimmed text plus a separator and subject, then a
     * separator and shareUrl when present. For " Hi ", "Final" and "u" the result is "Hi" +
     * decode(1125) + "Final" + decode(1126) + "u". With an empty subject the untrimmed text is
     * kept. subject and shareUrl must be non-null.
     */
    public static void openSharedMessage(Context context, String

            title, String text, String subject, String shareUrl) {

        Bundle bundle = new Bundle();

        String message = text;

        if (subject.isEmpty() == false) {

            message = text.trim() + ShortTable.decode(1125) + subject;

        }

        if (shareUrl.isEmpty() == false) {

            message += ShortTable.decode(1126) + shareUrl;

        }

        bundle.putString(ShortTable.decode(1127), message);

        bundle.putString(ShortTable.decode(1128), AppConfig.playerOption);

        bundle.putBoolean(ShortTable.decode(1129), true);

        bundle.putBoolean(ShortTable.decode(1130), true);

        bundle.putBoolean(ShortTable.decode(1131), true);

        // Any exception from the first explicit component, including ActivityNotFoundException,
        // switches to the second class name. A failure there is not caught.
        try {

            Intent intent = new Intent();

            intent.setClassName(ShortTable.decode(1132),
                    ShortTable.decode(1133));

            intent.putExtras(bundle);

            context.startActivity(intent);

        } catch (Exception exception) {

            Intent intent = new Intent();

            intent.setClassName(ShortTable.decode(1134),
                    ShortTable.decode(1135));

            intent.putExtras(bundle);

            context.startActivity(intent);

        }

    }

    /**
     * Same message assembly as openSharedMessage, using entries 1166 to 1174. Only one component
     * is tried, and its failure propagates.
     */
    public static void openLinkInPlayer(Context context, String

            title, String text, String subject, String shareUrl) {

        Bundle bundle = new Bundle();

        String message = text;

        if (subject.isEmpty() == false) {

            message = text.trim() + ShortTable.decode(1166) + subject;

        }

        if (shareUrl.isEmpty() == false) {

            message += ShortTable.decode(1167) + shareUrl;

        }

        bundle.putString(ShortTable.decode(1168), message);

        bundle.putString(ShortTable.decode(1169), AppConfig.playerOption);

        bundle.putBoolean(ShortTable.decode(1170), true);

        bundle.putBoolean(ShortTable.decode(1171), true);

        bundle.putBoolean(ShortTable.decode(1172), true);

        Intent intent = new Intent();

        intent.setClassName(ShortTable.decode(1173),
                ShortTable.decode(1174));

        intent.putExtras(bundle);

        context.startActivity(intent);

    }

}
