/*
 * Draws a set of colored, labeled rectangles whose layout depends on a country code, and reports
 * which rectangle was touched. setCountry stores the code and clears the list. onDraw then
 * rebuilds the paint and the rectangles through init and layoutGroups, using the view's current
 * size, and paints a background, each rectangle and its centered white label. onTouchEvent
 * hit-tests each down press against the same list and passes the matching ids to the registered
 * listener. The country must be set before the first draw, since layoutGroups calls equals on it.
 */
package com.soltevia.pgc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GruposView extends View {

    /**
     * A null list means the layout must be rebuilt on the next draw; setCountry sets it back to
     * null.
     */
    List<RectanguloGrupo> grupos;
    String country;
    Paint paint;
    Rect textBounds;
    OnGroupClickListener listener;
    /**
     * Base label size in pixels, scaled down per label in onDraw when a label is too wide.
     */
    float textSize;

    public GruposView(Context context) {
        super(context);
        grupos = null;
    }

    public GruposView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grupos = null;
    }

    public GruposView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grupos = null;
    }

    public void setCountry(String country) {
        this.country = country;
        // Clearing the list makes onDraw rebuild the rectangles for the new code, and invalidate
        // schedules that draw.
        grupos = null;
        invalidate();
    }

    /**
     * Runs from onDraw whenever the paint or the list is null, so a country change also recreates
     * the paint.
     */
    private void init() {
        layoutGroups();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textBounds = new Rect();
        // 48 dp converted to pixels; at density 2 this is 96 px.
        textSize = 48 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

    }


    /**
     * Reads getWidth and getHeight when called, so it only gives useful rectangles once the view
     * has been measured, as it is when called from onDraw. Widths are cut in eighths and heights
     * in sixths; for an 800x1200 view, r1 spans x 200–500 and y 800–1000.
     */
    private void layoutGroups() {

        float width = getWidth();
        float height = getHeight();

        // ES and CO build the same nine rectangles, which tile the whole view; they differ only in
        // which id, color and label each rectangle gets.
        if( country.equals("ES") ) {

            RectF r1, r2, r3, r4, r5, r6, r7, r8, r9;

            r1 = new RectF(2f * width / 8f, 4f * height / 6f, 5f * width / 8f, 5f * height / 6f);
            r2 = new RectF(0, 4f * height / 6f, 2f * width / 8f, height);
            r3 = new RectF(5f * width / 8f, 4f * height / 6f, width, height);
            r4 = new RectF(0, 0, width, 1f * height / 3f);
            r5 = new RectF(0, 1f * height / 3f, width / 2f, 2f * height / 3f);
            r6 = new RectF(width / 2f, 2f * height / 6f, width, 3f * height / 6f);
            r7 = new RectF(width / 2f, 3f * height / 6f, width, 4f * height / 6f);
            r8 = new RectF(2f * width / 8f, 5f * height / 6f, 3.5f * width / 8f, height);
            r9 = new RectF(3.5f * width / 8f, 5f * height / 6f, 5f * width / 8f, height);

            // List order is both drawing order and the order of listener calls on touch.
            grupos = new ArrayList<>();
            grupos.add(new RectanguloGrupo("1", r1, Color.rgb(1, 154, 172), "Grupo 1"));
            grupos.add(new RectanguloGrupo("2", r3, Color.rgb(251, 218, 25), "Grupo 2"));
            grupos.add(new RectanguloGrupo("3", r2, Color.rgb(87, 178, 14), "Grupo 3"));
            grupos.add(new RectanguloGrupo("4", r5, Color.rgb(195, 33, 63), "Grupo 4"));
            grupos.add(new RectanguloGrupo("5", r6, Color.rgb(247, 144, 30), "Grupo 5"));
            grupos.add(new RectanguloGrupo("6", r4, Color.rgb(0, 170, 79), "Grupo 6"));
            grupos.add(new RectanguloGrupo("7", r7, Color.rgb(0, 83, 119), "Grupo 7"));
            grupos.add(new RectanguloGrupo("8", r8, Color.rgb(204, 0, 0), "Grupo 8"));
            grupos.add(new RectanguloGrupo("9", r9, Color.rgb(163, 3, 123), "Grupo 9"));
        } else if (country.equals("CO")) {
            RectF r1, r2, r3, r4, r5, r6, r7, r8, r9;

            r1 = new RectF(2f * width / 8f, 4f * height / 6f, 5f * width / 8f, 5f * height / 6f);
            r2 = new RectF(0, 4f * height / 6f, 2f * width / 8f, height);
            r3 = new RectF(5f * width / 8f, 4f * height / 6f, width, height);
            r4 = new RectF(0, 0, width, 1f * height / 3f);
            r5 = new RectF(0, 1f * height / 3f, width / 2f, 2f * height / 3f);
            r6 = new RectF(width / 2f, 2f * height / 6f, width, 3f * height / 6f);
            r7 = new RectF(width / 2f, 3f * height / 6f, width, 4f * height / 6f);
            r8 = new RectF(2f * width / 8f, 5f * height / 6f, 3.5f * width / 8f, height);
            r9 = new RectF(3.5f * width / 8f, 5f * height / 6f, 5f * width / 8f, height);

            grupos = new ArrayList<>();
            // Same geometry as ES but mapped differently; for example id "1" here is the
            // bottom-left rectangle r2.
            grupos.add(new RectanguloGrupo("1", r2, Color.rgb(87, 178, 14), "Clase 1"));
            grupos.add(new RectanguloGrupo("2", r3, Color.rgb(251, 218, 25), "Clase 2"));
            grupos.add(new RectanguloGrupo("3", r1, Color.rgb(1, 154, 172), "Clase 3"));
            grupos.add(new RectanguloGrupo("4", r6, Color.rgb(247, 144, 30), "Clase 4"));
            grupos.add(new RectanguloGrupo("5", r4, Color.rgb(0, 170, 79), "Clase 5"));
            grupos.add(new RectanguloGrupo("6", r5, Color.rgb(195, 33, 63), "Clase 6"));
            grupos.add(new RectanguloGrupo("7", r7, Color.rgb(0, 83, 119), "Clase 7"));
            grupos.add(new RectanguloGrupo("8", r8, Color.rgb(204, 0, 0), "Clase 8"));
            grupos.add(new RectanguloGrupo("9", r9, Color.rgb(163, 3, 123), "Clase 9"));
        } else if (country.equals("PE")) {

            float topHeight = 0.1f;

            // With height 1000, topOffset is 100: r0 covers y 900–1000 and every other rectangle
            // moves up 100. Because r4 keeps its top at 0, it shrinks to y 0–233.
            float topOffset = topHeight * height;

            // Extra band along the bottom; the remaining layout is shifted up by its height
            RectF r0 = new RectF(0, height - topOffset, width, height);

            RectF r1, r2, r3, r4, r5, r6, r7, r8, r9;

            r1 = new RectF(2f * width / 8f, 4f * height / 6f - topOffset, 5f * width / 8f, 5f * height / 6f - topOffset);
            r2 = new RectF(0, 4f * height / 6f - topOffset, 2f * width / 8f, height - topOffset);
            r3 = new RectF(5f * width / 8f, 4f * height / 6f - topOffset, width, height - topOffset);
            r4 = new RectF(0, 0, width, 1f * height / 3f - topOffset);
            r5 = new RectF(0, 1f * height / 3f - topOffset, width / 2f, 2f * height / 3f - topOffset);
            r6 = new RectF(width / 2f, 2f * height / 6f - topOffset, width, 3f * height / 6f - topOffset);
            r7 = new RectF(width / 2f, 3f * height / 6f - topOffset, width, 4f * height / 6f - topOffset);
            r8 = new RectF(2f * width / 8f, 5f * height / 6f - topOffset, 3.5f * width / 8f, height - topOffset);
            r9 = new RectF(3.5f * width / 8f, 5f * height / 6f - topOffset, 5f * width / 8f, height - topOffset);

            grupos = new ArrayList<>();
            grupos.add(new RectanguloGrupo("0", r0, Color.rgb(0, 83, 119), "Elemento 0"));
            grupos.add(new RectanguloGrupo("1", r5, Color.rgb(195, 33, 63), "Elemento 1"));
            grupos.add(new RectanguloGrupo("2", r7, Color.rgb(0, 83, 119), "Elemento 2"));
            grupos.add(new RectanguloGrupo("3", r2, Color.rgb(87, 178, 14), "Elemento 3"));
            grupos.add(new RectanguloGrupo("4", r3, Color.rgb(251, 218, 25), "Elemento 4"));
            grupos.add(new RectanguloGrupo("5", r1, Color.rgb(1, 154, 172), "Elemento 5"));
            grupos.add(new RectanguloGrupo("6", r4, Color.rgb(0, 170, 79), "Elemento 6"));
            grupos.add(new RectanguloGrupo("7", r6, Color.rgb(247, 144, 30), "Elemento 7"));
            grupos.add(new RectanguloGrupo("8", r8, Color.rgb(204, 0, 0), "Elemento 8"));
            grupos.add(new RectanguloGrupo("9", r9, Color.rgb(163, 3, 123), "Elemento 9"));
        } else {
            // An unknown code gives an empty but non-null list, so init is not re-run on each
            // draw, only the background is painted, and touches report nothing.
            grupos = new ArrayList<>();
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lazy setup happens here because the view size needed by layoutGroups is known by draw
        // time.
        if (paint == null || grupos == null) {
            init();
        }

        // The red fill shows only where no rectangle is drawn, such as with an unknown country
        // code.
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        for( RectanguloGrupo rg : grupos ) {
            paint.setColor(rg.color);
            canvas.drawRect(rg.rect, paint);

            paint.setColor(Color.WHITE);
            // The size is reset for each label because the previous label may have shrunk it.
            paint.setTextSize(textSize);
            paint.getTextBounds(rg.label, 0, rg.label.length(), textBounds);

            // Shrink the text if it would take more than 80% of the rectangle's width
            float escala = rg.rect.width() * 0.8f / textBounds.width();

            // Only shrinks, never enlarges: a 300 px wide rectangle and a 400 px wide label give
            // 240 / 400 = 0.6, so the text is drawn at 60% of textSize.
            if(escala < 1) {
                paint.setTextSize(textSize * escala);
            }
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs are vertically centered on the rectangle.
            canvas.drawText(rg.label, rg.rect.centerX(), rg.rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the down press is checked. Returning false means the view does not claim the
        // gesture, so later events of that gesture are not delivered here.
        if( event.getAction() == MotionEvent.ACTION_DOWN) {

            // The loop does not stop at the first hit. Because contienePunto includes edges, a
            // press exactly on a shared border notifies the listener once for each adjacent
            // rectangle.
            for( RectanguloGrupo rg : grupos ) {

                if(rg.contienePunto(event.getX(), event.getY())) {
                    if(listener != null) {
                        listener.onGroupClick(rg.id);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Holds one touchable region: the id passed to the listener, its bounds in view pixels, its
     * fill color and the label drawn in it.
     */
    class RectanguloGrupo {
        String id;
        RectF rect;
        int color;
        String label;

        public RectanguloGrupo(String id, RectF rect, int color, String label) {
            this.id = id;
            this.rect = rect;
            this.color = color;
            this.label = label;
        }

        public boolean contienePunto(float x, float y) {
            // All four bounds are inclusive, unlike RectF.contains, which excludes the right and
            // bottom edges.
            return x >= rect.left && x <= rect.right && y <= rect.bottom && y >= rect.top;
        }
    }

    /**
     * Receives the rectangle's id string, not its label, so callers map ids such as "0" to "9" to
     * their own meaning.
     */
    public interface OnGroupClickListener {
        void onGroupClick(String id);
    }
}
