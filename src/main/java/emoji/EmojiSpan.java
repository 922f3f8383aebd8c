// Draws one emoji entry in place of the characters it covers: the entry's two chars from the
// holder's store, in the holder's typeface.
package emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public class EmojiSpan extends ReplacementSpan {
    public final EmojiEntry entry;

    public EmojiSpan(EmojiEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
        // Saves the caller's typeface so that measuring with the holder's typeface leaves the
        // paint as it was handed in. draw does the same around its drawing.
        Typeface previous = paint.getTypeface();
        paint.setTypeface((Typeface) entry.repo.helper);
        // metrics is null when the caller wants only the width. Otherwise it receives the ascent
        // and descent of the holder's typeface.
        if (metrics != null) {
            paint.getFontMetricsInt(metrics);
        }
        // Each entry owns two chars of the store: entry index 3 measures chars 6 and 7.
        float width = paint.measureText((char[]) entry.repo.store, entry.index * 2, 2);
        paint.setTypeface(previous);
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Typeface previous = paint.getTypeface();
        paint.setTypeface((Typeface) entry.repo.helper);
        // Draws at baseline y from the store, so start and end of the spanned text play no part.
        canvas.drawText((char[]) entry.repo.store, entry.index * 2, 2, x, y, paint);
        paint.setTypeface(previous);
    }
}
