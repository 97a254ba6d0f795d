package com.bralevo.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A marquee TextView: after init and startScroll its text moves from the right edge to the left
 * until it has left the view, then starts again. init measures the current text, so call it
 * again after setText.
 */
public class MyText extends TextView {

    /** The text measured by init; null until init is called, and then the view draws as usual. */
    private String text;
    /**
     * Pixel width of text at the paint's size when init ran. It goes stale if the text size
     * changes afterwards.
     */
    private float textLength;
    /** Used as the view width while the view is not laid out yet. */
    private float screenWidth;
    /** How far the text has moved from the right edge, in pixels. */
    private float offset;
    /**
     * Pixels moved per frame: one dp, e.g. 3 px at density 3.
     */
    private float speed;
    /**
     * Set by startScroll and never cleared here, so once started the text keeps moving.
     */
    private boolean isStarting;

    public MyText(Context context) {
        super(context);
    }

    public MyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(WindowManager windowManager) {
        text = getText() == null ? "" : getText().toString();
        textLength = getPaint().measureText(text);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        speed = getResources().getDisplayMetrics().density;
        offset = 0;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            super.onDraw(canvas);
            return;
        }
        // Before layout getWidth() is 0, so the display width from init stands in.
        float viewWidth = getWidth() > 0 ? getWidth() : screenWidth;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this puts the baseline where the glyph box is centred vertically
        // in the view.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, viewWidth - offset, y, paint);
        if (isStarting) {
            offset += speed;
            // Restarts once the text's right end has passed the left edge. For example, with a 300
            // px view and 200 px of text, it restarts after offset 500.
            if (offset > viewWidth + textLength) {
                offset = 0;
            }
            // Requesting another draw every frame is what keeps the text moving.
            invalidate();
        }
    }
}
