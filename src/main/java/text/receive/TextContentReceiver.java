package text.receive;

import content.ContentInfoParams;
import content.ContentInfoWrapper;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

// Inserts received clip content into the editable text of a TextView
public final class TextContentReceiver {
    // Replaces the selection with the first item and appends the others on new lines; returns null once consumed
    public static ContentInfoWrapper receiveContent(View view, ContentInfoWrapper contentInfo) {

        // Level 3 is Log.DEBUG, so the content is only turned into a string when debug logging is
        // on for the tag.
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + contentInfo);
        }

        if (contentInfo.params.getSource() == 2) {
            // Source 2 is handed back unhandled
            return contentInfo;
        }

        ContentInfoParams parms = contentInfo.params; // original input
        ClipData clip = parms.getClip();
        int flags = parms.getFlags();

        TextView txtVw = (TextView) view;
        Editable text = (Editable) txtVw.getText();
        Context ctx = txtVw.getContext();
        boolean hasReplaced = false;

        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);

            CharSequence content;
            // Flag bit 1 asks for plain text. Spanned results become a String so no styling is
            // inserted.
            if ((flags & 1) != 0) {
                content = item.coerceToText(ctx);
                content = (content instanceof Spanned) ? content.toString() : content;
            } else {
                content = item.coerceToStyledText(ctx);
            }

            // Items that give no text are skipped. If the first item gives none, the next item
            // with text does the replace.
            if (content != null) {
                if (!hasReplaced) {
                    // The first item replaces the current selection
                    int selStart = Selection.getSelectionStart(text);
                    int selEnd = Selection.getSelectionEnd(text);
                    // Offsets are -1 when there is no selection, and clamping makes such content
                    // go at the start. Ordering them lets a backwards selection replace the same
                    // range.
                    int min = Math.max(0, Math.min(selStart, selEnd));
                    int max = Math.max(0, Math.max(selStart, selEnd));
                    // The cursor goes to the end first so that after the replace it sits where
                    // later items are inserted.
                    Selection.setSelection(text, max);
                    text.replace(min, max, content);
                    hasReplaced = true;
                } else {
                    // Later items are inserted on a new line
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), content);
                }
            }
        }

        // Null is returned even when no item gave text.
        return null;
    }
}
