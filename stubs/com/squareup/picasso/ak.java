/* Stand-in for Picasso's internal utilities: the thread factory y's pool uses. */
package com.squareup.picasso;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

final class ak {
    static class b_2 implements ThreadFactory {
        @Override
        public Thread newThread(final Runnable runnable) {
            return new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            }, "Picasso-Idle");
        }
    }
}
