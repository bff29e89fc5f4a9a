/*
 * Implements one Callback whose behaviour in invoke is chosen by kind, with first and second
 * holding the objects each branch casts and uses. The branches do the following: cancel a future
 * and purge the shared executor; run a callback and then close a resource; handle back and D-pad
 * key events; build an observed snapshot with a fresh id; remove a listener; launch a connection
 * task; write a combined value; map a list item by index; or record a stop reason and cancel a
 * future. Key-event branches return whether they consumed the event, and the rest return Unit or
 * the value they built.
 */
package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.work.WorkInfo;

import com.velvolio.vpn.MediaVpnService;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ActionHandler implements Callback {
    /**
     * Values 0 to 9 select a branch, and any other value runs the default stop-handling branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Starts true and is cleared only by the key branches when they decline an event.
        boolean handled = true;
        switch (this.kind) {
            case 0: {
                Future future = (Future) this.second;
                Disposable handle = (Disposable) ((AtomicReference) this.first).get();
                // The handle is disposed before the future is cancelled, and cancel(true) may
                // interrupt a running task.
                if (handle != null) {
                    handle.dispose();
                }
                if (future != null) {
                    future.cancel(true);
                }
                // A future that is also a Runnable is removed from the executor queue so the
                // cancelled task does not stay queued. purge runs in every case.
                if (future instanceof Runnable) {
                    BetaBackend.executor.remove((Runnable) future);
                }
                BetaBackend.executor.purge();
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 callback = (Function0) this.first;
                // Each step has its own try, so a throwing callback still lets the resource close.
                // Failures from either step are swallowed.
                try {
                    callback.invoke();
                } catch (Throwable ignored) {
                    // best-effort cleanup
                }
                Closeable closeable = (Closeable) this.second;
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                    // best-effort cleanup
                }
                return Unit.INSTANCE;
            }
            case 2: {
                KeyEvent event = ((KeyEventWrapper) arg).nativeEvent;
                // The event is consumed only when the handle state is Selection, the key is BACK
                // and the event type is 1. The action then receives null.
                if (((TextFieldState) this.first).getHandleState() == SelectionMode.Selection
                        && event.getKeyCode() == KeyEvent.KEYCODE_BACK && Helpers.getKeyEventType(event) == 1) {
                    ((SelectionAction) this.second).invoke(null);
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                InvalidSet invalid = (InvalidSet) arg;
                long id;
                // nextId is read and incremented under the lock, so concurrent calls never get the
                // same id.
                synchronized (SnapshotRegistry.lock) {
                    id = SnapshotRegistry.nextId++;
                }
                Callback readObserver = (Callback) this.first;
                Callback writeObserver = (Callback) this.second;
                return new ObservedSnapshot(id, invalid, readObserver, writeObserver);
            }
            case 4: {
                ListenerRegistry registry = (ListenerRegistry) this.first;
                Listener listener = (Listener) this.second;
                // Removal happens under the registry lock, which keeps it consistent with other
                // users of that lock.
                synchronized (registry.lock) {
                    registry.listeners.remove(listener);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineScope scope = ((MediaVpnService) this.first).scope;
                // The connection task is launched on the IO dispatcher in the service scope, so
                // invoke returns without waiting for it.
                Helpers.launch(scope, Dispatchers.getIO(), null, new ConnectionTask((HttpsURLConnection) this.second, null, 2), 2);
                return Unit.INSTANCE;
            }
            case 6: {
                KeyEvent event = ((KeyEventWrapper) arg).nativeEvent;
                FocusController focus = (FocusController) this.first;
                InputDevice device = event.getDevice();
                // only physical D-pad key-down events move the focus
                if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD)
                        && (!device.isVirtual() && (Helpers.getKeyEventType(event) == 2 && event.getSource() != InputDevice.SOURCE_KEYBOARD))) {
                    // The directions map to moveFocus codes: up 5, down 6, left 3, right 4. The
                    // result of moveFocus becomes the return value.
                    if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_UP, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(5);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_DOWN, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(6);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_LEFT, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(3);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_RIGHT, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(4);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_CENTER, event)) {
                        // CENTER shows the keyboard when one is set. handled stays true even when
                        // there is no keyboard.
                        KeyboardController keyboard = ((TextFieldState) this.second).keyboardController;
                        if (keyboard != null) {
                            ((DefaultKeyboardController) keyboard).show();
                        }
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                PropertyReceiver receiver = (PropertyReceiver) arg;
                ValueBox start = (ValueBox) this.first;
                // first may be null, in which case combine receives a null start. second is
                // dereferenced unconditionally.
                PropertyWriter.write(receiver, ValueUtils.combine(start != null ? start.value : null, ((ValueBox) this.second).value));
                return Unit.INSTANCE;
            }
            case 8: {
                int index = ((Number) arg).intValue();
                // arg is a Number used as the index, and get throws if it is out of range.
                return ((ItemMapper) this.first).invoke(((ArrayList) this.second).get(index));
            }
            case 9: {
                int index = ((Number) arg).intValue();
                return ((ItemMapper) this.first).invoke(((List) this.second).get(index));
            }
            default: {
                // The future is cancelled with false, so no interrupt is sent, whether or not the
                // cause is a StopException.
                Throwable cause = (Throwable) arg;
                if (cause instanceof StopException) {
                    WorkState state = (WorkState) this.first;
                    int reason = ((StopException) cause).reason;
                    // The reason is recorded only while stopReason still holds
                    // STOP_REASON_NOT_STOPPED, so the first stop wins and later ones are ignored.
                    state.stopReason.compareAndSet(WorkInfo.STOP_REASON_NOT_STOPPED, reason);
                }
                ((ResultFuture) this.second).cancel(false);
                return Unit.INSTANCE;
            }
        }
    }
}
