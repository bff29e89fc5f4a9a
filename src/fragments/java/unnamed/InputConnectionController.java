/*
 * Bridges a text field to the Android input method manager. Start, stop, show and hide calls are
 * queued in pendingRequests, and a ScheduledRequest is handed to a Choreographer-backed
 * FrameScheduler only while pendingTask is null. A burst of calls therefore shares one scheduled
 * task. updateState copies each new value to every live InputSession, which is held by weak
 * reference, and then either restarts input or reports the selection and extracted text to the
 * input method. Layout and cursor data for the input method are kept in CursorAnchorInfoController
 * and read and written under its lock.
 */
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
    /**
     * Weak references to InputSession objects; entries whose session has been collected are
     * skipped by the loops in updateState.
     */
    public final ArrayList sessions;
    public final CursorAnchorInfoController cursorAnchorInfoController;
    public final FrameScheduler inputCommandProcessorExecutor;
    /**
     * Commands added by sendInputCommand wait here for the scheduled task; the backing array
     * starts with room for 16.
     */
    public final NodeStack pendingRequests;
    /**
     * Non-null once a processing task has been posted; while it is set, new commands only join the
     * queue.
     */
    public ScheduledRequest pendingTask;
    public TextFieldValue textFieldValue;
    public ImeOptions imeOptions;
    public Callback onEditCommand;
    public Callback onImeAction;
    public final LazyValue baseInputConnectionLazy;
    public final InputMethodManagerImpl inputMethodManager;
    /**
     * Last rect passed to notifyFocusedRect, converted to integer edges; stopInput sets it back to
     * null.
     */
    public Rect focusedRect;
    public boolean started;

    public InputConnectionController(View view, ComposeViewHost host) {
        InputMethodManagerImpl inputMethodManager = new InputMethodManagerImpl(view);
        Choreographer choreographer = Choreographer.getInstance();
        FrameScheduler scheduler = new FrameScheduler(choreographer);

        this.view = view;
        this.inputMethodManager = inputMethodManager;
        inputCommandProcessorExecutor = scheduler;
        onEditCommand = ImeDefaults.EMPTY_EDIT_COMMAND;
        onImeAction = ImeDefaults.EMPTY_IME_ACTION;
        // Starts with empty text and an empty selection until startInput supplies a value.
        textFieldValue = new TextFieldValue(4, TextRange.EMPTY, "");
        imeOptions = ImeOptions.DEFAULT;
        sessions = new ArrayList();
        baseInputConnectionLazy = ArrangementUtils.lazy(new ServiceSupplier(14, this));
        cursorAnchorInfoController = new CursorAnchorInfoController(host, inputMethodManager);
        pendingRequests = new NodeStack(new TextInputCommand[16]);
    }

    /**
     * Values are always stored under the controller's lock. They are sent at once only when an
     * immediate request is pending or monitoring is on; otherwise they wait for the next update.
     */
    @Override
    public final void updateTextLayoutResult(TextFieldValue textFieldValue, OffsetMapping offsetMapping, TextLayoutResult textLayoutResult, Callback textFieldToRootTransform, Bounds innerTextFieldBounds, Bounds decorationBoxBounds) {
        CursorAnchorInfoController controller = cursorAnchorInfoController;
        synchronized (controller.lock) {
            controller.textFieldValue = textFieldValue;
            controller.offsetMapping = offsetMapping;
            controller.textLayoutResult = textLayoutResult;
            controller.textFieldToRootTransform = textFieldToRootTransform;
            controller.innerTextFieldBounds = innerTextFieldBounds;
            controller.decorationBoxBounds = decorationBoxBounds;
            if (controller.hasPendingImmediateRequest || controller.monitorEnabled) {
                controller.updateCursorAnchorInfo();
            }
        }
    }

    @Override
    public final void startInput(TextFieldValue value, ImeOptions options, Callback onEditCommand, Callback onImeAction) {
        // The value, options and callbacks are stored before StartInput is queued; the queued
        // command carries only its type.
        started = true;
        textFieldValue = value;
        imeOptions = options;
        this.onEditCommand = onEditCommand;
        this.onImeAction = onImeAction;
        sendInputCommand(TextInputCommand.StartInput);
    }

    @Override
    public final void startInput() {
        // Queues StartInput again with the state and callbacks that are already stored, changing
        // no field.
        sendInputCommand(TextInputCommand.StartInput);
    }

    @Override
    public final void updateState(TextFieldValue oldValue, TextFieldValue newValue) {
        // Compared against the stored value before it is overwritten below. It is true when either
        // the selection range or the composition differs; for example, a stored selection 2..2 and
        // a new one 3..3 give true even when the text is the same.
        boolean selectionChanged = !TextRange.rangeEquals(textFieldValue.selection, newValue.selection) ||
                !Equality.areEqual(textFieldValue.composition, newValue.composition);

        textFieldValue = newValue;

        // Every live session receives the new state here, active or not; the later loop only
        // touches active sessions.
        int size = sessions.size();
        for (int i = 0; i < size; i++) {
            InputSession session = (InputSession) ((WeakReference) sessions.get(i)).get();
            if (session != null) {
                session.state = newValue;
            }
        }

        // Clears the values stored by updateTextLayoutResult under the same lock, so a later update
        // cannot resend state from before this change.
        CursorAnchorInfoController controller = cursorAnchorInfoController;
        synchronized (controller.lock) {
            controller.textFieldValue = null;
            controller.offsetMapping = null;
            controller.textLayoutResult = null;
            controller.textFieldToRootTransform = ActionDefaults.NO_ACTION;
            controller.innerTextFieldBounds = null;
            controller.decorationBoxBounds = null;
        }

        // When old and new values are equal, the input method only needs a selection update, and
        // only if selection or composition moved relative to the previously stored value.
        if (Equality.areEqual(oldValue, newValue)) {
            if (selectionChanged) {
                InputMethodManagerImpl holder = inputMethodManager;
                int start = TextRange.startOf(textFieldValue.selection);
                int end = TextRange.endOf(textFieldValue.selection);
                TextRange composition = textFieldValue.composition;
                // A value of -1 for both candidate ends tells the input method that there is no
                // composing region.
                int candStart = composition != null ? TextRange.startOf(composition.packed) : -1;
                int candEnd = composition != null ? TextRange.endOf(composition.packed) : -1;
                ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).updateSelection((View) holder.view, start, end, candStart, candEnd);
            }
        } else {
            // Input restarts when the text differs, or when the selection is unchanged but the
            // composition changed; a null old value never restarts. Example: both values select
            // 5..5 and the composition goes from 0..5 to null, so input restarts.
            boolean shouldRestart = oldValue != null && (!Equality.areEqual(oldValue.annotated.text, newValue.annotated.text) ||
                    (TextRange.rangeEquals(oldValue.selection, newValue.selection) && !Equality.areEqual(oldValue.composition, newValue.composition)));

            if (shouldRestart) {
                InputMethodManagerImpl holder = inputMethodManager;
                ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).restartInput((View) holder.view);
                // After a restart, no per-session updates are sent in this call.
                return;
            }

            // Otherwise only active sessions are updated: they get the value, extracted text if
            // they monitor it, and a selection update.
            int count = sessions.size();
            for (int i = 0; i < count; i++) {
                InputSession session = (InputSession) ((WeakReference) sessions.get(i)).get();
                if (session != null) {
                    TextFieldValue value = textFieldValue;
                    InputMethodManagerImpl holder = inputMethodManager;
                    if (session.active) {
                        session.state = value;
                        if (session.extractedTextMonitorMode) {
                            // The token that the session received when it requested extracted text
                            // is passed back with each update.
                            int token = session.extractedTextRequestToken;
                            ExtractedText extractedText = ComposeUtils.toExtractedText(value);
                            ((InputMethodManager) ((LazyValue) holder.inputMethodManagerLazy).getValue()).updateExtractedText((View) holder.view, token, extractedText);
                        }
                        TextRange composition = value.composition;
                        long selection = value.selection;
                        int candStart = composition != null ? TextRange.startOf(composition.packed) : -1;
                        int candEnd = composition != null ? TextRange.endOf(composition.packed) : -1;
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
        sendInputCommand(TextInputCommand.ShowKeyboard);
    }

    @Override
    public final void hideSoftwareKeyboard() {
        sendInputCommand(TextInputCommand.HideKeyboard);
    }

    /**
     * Handlers and focusedRect are reset before the stop request is queued, so nothing queued later
     * sees the old callbacks.
     */
    @Override
    public final void stopInput() {
        started = false;
        onEditCommand = ImeDefaults.NO_EDIT_COMMAND;
        onImeAction = ImeDefaults.NO_IME_ACTION;
        focusedRect = null;
        sendInputCommand(TextInputCommand.StopInput);
    }

    @Override
    public final void notifyFocusedRect(Bounds rect) {
        // Each float edge is converted with NumberUtils.roundToInt to build the Android Rect.
        focusedRect = new Rect(
                NumberUtils.roundToInt(rect.left),
                NumberUtils.roundToInt(rect.top),
                NumberUtils.roundToInt(rect.right),
                NumberUtils.roundToInt(rect.bottom)
        );

        // The view asks to bring the rect on screen only when no session exists; it passes a copy
        // of focusedRect.
        if (sessions.isEmpty()) {
            Rect currentRect = focusedRect;
            if (currentRect != null) {
                Rect safeRect = new Rect(currentRect);
                view.requestRectangleOnScreen(safeRect);
            }
        }
    }

    /**
     * Every command is queued. A new ScheduledRequest goes to the frame scheduler only when none
     * is pending, and pendingTask records it so that later calls do not post a second task.
     */
    public final void sendInputCommand(TextInputCommand request) {
        pendingRequests.add(request);
        if (pendingTask == null) {
            ScheduledRequest task = new ScheduledRequest(12, this);
            inputCommandProcessorExecutor.execute(task);
            pendingTask = task;
        }
    }
}
