package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.velvolio.vpn.MediaVpnService;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * One callable whose behaviour is chosen by kind; first and second hold the values that branch
 * needs and are cast per case, so a kind paired with the wrong objects fails with
 * ClassCastException.
 */
public final class ActionHandler implements CoroutineFunction1 {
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
        boolean handled = true;
        switch (this.kind) {
            case 0: {
                Future future = (Future) this.second;
                // The handle is disposed before the future is cancelled; either may be null and is
                // then skipped.
                Disposable handle = (Disposable) ((AtomicReference) this.first).get();
                if (handle != null) {
                    handle.dispose();
                }
                if (future != null) {
                    future.cancel(true);
                }
                // Removing a cancelled Runnable future from the executor keeps it out of the
                // queue; purge then drops any other cancelled entries.
                if (future instanceof Runnable) {
                    BetaBackend.executor.remove((Runnable) future);
                }
                BetaBackend.executor.purge();
                return UnitValue.INSTANCE;
            }
            case 1: {
                Function0 callback = (Function0) this.first;
                // The callback runs before close, and each step swallows its own failure so close
                // is still attempted.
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
                return UnitValue.INSTANCE;
            }
            case 2: {
                KeyEvent event = ((KeyEventWrapper) arg).nativeEvent;
                // key code 4 is the back key
                if (((TextFieldState) this.first).getHandleState() == SelectionMode.Selection
                        && event.getKeyCode() == 4 && Helpers.getKeyEventType(event) == 1) {
                    ((SelectionAction) this.second).invoke(null);
                } else {
                    // Returning false lets other handlers see the event.
                    handled = false;
                }
                return handled;
            }
            case 3: {
                InvalidSet invalid = (InvalidSet) arg;
                long id;
                // Ids are taken under the shared lock so concurrent snapshots never get the same
                // id.
                synchronized (SnapshotRegistry.lock) {
                    id = SnapshotRegistry.nextId++;
                }
                CoroutineFunction1 readObserver = (CoroutineFunction1) this.first;
                CoroutineFunction1 writeObserver = (CoroutineFunction1) this.second;
                return new ObservedSnapshot(id, invalid, readObserver, writeObserver);
            }
            case 4: {
                ListenerRegistry registry = (ListenerRegistry) this.first;
                Object lock = registry.lock;
                Listener listener = (Listener) this.second;
                // Only the first equal listener is removed; removing one that is absent changes
                // nothing.
                synchronized (lock) {
                    ((ArrayList) registry.listeners).remove(listener);
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                CoroutineScope scope = ((MediaVpnService) this.first).scope;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                Helpers.launch(scope, ExecutionContexts.BACKGROUND, null, new ConnectionTask((HttpsURLConnection) this.second, null, 2), 2);
                return UnitValue.INSTANCE;
            }
            case 6: {
                KeyEvent event = ((KeyEventWrapper) arg).nativeEvent;
                FocusController focus = (FocusController) this.first;
                InputDevice device = event.getDevice();
                // only physical D-pad key-down events move the focus
                if (device != null && device.supportsSource(513)
                        && (!device.isVirtual() && (Helpers.getKeyEventType(event) == 2 && event.getSource() != 257))) {
                    // Each arrow key code maps to one moveFocus direction argument, and handled
                    // takes its result.
                    if (KeyMatcher.matches(19, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(5);
                    } else if (KeyMatcher.matches(20, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(6);
                    } else if (KeyMatcher.matches(21, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(3);
                    } else if (KeyMatcher.matches(22, event)) {
                        handled = ((DefaultFocusController) focus).moveFocus(4);
                    } else if (KeyMatcher.matches(23, event)) {
                        // The center key counts as handled even when there is no keyboard
                        // controller.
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
                // A missing start box passes null as the first value to combine.
                PropertyWriter.write(receiver, ValueUtils.combine(start != null ? start.value : null, ((ValueBox) this.second).value));
                return UnitValue.INSTANCE;
            }
            case 8: {
                int index = ((Number) arg).intValue();
                // The index is not range-checked; an out-of-range value throws
                // IndexOutOfBoundsException.
                return ((ItemMapper) this.first).invoke(((ArrayList) this.second).get(index));
            }
            case 9: {
                int index = ((Number) arg).intValue();
                return ((ItemMapper) this.first).invoke(((List) this.second).get(index));
            }
            default: {
                // Any kind above 9 lands here.
                Throwable cause = (Throwable) arg;
                if (cause instanceof StopException) {
                    WorkState state = (WorkState) this.first;
                    int reason = ((StopException) cause).reason;
                    // The reason is recorded only while stopReason still holds -256, so the first
                    // stop wins and later ones are ignored.
                    state.stopReason.compareAndSet(-256, reason);
                }
                ((ResultFuture) this.second).cancel(false);
                return UnitValue.INSTANCE;
            }
        }
    }
}
