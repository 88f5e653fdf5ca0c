package com.belteno.alaska.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work on the graph's shared scheduled thread pool.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ScheduledExecutorService _executorService;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executorService) {
        _executorService = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        _executorService.execute(runnable);
    }
}
