/*
 * Draws a filled circle with a countdown number centred on it and serves as a ProgressIndicator.
 * Each constructor sets defaults and then calls loadAttributes, which reads XML attributes into
 * the size, colour and max-time fields and only then builds the two paints from them. setProgress
 * turns progress into the remaining whole count, stores it as text and invalidates the view, so
 * onDraw paints the latest value on the next pass.
 */
package com.brivono.liveness.motion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivono.liveness.R;

public class CircleTimeView extends View implements ProgressIndicator {

    /**
     * Screen density scale, read once per instance; readAttributes multiplies the width and
     * text-size attributes by it.
     */
    private final float density;

    private RectF bounds;
    private Paint circlePaint;

    private Paint textPaint;
    private int circleColor;
    private int textColor;

    private int maxTime;
    private float circleWidth;
    private float textSize;
    private String text;

    private static final int defaultWidth = 7;
    private static final int defaultMaxTime = 10;
    private static final int defaultTextSize = 20;

    private static final int defaultCircleColor = Color.argb(235, 74, 138, 255);
    private static final int defaultTextColor = Color.WHITE;

    public CircleTimeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        this.maxTime = defaultMaxTime;
        this.circleWidth = defaultWidth;
        this.textSize = defaultTextSize;
        this.text = "";
        this.bounds = new RectF();
        // The width and text size set above are replaced in readAttributes by the attribute value
        // times density. The max time is replaced by the max-time attribute or its default.
        loadAttributes(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        this.maxTime = defaultMaxTime;
        this.circleWidth = defaultWidth;
        this.textSize = defaultTextSize;
        this.text = "";
        this.bounds = new RectF();
        loadAttributes(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        this.maxTime = defaultMaxTime;
        this.circleWidth = defaultWidth;
        this.textSize = defaultTextSize;
        this.text = "";
        this.bounds = new RectF();
        loadAttributes(attrs, defStyle);
    }

    /**
     * Attributes are read before the paints are built because initPaints copies the colours and
     * sizes as they are at that moment. The TypedArray is recycled only after both steps are done.
     */
    private void loadAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleTimeView, defStyle, 0);
        readAttributes(a);
        initPaints();
        if (a != null) {
            a.recycle();
        }
    }

    private void updateBounds() {
        bounds.left = circleWidth;
        bounds.top = circleWidth;
        bounds.bottom = getHeight() - circleWidth;
        bounds.right = getWidth() - circleWidth;
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    @Override
    public int getMaxTime() {
        return maxTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateBounds();
        // The circle is centred in the view, has a radius of half the width and is filled with
        // circlePaint.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2, getWidth() / 2.0f, circlePaint);

        // This local Rect shadows the bounds field and holds the measured text size. With a 200 px
        // wide view and text 30 by 20 px, x is 100 - 30/1.5 = 80 and the baseline sits 10 px below
        // the vertical centre.
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, getWidth() / 2.0f - bounds.width() / 1.5f,
                getHeight()/ 2  + bounds.height() / 2, textPaint);
    }

    @Override
    public void setProgress(float progress) {
        // The remaining count is maxTime minus the truncated progress. With maxTime 10, progress
        // 3.7 shows "7", and progress past maxTime, such as 12, shows "-2".
        text = String.valueOf(maxTime - (int) progress);
        this.invalidate();
    }

    /**
     * Only replaces maxTime and does not redraw; the shown number changes at the next setProgress
     * call.
     */
    public void setTime(int time) {
        maxTime = time;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    private void readAttributes(TypedArray a) {
        // Width and text size are attribute values in density units, turned into whole pixels. The
        // defaults 7 and 20 at density 2.0 give 14 and 40. maxTime is used unscaled.
        circleWidth = (int) (a.getInt(R.styleable.CircleTimeView_circle_width, defaultWidth) * density);
        maxTime = a.getInt(R.styleable.CircleTimeView_circle_max_time, defaultMaxTime);
        textSize = (int) (a.getInt(R.styleable.CircleTimeView_circle_text_size, defaultTextSize) * density);
        // A colour changes only when its attribute is present. A string that Color.parseColor
        // rejects with IllegalArgumentException falls back to the default colour.
        String color = a.getString(R.styleable.CircleTimeView_circle_color);
        if (color != null) {
            try {
                circleColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                circleColor = defaultCircleColor;
            }
        }

        String textColorString = a.getString(R.styleable.CircleTimeView_circle_text_color);
        if (textColorString != null) {
            try {
                textColor = Color.parseColor(textColorString);
            } catch (IllegalArgumentException e) {
                textColor = defaultTextColor;
            }
        }
    }
}
