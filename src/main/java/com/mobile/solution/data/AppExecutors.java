package com.mobile.solution.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A manager class for keeping  procedures
 */
public class AppExecutors {

    // For Singleton
    public static AppExecutors instance;
    public static final Object lock = new Object();

    public final Executor diskIO;

    /**
     * Only diskIO is kept; the network and main-thread executors passed in are dropped.
     */
    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
    }

    // Meant for the Main thread : Fake Executor
    public static class MainThreadExecutor implements Executor {

        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {

           // Not Implemented now

        }
    }

    // Singleton
    public static AppExecutors getInstance() {

        if (instance == null) {

            // The null check is repeated inside the lock, so of two threads that both saw null
            // only the first creates the instance.
            synchronized (lock) {

                if (instance == null)
                    instance = new AppExecutors(
                            Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor()
                    );
            }
        }
        return instance;
    }

}
