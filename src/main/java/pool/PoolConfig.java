/*
 * The maximum pool size starts equal to the core size; both fields stay writable afterwards.
 */
package pool;

/**
 * Sizes of the app's thread pool.
 */
public class PoolConfig {
    public int threadNum;
    public int maxThreadNum;

    public PoolConfig(int threadNum) {
        this.threadNum = threadNum;
        this.maxThreadNum = threadNum;
    }
}
