// Stand-in for a shortened library class that holds an executor (a_3) for AsyncTask work.
package a.b.a.a;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** a_3: the executor that list-loading tasks run on, the platform's thread pool. */
public final class e {
    public static final Executor a_3 = AsyncTask.THREAD_POOL_EXECUTOR;
}
