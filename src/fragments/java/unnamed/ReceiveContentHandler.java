/*
 * Inserts content delivered to a TextView from sources other than the input method, such as paste
 * or drag. Each clip item is turned into text. The first item replaces the current selection, and
 * each later item is inserted at the selection end on a new line. Returning null leaves no
 * remaining content for anyone else to handle.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public final class ReceiveContentHandler {

    /**
     * The view must be a TextView. When the content comes from the input method, the payload is
     * returned untouched. Otherwise every item with text is inserted and null is returned.
     */
    public static ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        // The payload is logged only when the ReceiveContent tag is enabled at debug level.
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }

        ContentInfoCompat.Compat content = payload.mCompat;
        if (content.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }

        ClipData clip = content.getClip();
        int flags = content.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();

        boolean isInserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // With FLAG_CONVERT_TO_PLAIN_TEXT, items are coerced to plain text, and spanned results
            // are flattened to a String.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                text = item.coerceToText(context);
                text = (text instanceof Spanned) ? text.toString() : text;
            } else {
                text = item.coerceToStyledText(context);
            }
            // Items that give no text are skipped and do not count as the first insertion.
            if (text != null) {
                if (!isInserted) {
                    int start = Selection.getSelectionStart(editable);
                    int end = Selection.getSelectionEnd(editable);
                    // min and max put the ends in order and clamp them to 0, because Selection
                    // returns -1 when there is no selection. Example: start 7 and end 3 replace
                    // the range 3..7.
                    int startOffset = Math.max(0, Math.min(start, end));
                    int endOffset = Math.max(0, Math.max(start, end));
                    // The selection is collapsed to the end of the range before the replace, and
                    // later items are inserted at the selection end.
                    Selection.setSelection(editable, endOffset);
                    editable.replace(startOffset, endOffset, text);
                    isInserted = true;
                } else {
                    // Each further item gets a newline first; both inserts go at the current
                    // selection end.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }

        return null;
    }
}
