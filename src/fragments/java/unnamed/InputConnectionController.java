package unnamed;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class InputConnectionController implements TextInputService {
    public final View view;
    public final ArrayList sessions;
    public final InputState inputState;
    public final FrameScheduler throttle;
    public final NodeStack pendingRequests;
    public ScheduledRequest pendingTask;
    public TextFieldValue textFieldValue;
    public ImeOptions imeOptions;
    public Callback onEditCommand;
    public Callback onImeAction;
    public final LazyValue inputMethodManagerLazy;
    public final CacheHolder inputMethodBridge;
    public Rect cursorRect;
    public boolean started;

    public InputConnectionController(View view, ComposeViewHost host) {
        CacheHolder cacheHolder = new CacheHolder(view);
        Choreographer choreographer = Choreographer.getInstance();
        FrameScheduler scheduler = new FrameScheduler(choreographer);

        this.view = view;
        inputMethodBridge = cacheHolder;
        throttle = scheduler;
        onEditCommand = ImeDefaults.EMPTY_EDIT_COMMAND;
        onImeAction = ImeDefaults.EMPTY_IME_ACTION;
        // Until startInput supplies a value, the field holds an empty text with an empty
        // selection.
        textFieldValue = new TextFieldValue(4, TextRange.EMPTY, "");
        imeOptions = ImeOptions.DEFAULT;
        sessions = new ArrayList();
        inputMethodManagerLazy = ArrangementUtils.lazy(new ServiceSupplier(14, this));
        inputState = new InputState(host, cacheHolder);
        pendingRequests = new NodeStack(new InputRequest[16]);
    }

    /**
     * Values are always stored under state.lock. They are flushed at once only when attached or
     * ready; otherwise they wait for the next flush.
     */
    @Override
    public final void updateState(TextFieldValue value, ImeConfig config, SpacingProvider selection, ImeAction action, Bounds bounds, Bounds focusedRect) {
        InputState state = inputState;
        synchronized (state.lock) {
            state.value = value;
            state.config = config;
            state.spacing = selection;
            state.action = action;
            state.cursor = bounds;
            state.bounds = focusedRect;
            if (state.attached || state.ready) {
                state.flush();
            }
        }
    }

    @Override
    public final void startInput(TextFieldValue value, ImeOptions options, Handler2 onEditCommand, ImeActionHandler onImeAction) {
        started = true;
        textFieldValue = value;
        imeOptions = options;
        this.onEditCommand = onEditCommand;
        this.onImeAction = onImeAction;
        // Not run here. The request is queued and handled by the frame-scheduled task.
        scheduleRequest(InputRequest.StartInput);
    }

    @Override
    public final void restartInput() {
        scheduleRequest(InputRequest.StartInput);
    }

    @Override
    public final void notifyStateChanged(TextFieldValue oldValue, TextFieldValue newValue) {
        // Must be computed before textFieldValue is overwritten below, because it compares the old
        // selection and composition with the new ones.
        boolean selectionChanged = !TextRange.rangeEquals(textFieldValue.selection, newValue.selection) ||
                !Equality.areEqual(textFieldValue.composition, newValue.composition);

        textFieldValue = newValue;

        // Sessions are held weakly. Collected ones yield null and are skipped.
        int size = sessions.size();
        for (int i = 0; i < size; i++) {
            InputSession session = (InputSession) ((WeakReference) sessions.get(i)).get();
            if (session != null) {
                session.state = newValue;
            }
        }

        // Clears the values stored by updateState under the same lock, so a later flush cannot
        // resend state from before this change.
        InputState state = inputState;
        synchronized (state.lock) {
            state.value = null;
            state.config = null;
            state.spacing = null;
            state.action = ActionDefaults.NO_ACTION;
            state.cursor = null;
            state.bounds = null;
        }

        // Equal values with a moved selection or composition only need a selection update to the
        // IME, without a restart.
        if (Equality.areEqual(oldValue, newValue)) {
            if (selectionChanged) {
                CacheHolder holder = inputMethodBridge;
                int start = TextRange.startOf(textFieldValue.selection);
                int end = TextRange.endOf(textFieldValue.selection);
                TextRange composition = textFieldValue.composition;
                // -1 tells updateSelection that there is no composing region.
                int candStart = composition != null ? TextRange.startOf(composition.packed) : -1;
                TextRange composition2 = textFieldValue.composition;
                int candEnd = composition2 != null ? TextRange.endOf(composition2.packed) : -1;
                ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).updateSelection((View) holder.view, start, end, candStart, candEnd);
            }
        } else {
            // Requires a restart when the text differs, or when the composition changed while the
            // selection stayed the same. A null oldValue never forces a restart.
            boolean shouldRestart = oldValue != null && (!Equality.areEqual(oldValue.annotated.text, newValue.annotated.text) ||
                    (TextRange.rangeEquals(oldValue.selection, newValue.selection) && !Equality.areEqual(oldValue.composition, newValue.composition)));

            if (shouldRestart) {
                CacheHolder holder = inputMethodBridge;
                ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).restartInput((View) holder.view);
                // After a restart, sessions are not updated here.
                return;
            }

            int count = sessions.size();
            for (int i = 0; i < count; i++) {
                InputSession session = (InputSession) ((WeakReference) sessions.get(i)).get();
                if (session != null) {
                    TextFieldValue value = textFieldValue;
                    CacheHolder holder = inputMethodBridge;
                    // Only active sessions are pushed new state and selection.
                    if (session.active) {
                        session.state = value;
                        // Extracted text is sent only to sessions that asked to monitor it, using
                        // that session's request token.
                        if (session.extractedTextMonitorMode) {
                            int token = session.extractedTextRequestToken;
                            ExtractedText extractedText = ComposeUtils.toExtractedText(value);
                            ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).updateExtractedText((View) holder.view, token, extractedText);
                        }
                        TextRange composition = value.composition;
                        long selection = value.selection;
                        int candStart = composition != null ? TextRange.startOf(composition.packed) : -1;
                        TextRange composition2 = value.composition;
                        int candEnd = composition2 != null ? TextRange.endOf(composition2.packed) : -1;
                        int start = TextRange.startOf(selection);
                        int end = TextRange.endOf(selection);
                        ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).updateSelection((View) holder.view, start, end, candStart, candEnd);
                    }
                }
            }
        }
    }

    @Override
    public final void showSoftwareKeyboard() {
        scheduleRequest(InputRequest.ShowKeyboard);
    }

    @Override
    public final void hideSoftwareKeyboard() {
        scheduleRequest(InputRequest.HideKeyboard);
    }

    /**
     * Handlers and cursorRect are reset before the stop request is queued, so nothing queued later
     * sees the old callbacks.
     */
    @Override
    public final void stopInput() {
        started = false;
        onEditCommand = ImeDefaults.NO_EDIT_COMMAND;
        onImeAction = ImeDefaults.NO_IME_ACTION;
        cursorRect = null;
        scheduleRequest(InputRequest.StopInput);
    }

    @Override
    public final void notifyFocusedRect(Bounds rect) {
        // Float bounds are rounded to whole pixels. For example, left 10.6 becomes 11.
        cursorRect = new Rect(
                NumberUtils.roundToInt(rect.left),
                NumberUtils.roundToInt(rect.top),
                NumberUtils.roundToInt(rect.right),
                NumberUtils.roundToInt(rect.bottom)
        );

        // The view asks to bring the rect on screen only when no session exists; it passes a copy
        // of cursorRect.
        if (sessions.isEmpty()) {
            Rect currentRect = cursorRect;
            if (currentRect != null) {
                Rect safeRect = new Rect(currentRect);
                view.requestRectangleOnScreen(safeRect);
            }
        }
    }

    /**
     * Requests accumulate in order. While pendingTask is non-null, new requests only join the
     * queue and no second task is scheduled.
     */
    public final void scheduleRequest(InputRequest request) {
        pendingRequests.add(request);
        if (pendingTask == null) {
            ScheduledRequest task = new ScheduledRequest(12, this);
            throttle.execute(task);
            pendingTask = task;
        }
    }
}
