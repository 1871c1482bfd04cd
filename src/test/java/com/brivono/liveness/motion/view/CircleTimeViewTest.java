/*
 * Checks CircleTimeView against a canvas that records instead of drawing. The overridden drawText
 * and drawCircle keep the last text and paint colours in fields, which the test then compares with
 * expected values. The attributes come from a built AttributeSet, so the view reads them as it
 * would from XML.
 */
package com.brivono.liveness.motion.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brivono.liveness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleTimeViewTest {

    private String text;
    private int textColor;
    private int circleColor;

    /**
     * Only these two calls are recorded; if draw calls a method more than once, the fields hold
     * the last values.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawText(String drawn, float x, float y, Paint paint) {
            text = drawn;
            textColor = paint.getColor();
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circleColor = paint.getColor();
        }
    };

    @Test
    public void readsItsAttributesAndShowsTheWholeSecondsLeft() {
        // The text colour value cannot be parsed, so the last assertion shows which colour the
        // view uses instead.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circle_max_time, "5")
                .addAttribute(R.attr.circle_color, "#FF0000")
                .addAttribute(R.attr.circle_text_color, "no colour")
                .build();
        CircleTimeView view = new CircleTimeView(RuntimeEnvironment.getApplication(), attrs);
        // Lays the view out at 80 by 80 so that draw has non-zero bounds.
        view.layout(0, 0, 80, 80);

        assertEquals(5, view.getMaxTime());
        view.setProgress(3.7f);
        view.draw(canvas);

        // With a maximum of 5 and progress 3.7 the expected text is 2, the whole seconds left.
        assertEquals("2", text);
        assertEquals(Color.RED, circleColor);
        // White is expected for the unparsable text colour, while the valid circle colour is used
        // as given.
        assertEquals(Color.WHITE, textColor);
    }
}
