/*
 * A plain holder: instance, config and executor are null until something assigns them.
 */
package threads;

import java.util.concurrent.ExecutorService;

import pool.PoolConfig;

/**
 * Holds the app's thread pool and the configuration it was made with.
 */
public class ThreadPoolManager {
    public static ThreadPoolManager instance;
    public PoolConfig config;
    public ExecutorService executor;
}
