package com.squareup.picasso;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor whose queue runs pending tasks by priority; it starts with 3 threads.
 */
class PicassoExecutorService extends ThreadPoolExecutor {
    private static final int DEFAULT_THREAD_COUNT = 3;

    private static final class PicassoFutureTask extends FutureTask<BitmapHunter> implements Comparable<PicassoFutureTask> {
        private final BitmapHunter hunter;

        PicassoFutureTask(BitmapHunter hunter) {
            super(hunter, null);
            this.hunter = hunter;
        }

        // Higher priority first; equal priorities ordered by the task's number.
        @Override
        public int compareTo(PicassoFutureTask other) {
            Picasso.Priority p1 = this.hunter.getPriority();
            Picasso.Priority p2 = other.hunter.getPriority();
            // Subtracting p1 from p2 sorts a larger ordinal earlier.
            return p1 == p2 ? this.hunter.sequence - other.hunter.sequence : p2.ordinal() - p1.ordinal();
        }
    }

    PicassoExecutorService() {
        // Core and maximum sizes are kept equal so the pool never grows past the count set by
        // setThreadCount(int); the PriorityBlockingQueue needs Comparable entries, which submit supplies.
        super(DEFAULT_THREAD_COUNT, DEFAULT_THREAD_COUNT, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new Utils.PicassoThreadFactory());
    }

    // Sizes the pool by connection: Wi-Fi, WiMAX and Ethernet get 4 threads, 3G 2, 2G 1, anything else 3.
    void adjustThreadCount(NetworkInfo info) {
        if (info == null || !info.isConnectedOrConnecting()) {
            setThreadCount(DEFAULT_THREAD_COUNT);
            return;
        }
        switch (info.getType()) {
            // Every mobile branch returns, so it never falls into the Wi-Fi case.
            case ConnectivityManager.TYPE_MOBILE: {
                int subtype = info.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setThreadCount(1);
                        return;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        setThreadCount(2);
                        return;
                    default:
                        switch (subtype) {
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                setThreadCount(2);
                                return;
                            default:
                                setThreadCount(DEFAULT_THREAD_COUNT);
                                return;
                        }
                }
            }
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setThreadCount(4);
                return;
            default:
                setThreadCount(DEFAULT_THREAD_COUNT);
                return;
        }
    }

    private void setThreadCount(int threadCount) {
        setCorePoolSize(threadCount);
        setMaximumPoolSize(threadCount);
    }

    public Future<?> submit(Runnable task) {
        // Only BitmapHunter tasks are accepted; any other Runnable fails the cast. Wrapping in
        // PicassoFutureTask gives the queue something it can order.
        PicassoFutureTask ftask = new PicassoFutureTask((BitmapHunter) task);
        execute(ftask);
        return ftask;
    }
}
