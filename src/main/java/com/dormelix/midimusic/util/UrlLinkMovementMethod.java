/*
 * A TextView movement method, shared as one instance, that opens URL spans in CommonWebActivity.
 * On press it selects the span under the finger; on release over a span it starts
 * CommonWebActivity with that span's URL. Touches that hit no link clear the selection, and
 * LinkMovementMethod then handles them.
 */
package com.dormelix.midimusic.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dormelix.midimusic.ui.web.CommonWebActivity;

public class UrlLinkMovementMethod extends LinkMovementMethod {
    private static UrlLinkMovementMethod instance;

    private UrlLinkMovementMethod() {

    }

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new UrlLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved from view space to layout space by removing padding and
            // adding scroll. A tap at x=50 with left padding 10 and scrollX 0 lands at layout
            // x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Gets the spans covering the touched offset; only the first one is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    String url_string = link[0].getURL();
                    CommonWebActivity.start(widget.getContext(), url_string);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consuming the event keeps LinkMovementMethod from handling the same link as
                // well.
                return true;
            } else {

                Selection.removeSelection(buffer);
            }
        }

        // Moves, cancels and touches that hit no link reach the default handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
