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

/**
 * Horizontal strip of suggestion words; a tap reports the touched index to the service.
 */
public final class CandidateView extends View {
    public static final ArrayList sharedList = new ArrayList();
    public int highlightedIndex = -1;
    public GestureDetector mGestureDetector;
    public Paint mPaint;
    public boolean mScrolled;
    public int mSelectedIndex = -1;
    public Drawable mSelectionHighlight;
    public MainSftKeybrd mService;
    public int mTouchedIndex;
    public int mVerticalPadding;
    public ArrayList<String> suggestions;
    public int mColorNormal;

    public List<String> getSuggestions() {
        return suggestions;
    }

    /**
     * A range of 0 makes onScroll clamp every scroll back to x = 0.
     */
    public final int computeHorizontalScrollRange() {
        return  0;
    }

    public CandidateView(Context context) {
        super(context);
        // The highlight drawable's padding feeds the height computed in onMeasure.
        Drawable drawable = context.getResources().getDrawable(17301602);
        mSelectionHighlight = drawable;
        drawable.setState(new int[]{16842910, 16842908, 16842909, 16842919});
        Resources resources = context.getResources();
        setBackgroundColor(resources.getColor(R.color.candidate_background));
        mColorNormal = resources.getColor(R.color.candidate_normal);
        resources.getColor(R.color.candidate_recommended);
        resources.getColor(R.color.candidate_secondary_recommended);
        resources.getColor(R.color.candidate_other);
        mVerticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        Paint paint = new Paint();
        mPaint = paint;
        paint.setColor(mColorNormal);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        mPaint.setStrokeWidth(0.0f);
        // A scroll gesture sets mScrolled, so the following lift does not pick a suggestion.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                mScrolled = true;
                int scrollX = getScrollX();
                float f3 = f + ((float) scrollX);
                int width = computeHorizontalScrollRange();
                // Clamps the new scroll x to [0, range - width]. For example, range 500, width
                // 300, scrollX 100 and delta 50 give 150.
                int max = (int) Math.max(0.0f, Math.min(f3, (float) (width - getWidth())));
                scrollTo(max, getScrollY());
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

    /**
     * Width asks for 50px within the spec. Height is text size plus vertical padding plus the
     * highlight's top and bottom padding, e.g. 40 + 10 + 4 + 4 = 58.
     */
    public final void onMeasure(int i, int i2) {
        Rect drawingRect = new Rect();
        mSelectionHighlight.getPadding(drawingRect);
        setMeasuredDimension(resolveSize(50, i), resolveSize((int) (this.mPaint.getTextSize() + ((float) (this.mVerticalPadding + drawingRect.top)) + ((float) drawingRect.bottom)), i2));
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
        return (int) mPaint.measureText(suggestions.get(i)) + X_GAP * 2;
    }

    // The index of the word under x, or -1 past the last word.
    public final int indexAt(int x) {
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
        suggestions = words == null ? null : new ArrayList<>(words);
        mTouchedIndex = -1;
        scrollTo(0, 0);
        invalidate();
    }

    public void clear() {
        setSuggestions(null);
    }

    /**
     * The gesture detector sees the event first; if it consumes it, no tap handling runs.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.mGestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // Touch down clears mScrolled, so each touch starts as a possible tap.
        if (action == 0) {
            mScrolled = false;
            mTouchedIndex = indexAt(x + getScrollX());
            invalidate();
        } else if (action == 1) {
            if (!mScrolled) {
                if (this.mTouchedIndex >= 0) {
                    mService.pickCompletion(this.mTouchedIndex);
                }
            }
            mTouchedIndex = -1;
            invalidate();
            requestLayout();
        } else if (action == 2) {
            // Moving above the view picks the touched suggestion
            if (y <= 0) {
                // The index is reset after picking, so dragging further up cannot pick it twice.
                if (this.mTouchedIndex >= 0) {
                    mService.pickCompletion(this.mTouchedIndex);
                    mTouchedIndex = -1;
                }
            }
            invalidate();
        }
        // The event is always consumed, so later events of the same gesture keep arriving here.
        return true;
    }
}
