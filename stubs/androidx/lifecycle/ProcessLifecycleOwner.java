// Replacement for ProcessLifecycleOwner of androidx.lifecycle:lifecycle-process, which is served
// only as an AAR. It follows the current Application (each new Application starts it afresh) and
// tells its observers ON_START when the first activity starts after none was started, after that
// activity's start callbacks have run, as the library does, and ON_STOP when the last started
// activity stops.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static ProcessLifecycleOwner instance;
    private final Application application;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private int startedCount = 0;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            if (startedCount > 0) {
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return startedCount > 0 ? State.STARTED : State.CREATED;
        }
    };

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ProcessLifecycleOwner get() {
        Application current;
        try {
            // No manifest provider is created under Robolectric, so the Application is looked up.
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No current Application", e);
        }
        if (instance == null || instance.application != current) {
            instance = new ProcessLifecycleOwner(current);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void dispatch(Lifecycle.Event event) {
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(this, event);
        }
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        if (startedCount++ == 0) dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
