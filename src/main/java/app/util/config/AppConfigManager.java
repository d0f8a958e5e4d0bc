/*
 * Each registration gets its own serialized PublishSubject, kept in a copy-on-write list per key.
 * The map of lists is concurrent, so register, post and unregister may run on different threads.
 * Unregistering completes the subject, and a key whose list becomes empty is dropped from the map.
 */
package app.util.config;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * String-keyed event bus on RxJava. register/observe/get(key) hand out a new Observable for the
 * key; post/put(key, value) deliver the value to every Observable registered under that
 * key at that moment (nothing is kept for later subscribers); unregister(key, observable) removes
 * one. Delivery happens on the posting thread: subscribers pick their thread with observeOn.
 */
public class AppConfigManager {
    private static volatile AppConfigManager instance;

    private final ConcurrentHashMap<String, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static AppConfigManager getInstance() {
        // Double-checked locking, where volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public Observable<Object> register(String key) {
        List<Subject<Object>> list = subjects.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // When two threads create a list for a new key at once, putIfAbsent keeps the first
            // list and the other thread adopts it, so no subject is lost.
            List<Subject<Object>> old = subjects.putIfAbsent(key, list);
            if (old != null) {
                list = old;
            }
        }
        // toSerialized lets onNext be called from several threads at once without breaking the
        // Observable contract.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return subject;
    }

    public Observable<Object> observe(String key) {
        return register(key);
    }

    public Observable<Object> get(String key) {
        return register(key);
    }

    public void unregister(String key, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(key);
        if (list != null) {
            // Only an Observable that register returned for this key is found in the list.
            // Completing the subject sends onComplete to its subscribers and ends their streams.
            list.remove(observable);
            if (observable instanceof Subject) {
                ((Subject<?>) observable).onComplete();
            }
            if (list.isEmpty()) {
                subjects.remove(key);
            }
        }
    }

    public void post(String key, Object value) {
        List<Subject<Object>> list = subjects.get(key);
        if (list != null) {
            // Iterates a snapshot, so a register or unregister during delivery does not affect
            // this post.
            for (Subject<Object> subject : list) {
                subject.onNext(value);
            }
        }
    }

    public void put(String key, Object value) {
        post(key, value);
    }

    /** A signal with no value of its own: delivers the key itself. */
    public void postEvent(String key) {
        post(key, key);
    }
}
