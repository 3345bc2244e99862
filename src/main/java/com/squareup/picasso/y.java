package com.squareup.picasso;

import android.net.NetworkInfo;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor whose queue runs pending tasks by priority; it starts with 3 threads.
 */
class y extends ThreadPoolExecutor {
    private static final int a = 3;

    private static final class a_2 extends FutureTask<c> implements Comparable {
        private final c a;

        a_2(c task) {
            super(task, null);
            this.a = task;
        }

        // Higher priority first; equal priorities ordered by the task's number.
        public int a(a_2 other) {
            w.e p1 = this.a.n();
            w.e p2 = other.a.n();
            // Subtracting p1 from p2 sorts a larger ordinal earlier.
            return p1 == p2 ? this.a.a - other.a.a : p2.ordinal() - p1.ordinal();
        }

        @Override
        public int compareTo(Object o) {
            return a((a_2) o);
        }
    }

    y() {
        // Core and maximum sizes are kept equal so the pool never grows past the count set by
        // a(int); the PriorityBlockingQueue needs Comparable entries, which submit supplies.
        super(a, a, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ak.b_2());
    }

    // Sizes the pool by connection: Wi-Fi, WiMAX and Ethernet get 4 threads, 3G 2, 2G 1, anything else 3.
    void a(NetworkInfo info) {
        if (info == null || !info.isConnectedOrConnecting()) {
            a(a);
            return;
        }
        switch (info.getType()) {
            // ConnectivityManager types: 0 mobile, 1 Wi-Fi, 6 WiMAX, 9 Ethernet. Every mobile
            // branch returns, so it never falls into the Wi-Fi case.
            case 0: {
                int subtype = info.getSubtype();
                switch (subtype) {
                    // Subtypes 1 and 2 are GPRS and EDGE; 3 to 6 are UMTS, CDMA, EVDO_0 and
                    // EVDO_A; 12 is EVDO_B.
                    case 1:
                    case 2:
                        a(1);
                        return;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        a(2);
                        return;
                    default:
                        switch (subtype) {
                            case 12:
                                a(2);
                                return;
                            default:
                                a(a);
                                return;
                        }
                }
            }
            case 1:
            case 6:
            case 9:
                a(4);
                return;
            default:
                a(a);
                return;
        }
    }

    private void a(int threadCount) {
        setCorePoolSize(threadCount);
        setMaximumPoolSize(threadCount);
    }

    public Future<?> submit(Runnable task) {
        // Only c tasks are accepted; any other Runnable fails the cast. Wrapping in a_2 gives the
        // queue something it can order.
        a_2 ftask = new a_2((c) task);
        execute(ftask);
        return ftask;
    }
}
