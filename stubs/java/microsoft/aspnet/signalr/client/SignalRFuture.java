// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, not served): a small replacement that
// talks to the stand-in server (stubs/server) over plain HTTP long polling; the protocol is in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/** A result to come: done() actions run once it is set, onError() callbacks once it fails. */
public class SignalRFuture<V> {
    private final List<Action<V>> doneActions = new ArrayList<Action<V>>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<ErrorCallback>();
    private boolean done;
    private V result;
    private Throwable error;

    /**
     * The real SignalRFuture also implements java.util.concurrent.Future with a blocking get();
     * this one offers no get, so a result reaches callers only through done().
     */
    public void setResult(V result) {
        List<Action<V>> actions;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.result = result;
            actions = new ArrayList<Action<V>>(doneActions);
        }
        for (Action<V> action : actions) {
            runAction(action, result);
        }
    }

    public void triggerError(Throwable error) {
        List<ErrorCallback> callbacks;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.error = error;
            callbacks = new ArrayList<ErrorCallback>(errorCallbacks);
        }
        for (ErrorCallback callback : callbacks) {
            callback.onError(error);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (this) {
            if (!done) {
                doneActions.add(action);
                return this;
            }
            if (error != null) {
                return this;
            }
        }
        runAction(action, result);
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback callback) {
        synchronized (this) {
            if (!done || error == null) {
                if (!done) {
                    errorCallbacks.add(callback);
                }
                return this;
            }
        }
        callback.onError(error);
        return this;
    }

    private void runAction(Action<V> action, V value) {
        try {
            action.run(value);
        } catch (Exception e) {
            List<ErrorCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<ErrorCallback>(errorCallbacks);
            }
            for (ErrorCallback callback : callbacks) {
                callback.onError(e);
            }
        }
    }
}
