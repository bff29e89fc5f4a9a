package unnamed;

import androidx.lifecycle.LifecycleOwner;
import java.util.HashMap;
import java.util.List;

/**
 * One observer with three behaviours picked by mode: 0 calls the a20 callbacks and then next, 1
 * reacts to ON_START, 2 runs the handlers listed in ClassInfo.
 */
public final class LifecycleObserverWrapper implements xu0 {
    public final int mode;
    public final Object target;
    public final Object callbacks;

    public LifecycleObserverWrapper(HostOwner target) {
        super();

        this.mode = 2;

        this.target = target;

        ClassRegistry registry = ClassRegistry.c;
        Class cls = target.getClass();
        // ClassInfo is cached per class in the registry; registry.a builds it only on a cache
        // miss.
        ClassInfo cached = (ClassInfo) registry.a.get(cls);
        Object info;
        if (cached == null) {
            info = registry.a(cls, null);
        } else {
            info = cached;
        }

        this.callbacks = info;
    }

    public LifecycleObserverWrapper(a20 object, xu0 next) {
        super();

        this.mode = 0;

        object.getClass();

        this.target = object;
        this.callbacks = next;
    }

    public LifecycleObserverWrapper(Engine engine, ObserverRegistry registry) {
        super();

        this.mode = 1;

        this.target = registry;
        this.callbacks = engine;
    }

    @Override
    public final void m(LifecycleOwner source, su0 event) {
        switch (mode) {
            case 0:
                a20 object = (a20)this.target;
                switch (event) {
                    case ON_CREATE:
                        object.getClass();
                        break;
                    case ON_START:
                        object.e(source);
                        break;
                    case ON_RESUME:
                        object.k(source);
                        break;
                    case ON_PAUSE:
                        object.getClass();
                        break;
                    case ON_STOP:
                        object.b(source);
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
                // next is optional and sees each event after the a20 callback; ON_ANY and unknown
                // events have already returned.
                xu0 next = (xu0)this.callbacks;
                if (next != null) {
                    next.m(source, event);
                }
                break;
            case 1:
                // Only ON_START acts: the wrapper passes itself to regist.f and then calls
                // engine.z.
                if (event == su0.ON_START) {
                    ObserverRegistry regist = ((ObserverRegistry)this.target);
                    regist.f(this);
                    Engine engine = (Engine)this.callbacks;
                    engine.z();
                }
                break;
            default:
                ClassInfo info = (ClassInfo)this.callbacks;
                HashMap handlers = info.a;
                // Handlers for the specific event run before those registered for ON_ANY.
                ClassInfo.a((List)handlers.get(event), source, event, this.target);
                ClassInfo.a((List)handlers.get(su0.ON_ANY), source, event, this.target);
                break;
        }
    }
}
