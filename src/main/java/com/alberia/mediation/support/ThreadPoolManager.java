/*
 * Lazily created, process-wide thread pool shared by the SDK. getInstance builds the single
 * manager with double-checked locking. Every operation first calls ensureExecutor, which rebuilds
 * the executor if it is missing, shut down or terminated.
 */
package com.alberia.mediation.support;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private static final int cpuCount;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static final int keepAliveSeconds;
    private ThreadPoolExecutor executor;

    static {
        // Pool sizes scale with the core count: with 4 processors the pool keeps 5 core threads
        // and can grow to 9.
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
        keepAliveSeconds = 10;
    }

    private ThreadPoolManager() {
        ensureExecutor();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPoolManager.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // With this bounded queue, threads beyond the core count start only once 128
                    // tasks are waiting, and idle extra threads exit after keepAliveSeconds.
                    LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // When the queue is full and all maxPoolSize threads are busy, the oldest
                    // queued task is dropped silently to make room for the new one.
                    ThreadPoolExecutor.DiscardOldestPolicy rejectionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            keepAliveSeconds,
                            TimeUnit.SECONDS,
                            workQueue,
                            threadFactory,
                            rejectionHandler
                    );
                }
            }
        }
    }

    private Future<?> submitTask(Runnable task) {
        ensureExecutor();
        return executor.submit(task);
    }

    public final void execute(Runnable command) {
        ensureExecutor();
        // Unlike submitTask, whose Future holds any exception, an exception thrown by this task
        // propagates on its worker thread.
        executor.execute(command);
    }

    private void removeTask(Runnable task) {
        ensureExecutor();
        executor.remove(task);
    }

}
