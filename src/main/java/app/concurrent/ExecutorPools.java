/*
 * Shares fixed-size thread pools among callers. PooledExecutor builds a PoolKey from its size and
 * name, looks the key up in a static map under a class-wide lock, creates the pool on first use,
 * and then hands the task to that pool. PoolKey's value equality and hash make later lookups with
 * the same size and name find the same pool.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Utility for a thread executor pool.
 */
public final class ExecutorPools {
	
    public static final class PoolKey {
        public final int priority;
        public final String name;

        public PoolKey(int i, String str) {
            priority = i;
            name = str;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || PoolKey.class != obj.getClass()) {
                return false;
            }
            PoolKey pVar = (PoolKey) obj;
            return priority == pVar.priority && name.equals(pVar.name);
        }

        public final int hashCode() {
            // Example: size 3 with name "default" gives 93 plus the name's hash, so every
            // no-argument PooledExecutor maps to one pool.
            return (priority * 31) + name.hashCode();
        }
    }

    public static final class PooledExecutor implements Executor {

        public static final HashMap pools = new HashMap();
		public final String poolName;
        public final int poolSize;

        public PooledExecutor() {
			poolSize = 3;
            poolName = "default";
        }

        public final void execute(Runnable task) {
            PoolKey key = new PoolKey(poolSize, poolName);
            Executor threadPool;
            // The lock makes the check and the create one step, so two threads can't each build a
            // pool for the same key.
            synchronized (PooledExecutor.class) {
                threadPool = (Executor) pools.get(key);
                if (threadPool == null) {
                    threadPool = Executors.newFixedThreadPool(poolSize);
                    pools.put(key, threadPool);
                }
            }
            threadPool.execute(task);
        }
    }

	static {
		new Handler(Looper.getMainLooper());
	}
}
