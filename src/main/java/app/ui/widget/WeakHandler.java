/*
 * Wraps an Android Handler so that queued messages refer to posted Runnables only weakly. Each
 * posted Runnable is wrapped in a ScheduledRunnable and recorded in a lock-guarded doubly linked
 * list headed by callbacks; the list, owned by this object, keeps the task and wrapper reachable
 * until it runs or is removed, and removeCallbacks uses it to find the wrapper actually queued.
 * Messages go straight to the inner CallbackHandler, which forwards them to the callback while it
 * is still reachable.
 */
package app.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {

    /**
     * Inner Handler that actually queues messages and wrapped Runnables; every post and send call
     * delegates to it.
     */
    public final CallbackHandler handler;

    /**
     * Strong reference that keeps the callback alive as long as this object, since the inner
     * handler holds it only weakly.
     */
    public final Handler.Callback callback;

    /**
     * Shared by every list node; it is declared before callbacks because field initialisers run in
     * order and the head node captures it.
     */
    public Lock lock = new ReentrantLock();

    /**
     * Head of the list with a null task; it is never posted, and new nodes are always linked
     * directly after it.
     */
    @VisibleForTesting
    public final HandlerTaskNode callbacks = new HandlerTaskNode(lock, null);

    public WeakHandler() {
        this.callback = null;
        handler = new CallbackHandler();
    }

    public WeakHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public WeakHandler(@NonNull Looper looper) {
        this.callback = null;
        handler = new CallbackHandler(looper);
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(@NonNull Runnable r) {
        // Posts the wrapper, not r itself, which is why removeCallbacks must look the wrapper up
        // through the list.
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final void removeCallbacks(Runnable r) {
        // If r was posted more than once, only the most recent copy is removed, because new nodes
        // sit right after the head; an unknown or already-run r removes nothing.
        ScheduledRunnable runnable = callbacks.removeFor(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Wrappers dropped from the queue this way stay linked in the list; only removeCallbacks,
        // removeCallbacksWithToken or running the wrapper unlink a node.
        handler.removeCallbacksAndMessages(token);
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        ScheduledRunnable runnable = callbacks.removeFor(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    /**
     * Messages are not wrapped or recorded; they go straight to the inner handler and end in its
     * handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    private ScheduledRunnable wrapRunnable(@NonNull Runnable runnable) {
        // Rejects null before a node is created, so only the head node ever has a null task.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        HandlerTaskNode node = new HandlerTaskNode(lock, runnable);
        // Linking keeps the node and its wrapper reachable from this object; the queued wrapper
        // refers back only through weak references.
        callbacks.insertAfter(node);
        return node.scheduled;

    }

    public static class HandlerTaskNode {

        @Nullable
        public HandlerTaskNode next;
        @Nullable
        public HandlerTaskNode prev;
        @NonNull
        public final ScheduledRunnable scheduled;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public Lock lock;

        public HandlerTaskNode(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            scheduled = new ScheduledRunnable(new WeakReference<>(r),
                    new WeakReference<>(this));
        }

        /**
         * Joins the neighbours and returns the wrapper; on an already detached node it changes
         * nothing and still returns the wrapper.
         */
        public ScheduledRunnable unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
                return scheduled;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Example: inserting B after head turns head -> A into head -> B -> A.
         */
        public void insertAfter(@NonNull HandlerTaskNode candidate) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = candidate;
                }
                candidate.next = next;
                next = candidate;
                candidate.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public ScheduledRunnable removeFor(Runnable r) {
            // The lock is reentrant, so unlink can take it again while this search still holds it.
            lock.lock();
            try {
                HandlerTaskNode curr = next;
                while (curr != null) {
                    // Matches by identity, not equals, and returns at the first hit.
                    if (curr.runnable == r) {
                        return curr.unlink();
                    }
                    curr = curr.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * What the inner handler actually queues; it reaches the task and its node only through weak
     * references.
     */
    public static class ScheduledRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<HandlerTaskNode> nodeRef;

        public ScheduledRunnable(WeakReference<Runnable> runnableRef,
                          WeakReference<HandlerTaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            HandlerTaskNode handlerTaskNode = nodeRef.get();
            // Unlinks before running so the list stops holding the task once it starts; a task
            // already collected is skipped silently.
            if (handlerTaskNode != null) {
                handlerTaskNode.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }


    /**
     * Handler whose handleMessage forwards to a weakly held callback; messages are dropped when
     * there is no callback or it has been collected.
     */
    public static class CallbackHandler extends Handler {

        public final WeakReference<Handler.Callback> callbackRef;

        /**
         * Without a Looper argument the Handler binds to the calling thread's Looper, so that
         * thread must have one.
         */
        public CallbackHandler() {
            callbackRef = null;
        }

        public CallbackHandler(WeakReference<Handler.Callback> callback) {
            this.callbackRef = callback;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        public CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callbackRef = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef != null) {
                Handler.Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }


}
