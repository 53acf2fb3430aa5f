// Stand-in for the ScratchView library (no registry serves it): a grey cover over what lies beneath, cleared
// along the finger's path; the cleared fraction is reported while the finger moves, until reveal().
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    // the cover is a grid of CELLS x CELLS cells, each cleared or not
    private static final int CELLS = 20;
    /**
     * Unlike the library, which erases the pixels of an overlay bitmap, this stub tracks the cover
     * as cells, and a cell clears whole once the brush circle reaches its centre. The reported
     * fraction therefore moves in steps of 1/400; for example, 100 cleared cells report 0.25.
     */
    private final boolean[] cleared = new boolean[CELLS * CELLS];
    private final Paint coverPaint = new Paint();
    private IRevealListener revealListener;
    private boolean revealed;
    private float lastX;
    private float lastY;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.parseColor("#9E9E9E"));
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    public void reveal() {
        if (revealed) return;
        revealed = true;
        Arrays.fill(cleared, true);
        invalidate();
        if (revealListener != null) revealListener.onRevealed(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            ClearAround(lastX, lastY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (int h = 0; h < event.getHistorySize(); h++) ScratchTo(event.getHistoricalX(h), event.getHistoricalY(h));
            ScratchTo(event.getX(), event.getY());
            int count = 0;
            for (boolean cell : cleared) if (cell) count++;
            if (revealListener != null) revealListener.onRevealPercentChangedListener(this, (float) count / cleared.length);
        }
        invalidate();
        return true;
    }

    private float BrushRadius() {
        return Math.min(getWidth(), getHeight()) / 6f;
    }

    // clears along the line from the last point of the finger
    private void ScratchTo(float x, float y) {
        int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (BrushRadius() / 2)) + 1;
        for (int s = 1; s <= steps; s++) ClearAround(lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps);
        lastX = x;
        lastY = y;
    }

    private void ClearAround(float x, float y) {
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        float radius = BrushRadius();
        for (int i = 0; i < cleared.length; i++) {
            float cx = (i % CELLS + 0.5f) * cellWidth;
            float cy = (i / CELLS + 0.5f) * cellHeight;
            if (Math.hypot(cx - x, cy - y) <= radius) cleared[i] = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int i = 0; i < cleared.length; i++) {
            if (cleared[i]) continue;
            float left = i % CELLS * cellWidth;
            float top = i / CELLS * cellHeight;
            canvas.drawRect(left, top, left + cellWidth + 1, top + cellHeight + 1, coverPaint);
        }
    }
}
