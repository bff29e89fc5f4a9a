package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.HashMap;
import java.util.List;

/**
 * One observer with three behaviours picked by mode: 0 calls the DefaultLifecycleObserver callbacks
 * and then next, 1 reacts to ON_START, 2 runs the handlers listed in CallbackInfo.
 */
public final class LifecycleObserverWrapper implements LifecycleEventObserver {
    public final int mode;
    public final Object target;
    public final Object callbacks;

    public LifecycleObserverWrapper(Object target) {
        super();

        this.mode = 2;

        this.target = target;

        ClassesInfoCache registry = ClassesInfoCache.sInstance;
        Class cls = target.getClass();
        // CallbackInfo is cached per class in the registry; createInfo builds it only on a cache
        // miss.
        CallbackInfo cached = (CallbackInfo) registry.mCallbackMap.get(cls);
        Object info;
        if (cached == null) {
            info = registry.createInfo(cls, null);
        } else {
            info = cached;
        }

        this.callbacks = info;
    }

    public LifecycleObserverWrapper(DefaultLifecycleObserver object, LifecycleEventObserver next) {
        super();

        this.mode = 0;

        object.getClass();

        this.target = object;
        this.callbacks = next;
    }

    public LifecycleObserverWrapper(SavedStateRegistry registry, Lifecycle lifecycle) {
        super();

        this.mode = 1;

        this.target = lifecycle;
        this.callbacks = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (mode) {
            case 0:
                DefaultLifecycleObserver object = (DefaultLifecycleObserver)this.target;
                switch (event) {
                    case ON_CREATE:
                        object.getClass();
                        break;
                    case ON_START:
                        object.onStart(source);
                        break;
                    case ON_RESUME:
                        object.onResume(source);
                        break;
                    case ON_PAUSE:
                        object.getClass();
                        break;
                    case ON_STOP:
                        object.onStop(source);
                        break;
                    case ON_DESTROY:
                        object.getClass();
                        break;
                    // ON_ANY is not a real event here; it is logged and not passed on to next.
                    case ON_ANY:
                        Logger.i("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Logger.d();
                        return;
                }
                // next is optional and sees each event after the observer's callback; ON_ANY and
                // unknown events have already returned.
                LifecycleEventObserver next = (LifecycleEventObserver)this.callbacks;
                if (next != null) {
                    next.onStateChanged(source, event);
                }
                break;
            case 1:
                // Only ON_START acts: the wrapper removes itself from the lifecycle and then asks
                // the registry to run the recreator on the next recreation.
                if (event == Lifecycle.Event.ON_START) {
                    Lifecycle lifecycle = ((Lifecycle)this.target);
                    lifecycle.removeObserver(this);
                    SavedStateRegistry registry = (SavedStateRegistry)this.callbacks;
                    registry.runOnNextRecreation();
                }
                break;
            default:
                CallbackInfo info = (CallbackInfo)this.callbacks;
                HashMap handlers = info.mEventToHandlers;
                // Handlers for the specific event run before those registered for ON_ANY.
                CallbackInfo.invokeMethodsForEvent((List)handlers.get(event), source, event, this.target);
                CallbackInfo.invokeMethodsForEvent((List)handlers.get(Lifecycle.Event.ON_ANY), source, event, this.target);
                break;
        }
    }
}
