package com.esri.gw.security;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Runs the gateway's background and scheduled tasks.
 */
public class AsyncExecutor extends ScheduledThreadPoolExecutor {
    public AsyncExecutor(int corePoolSize) {
        super(corePoolSize);
    }
}
