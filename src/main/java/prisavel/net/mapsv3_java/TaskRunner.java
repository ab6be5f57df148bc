package prisavel.net.mapsv3_java;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and delivers each result, or the exception
 * it threw, on the main thread.
 */
public class TaskRunner {
    /**
     * One thread, so tasks run one at a time in the order they were submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);

        void onError(Exception e);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            try {
                // Only Exception is caught, so an Error thrown by the task reaches no callback.
                final R result = callable.call();
                // Both callbacks run on the main looper, so they may touch views.
                handler.post(() -> callback.onComplete(result));
            } catch (Exception e) {
                handler.post(() -> callback.onError(e));
            }
        });
    }
}
