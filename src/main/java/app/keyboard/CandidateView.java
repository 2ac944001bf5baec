/*
 * Draws a horizontal strip of word suggestions for the soft keyboard and turns taps on it into
 * picks. Words arrive through setSuggestions, and setService must register the keyboard before any
 * tap, because a pick calls its pickCompletion with the word's index. Slot widths come from
 * wordWidth, which onDraw and indexAt both use, so drawing and hit testing agree on where each
 * word sits.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.Melrivex.Rtkeybrd.MainSftKeybrd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import java.util.ArrayList;
import java.util.List;

public final class CandidateView extends View {
    public static final ArrayList sharedList = new ArrayList();
    public int highlightedIndex = -1;
    public GestureDetector mGestureDetector;
    public Paint mPaint;
    public boolean mScrolled;
    public int mSelectedIndex = -1;
    public Drawable mSelectionHighlight;
    public MainSftKeybrd mService;
    /**
     * Index of the word under the finger since ACTION_DOWN, or -1; onDraw highlights it, and
     * ACTION_UP or a move above the view picks it.
     */
    public int mTouchedIndex;
    public int mVerticalPadding;
    public ArrayList<String> suggestions;
    public int mColorNormal;

    public List<String> getSuggestions() {
        return suggestions;
    }

    public final int computeHorizontalScrollRange() {
        return  0;
    }

    public CandidateView(Context context) {
        super(context);
        mSelectionHighlight = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        mSelectionHighlight.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused,
                android.R.attr.state_window_focused, android.R.attr.state_pressed});
        Resources resources = context.getResources();
        setBackgroundColor(resources.getColor(R.color.candidate_background));
        mColorNormal = resources.getColor(R.color.candidate_normal);
        resources.getColor(R.color.candidate_recommended);
        resources.getColor(R.color.candidate_secondary_recommended);
        resources.getColor(R.color.candidate_other);
        mVerticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        mPaint = new Paint();
        mPaint.setColor(mColorNormal);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        mPaint.setStrokeWidth(0.0f);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // Marks the gesture as a drag so ACTION_UP won't pick, then clamps scrollX to [0,
            // range - width]; with the range of 0 returned above and a positive width, the min is
            // negative and the max pins scrollX to 0.
            public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrolled = true;
                float targetX = distanceX + getScrollX();
                int range = computeHorizontalScrollRange();
                int clampedX = (int) Math.max(0.0f, Math.min(targetX, range - getWidth()));
                scrollTo(clampedX, getScrollY());
                invalidate();
                return true;
            }
        });
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void setService(MainSftKeybrd keyboard) {
        this.mService = keyboard;
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect drawingRect = new Rect();
        mSelectionHighlight.getPadding(drawingRect);
        // Height fits one text line plus padding; e.g. text size 20, vertical padding 4 and
        // highlight padding 2 top and 2 bottom give 28 pixels, while width asks for 50 subject to
        // the spec.
        setMeasuredDimension(resolveSize(50, widthMeasureSpec), resolveSize((int) (this.mPaint.getTextSize() + (this.mVerticalPadding + drawingRect.top) + drawingRect.bottom), heightMeasureSpec));
    }

    public final void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }
        if (canvas == null || suggestions == null) {
            return;
        }
        // Words stand left to right, each in a slot of its width plus X_GAP on both sides; the
        // touched one gets the highlight behind it.
        Rect padding = new Rect();
        mSelectionHighlight.getPadding(padding);
        int height = getHeight();
        // Centers the text box, then subtracts the negative ascent to get the baseline; e.g.
        // height 40, text size 20 and ascent -18 give 10 + 18 = 28.
        float y = ((height - mPaint.getTextSize()) / 2) - mPaint.ascent();
        int x = 0;
        for (int i = 0; i < suggestions.size(); i++) {
            int wordWidth = wordWidth(i);
            if (i == mTouchedIndex) {
                mSelectionHighlight.setBounds(x, padding.top, x + wordWidth, height);
                mSelectionHighlight.draw(canvas);
            }
            canvas.drawText(suggestions.get(i), x + X_GAP, y, mPaint);
            x += wordWidth;
        }
    }

    public static final int X_GAP = 10;

    public final int wordWidth(int i) {
        // Slot width is the measured text plus X_GAP on each side, so a word measuring 30 pixels
        // gets 50.
        return (int) mPaint.measureText(suggestions.get(i)) + X_GAP * 2;
    }

    // The index of the word under x, or -1 past the last word.
    public final int indexAt(int x) {
        // Slot edges add up word by word: with widths 50 and 70, x = 60 passes 50 and falls under
        // 120, giving index 1, while x = 130 gives -1.
        int left = 0;
        for (int i = 0; suggestions != null && i < suggestions.size(); i++) {
            left += wordWidth(i);
            if (x < left) {
                return i;
            }
        }
        return -1;
    }

    public void setSuggestions(List<String> words) {
        // Copies the words so later changes to the caller's list don't alter the strip; null makes
        // onDraw draw nothing.
        suggestions = words == null ? null : new ArrayList<>(words);
        // Drops the touch state of the old list so a pending ACTION_UP can't pick a stale index.
        mTouchedIndex = -1;
        scrollTo(0, 0);
        invalidate();
    }

    public void clear() {
        setSuggestions(null);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector sees every event first; when it reports the event handled, as onScroll
        // does, the tap logic below is skipped.
        if (this.mGestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            mScrolled = false;
            // Adds the scroll offset so the hit test works in content coordinates, like onDraw's
            // slots.
            mTouchedIndex = indexAt(x + getScrollX());
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            if (!mScrolled) {
                if (this.mTouchedIndex >= 0) {
                    mService.pickCompletion(this.mTouchedIndex);
                }
            }
            mTouchedIndex = -1;
            invalidate();
            requestLayout();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moving above the view picks the touched suggestion
            if (y <= 0) {
                if (this.mTouchedIndex >= 0) {
                    mService.pickCompletion(this.mTouchedIndex);
                    // Clearing the index keeps the following ACTION_UP from picking the same word
                    // a second time.
                    mTouchedIndex = -1;
                }
            }
            invalidate();
        }
        return true;
    }
}
