package com.quaterel.utils.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.quaterel.utils.eventbus.bean.EventSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面之间的消息总线：register 过的对象只要有 public void onEventMain(EventSubject)，
 * post 的消息就在主线程交给它。
 */
public class PzEventBus {
    private static final String METHOD_NAME = "onEventMain";
    private static PzEventBus instance;
    private final List<Object> subscribers = new ArrayList<>();

    public static synchronized PzEventBus getInstance() {
        if (instance == null) {
            instance = new PzEventBus();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final EventSubject event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(EventSubject event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            try {
                Method method = subscriber.getClass().getMethod(METHOD_NAME, EventSubject.class);
                method.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // 没有 onEventMain 的对象不接收消息
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
