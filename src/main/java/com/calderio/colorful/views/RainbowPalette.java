/*
 * Draws a fixed-size circular color picker and turns touches into colors. Its side length comes
 * from the screen in setPaletteSize, every radius is a fraction of that width, and the paints and
 * indicator position are built from those radii, so init runs these steps in that order. In MODE1
 * the color is read from a seven-stop sweep gradient by the touch angle; in the other modes it is
 * sampled from a drawable decoded in setMode, and onDraw picks the matching drawing path.
 * onTouchEvent stores the color, position and angle, notifies the listener and redraws, while
 * onScreenOrientationChanged recomputes the size and reapplies the current mode.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.Utils;

public class RainbowPalette extends View {

    /**
     * Side length in pixels, set by setPaletteSize or updatePaletteSize; onMeasure forces the view
     * to exactly this size and the radii below are fractions of it.
     */
    private int width;
    private int height;
    /**
     * Center-line radius of the gradient ring: for width 600, paletteWidth is 120 and this is 150
     * + 60 = 210, so the stroked ring covers radii 150 to 270.
     */
    private float paletteRadius;
    private float borderRadius;
    private float centerRadius;
    private float paletteWidth;
    /**
     * Side of the square bitmap drawn in the non-MODE1 modes, 0.9 of width, e.g. 540 for width
     * 600.
     */
    private float drawBackgroundWidth;
    private Paint borderPaint;
    private Paint palettePaint;
    private Paint centerPaint;
    private Paint indictorPaint;
    private Paint positionPaint;
    private Point centerPosition;
    /**
     * Last touch point relative to the view center, with y growing downward as on screen.
     */
    private Point indictorPosition;
    private float indictorRadius;
    private int centerCircleColor;
    private int indictorColor;
    /**
     * Angle of the last touch in radians, kept in [0, 2π) and measured clockwise on screen from
     * the positive x axis; setMode resets it to 0.
     */
    private double currentDegree;

    private Context context;
    private Bitmap backgroundBitmap;
    private Bitmap indicatorBitmap;

    private int indictorResId;

    private int screenOrientation;

    // ====================Global Attribute====================//
    private static final int DEF_INDICTOR_COLOR = 0xff00ff00;
    private static final int DEF_CIRCLE_COLOR = 0xff00ff00;
    private static final int BORDER_WIDTH = 2;
    private static final int CENTER_CIRCLE_WIDTH = 1;
    private static final int POSITION_CIRCLE_WIDTH = 3;
    private static final int INDICTOR_WIDTH = 1;
    /**
     * Static, so every instance shares it; initPaint and onTouchEvent set it to true and drawMode1
     * draws the indicator and trail only while it is true.
     */
    public static boolean isNeedShowIndictor;

    // ====================================================//

    public static int MODE1 = 0;
    public static int MODE2 = 1;
    public static int MODE3 = 2;
    public static int MODE4 = 3;

    /**
     * Starts as MODE1, which draws only with paints, so no bitmap is needed until setMode picks
     * another mode.
     */
    private int mode = MODE1;

    public int getMode() {
        return mode;
    }

    /**
     * Must run after init, because it reads paletteRadius, palettePaint and indictorPosition.
     * Every branch puts the indicator back at angle zero; only MODE1 also restores the default
     * center color, and the other branches decode a drawable and pass it with side
     * drawBackgroundWidth to Utils.zoomBitmap, whose result is what drawMode2 draws and
     * getPaletteColor samples.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE1) {
            currentDegree = 0;
            centerCircleColor = DEF_CIRCLE_COLOR;
            indictorColor = DEF_INDICTOR_COLOR;
            // The point (paletteRadius + half the stroke, 0) is the outer edge of the ring at
            // angle zero, e.g. (270, 0) for width 600.
            indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2f), 0);
        } else if (mode == MODE2) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_big_solorwheel);
            backgroundBitmap = Utils.zoomBitmap(bitmap, (int) drawBackgroundWidth, (int) drawBackgroundWidth);
            currentDegree = 0;
            indictorColor = 0xffff0907;
            indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2f), 0);
        } else if (mode == MODE3) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.temprature_l);
            backgroundBitmap = Utils.zoomBitmap(bitmap, (int) drawBackgroundWidth, (int) drawBackgroundWidth);
            currentDegree = 0;
            indictorColor = 0xfffefefa;
            indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2f), 0);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.black_l);
            backgroundBitmap = Utils.zoomBitmap(bitmap, (int) drawBackgroundWidth, (int) drawBackgroundWidth);
            currentDegree = 0;
            indictorColor = 0xffffffff;
            indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2f), 0);
        }
        invalidate();
    }

    private OnColorChangedListener listener;
    /**
     * The first and last stops are the same green, so the wheel closes with no seam at angle zero;
     * the same array feeds the SweepGradient and getColorByTouchPalette, so the picked color
     * matches the drawn one.
     */
    private final int[] gradientColors = new int[]{DEF_CIRCLE_COLOR, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000, 0xffFFff00, 0xff00ff00};

    public void setOnChangeListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Fractions of the screen used for the side length: the shorter screen side in portrait, the
     * screen height in landscape.
     */
    private float portraitSizeRatio = 0.75F;
    private float landscapeSizeRatio = 0.5F;

    public RainbowPalette(Context context) {
        this(context, null);
    }

    public RainbowPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public RainbowPalette(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private Point setIndictorPositionBorder(int x, int y) {
        Point p0 = new Point(x, y);
        Point p1 = new Point(0, 0);
        float distance = getTwoPointDistance(p0, p1);
        if (distance + indictorRadius > (int) paletteRadius) {
            float tempDistance = Math.abs(distance - paletteRadius + indictorRadius);
            if (Math.abs(Math.cos(getRadian(p0, p1))) == 1) {
                if (x <0){
                    indictorPosition.set(-(int)(paletteRadius-20), 0);
                }else{
                    indictorPosition.set((int)(paletteRadius-20), 0);
                }
            }
            indictorPosition.set((int) (x - Math.cos(getRadian(p0, p1)) * tempDistance), (int) (y - Math.sin(getRadian(p0, p1)) * tempDistance));
        } else if (distance < (int) paletteRadius - 160) {
            float tempDistance = Math.abs(paletteRadius - 160 - distance + indictorRadius);
            indictorPosition.set((int) (x + Math.cos(getRadian(p0, p1)) * tempDistance), (int) (y + Math.sin(getRadian(p0, p1)) * tempDistance));
        } else {
            indictorPosition.set(x, y);
        }
        return indictorPosition;
    }

    /**
     * The order is required: the radii need width from setPaletteSize, initPaint needs
     * paletteWidth and the attribute colors, and initPosition reads the stroke width of
     * palettePaint.
     */
    private void init(AttributeSet attrs) {
        setPaletteSize();
        initAttrColor(attrs);
        initRadiusWidth(attrs);
        initPaint();
        initPosition();
    }

    /**
     * Adds 0.5 so a later int cast rounds, e.g. 2 dp at density 2 gives 4.5; with no context it
     * returns 0.
     */
    private float dp2Px(float dp) {
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return dp * displayMetrics.density + 0.5f;
        }
        return 0.0f;
    }

    private void initPaint() {
        // The gradient is centered at the origin because drawMode1 first translates the canvas to
        // the view center; the border paint shares it, so the fading trail shows the ring's own
        // colors.
        SweepGradient shader = new SweepGradient(0, 0, gradientColors, null);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp2Px(BORDER_WIDTH));

        palettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        palettePaint.setAntiAlias(true);
        palettePaint.setDither(true);
        palettePaint.setShader(shader);
        palettePaint.setStyle(Paint.Style.STROKE);
        palettePaint.setStrokeWidth(paletteWidth);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerCircleColor);

        indictorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indictorPaint.setAntiAlias(true);
        indictorPaint.setColor(indictorColor);

        positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        positionPaint.setStrokeWidth(dp2Px(POSITION_CIRCLE_WIDTH));
        positionPaint.setStyle(Paint.Style.STROKE);
        positionPaint.setColor(0xff888888);
        positionPaint.setAntiAlias(true);

        isNeedShowIndictor = true;
    }

    /**
     * Reads palettePaint's stroke width, so it has to run after initPaint has created that paint.
     */
    private void initPosition() {
        centerPosition = new Point();
        centerPosition.set(width / 2, height / 2);
        indictorPosition = new Point();
        indictorPosition.set((int) (paletteRadius + palettePaint.getStrokeWidth() / 2f), 0);
    }

    private void initAttrColor(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rainbow_palette);
        try {
            centerCircleColor = typedArray.getColor(R.styleable.rainbow_palette_center_circle_color, DEF_CIRCLE_COLOR);
            indictorColor = typedArray.getColor(R.styleable.rainbow_palette_indictor_color, DEF_INDICTOR_COLOR);
        } finally {
            typedArray.recycle();
        }
    }

    private void initRadiusWidth(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rainbow_palette);
        try {
            // width / 2 is integer division, so an odd width such as 601 is treated as a
            // half-width of 300.
            paletteWidth = (width / 2) * 0.4f;
            paletteRadius = (width / 2) * 0.5f + paletteWidth * 0.5f;
            centerRadius = (width / 2) * 0.3f;
            drawBackgroundWidth = width * 0.9f;
            borderRadius = (float) (width / 2) * 0.96f;
            indictorResId = typedArray.getResourceId(R.styleable.rainbow_palette_indictor_src, 0);
            indictorRadius = (float) (centerRadius * 0.14);

        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Repeats the radius formulas of initRadiusWidth for the new width. initPosition runs before
     * initPaint and so sees the old stroke width, but the setMode call at the end places the
     * indicator again with the new paint and, in bitmap modes, rebuilds the bitmap at the new
     * size, so it must stay last.
     */
    private void recalculateDimensions() {
        paletteWidth = (width / 2) * 0.4f;
        paletteRadius = (width / 2) * 0.5f + paletteWidth * 0.5f;
        centerRadius = (width / 2) * 0.3f;
        drawBackgroundWidth = width * 0.9f;
        borderRadius = (float) (width / 2) * 0.96f;
        indictorRadius = (float) (centerRadius * 0.14);
        initPosition();
        initPaint();
        setMode(mode);
    }

    /**
     * save and restore undo the translations made inside the draw methods; every non-MODE1 mode
     * shares drawMode2.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mode == MODE1) {
            drawMode1(canvas);
        } else if (mode == MODE2 || mode == MODE3 || mode == MODE4) {
            drawMode2(canvas);
        }
        canvas.restore();
        Log.e("Position", "indictorPosition: X:" + indictorPosition.x + "Y:" + indictorPosition.y);
    }

    /**
     * Draws in coordinates centered on the view: a solid center disc, a band that fades outward
     * around it, the gradient ring, and, when enabled, an indicator dot on the border with a
     * fading arc behind it.
     */
    private void drawMode1(Canvas canvas) {


        canvas.translate(centerPosition.x, centerPosition.y);
        float circleRadius = centerRadius;
        float innerCircleRadiu = centerRadius * 0.67f;
        float outerCircleRadius = paletteRadius;
        float borderCircleRadius = borderRadius;

        //draw center circle
        centerPaint.setColor(centerCircleColor);
        centerPaint.setStyle(Paint.Style.FILL);
        // The fade loop below leaves centerPaint nearly transparent, so alpha is reset before the
        // solid disc each frame.
        centerPaint.setAlpha(255);
        centerPaint.setStrokeWidth(dp2Px(CENTER_CIRCLE_WIDTH));
        canvas.drawCircle(0, 0, innerCircleRadiu, centerPaint);
        int alpha = (int) (255 * 1f);
        // Splits the band from 0.67 to 1.0 of centerRadius into 160 thin rings; alpha drops by
        // about 1.6 per ring, from 255 to 2 at i = 159.
        float distance = circleRadius * 0.33f / 160;
        centerPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 160; i++) {
            centerPaint.setStrokeWidth(distance);
            centerPaint.setAlpha(alpha - (int) (i * 255f / 160));
            canvas.drawCircle(0, 0, innerCircleRadiu + i * distance + distance / 2, centerPaint);
        }

        //draw gradient palette
        palettePaint.setStyle(Paint.Style.STROKE);
        palettePaint.setStrokeWidth(paletteWidth);
        canvas.drawCircle(0, 0, outerCircleRadius, palettePaint);

        //draw indictor
        if (isNeedShowIndictor) {
            // Only the angle of the stored touch matters here: the dot is always drawn on
            // borderRadius, whatever the touch distance.
            double radian = Math.atan2(indictorPosition.y, indictorPosition.x);
            indictorPaint.setColor(indictorColor);
            indictorPaint.setStyle(Paint.Style.FILL);
            indictorPaint.setStrokeWidth(dp2Px(INDICTOR_WIDTH));
            canvas.drawCircle((float) (borderCircleRadius * Math.cos(radian)), (float) (borderCircleRadius * Math.sin(radian)), indictorRadius, indictorPaint);
            borderPaint.setAlpha(255);
            float startAngle = (float) (radian * 180 / Math.PI);
            // Draws 160 one-degree arcs stepping counterclockwise from the dot. The first is drawn
            // at alpha 255, and each later one uses the alpha set at the end of the previous pass,
            // 238 down to 2.
            for (int i = 0; i < 160; i++) {
                canvas.drawArc(new RectF(-borderCircleRadius, -borderCircleRadius, borderCircleRadius, borderCircleRadius), startAngle, -1, false, borderPaint);
                borderPaint.setAlpha(238 - (int) (i * 238f / 160));
                startAngle -= 1;
            }
        }
    }

    /**
     * Places the bitmap's top-left so that its center sits on the view center, then moves the
     * origin to that center to draw the 8 dp ring at 0.92 of the half-width and the position
     * marker.
     */
    private void drawMode2(Canvas canvas) {

        canvas.translate(centerPosition.x - drawBackgroundWidth / 2f, centerPosition.y - drawBackgroundWidth / 2f);
        palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        canvas.translate(drawBackgroundWidth / 2f, drawBackgroundWidth / 2f);
        indictorPaint.setStyle(Paint.Style.STROKE);
        indictorPaint.setStrokeWidth(dp2Px(8));
        indictorPaint.setColor(indictorColor);
        canvas.drawCircle(0, 0, (width / 2f) * 0.92f, indictorPaint);
        // A touch strictly inside the bitmap circle is marked where it is; otherwise, including
        // the exact center, the marker is moved along the same angle onto the bitmap edge.
        if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2f, 0)) {
            canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
        } else {
            double radian = Math.atan2(indictorPosition.y, indictorPosition.x);
            canvas.drawCircle((float) (drawBackgroundWidth / 2 * Math.cos(radian)), (float) (drawBackgroundWidth / 2 * Math.sin(radian)), indictorRadius, positionPaint);
        }
    }

    private void drawMode3(Canvas canvas) {

        canvas.translate(centerPosition.x - drawBackgroundWidth / 2f, centerPosition.y - drawBackgroundWidth / 2f);
        palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        canvas.translate(drawBackgroundWidth / 2f, drawBackgroundWidth / 2f);
        indictorPaint.setStyle(Paint.Style.STROKE);
        indictorPaint.setStrokeWidth(dp2Px(8));
        indictorPaint.setColor(indictorColor);
        canvas.drawCircle(0, 0, (width / 2f) * 0.92f, indictorPaint);
        if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2f, 0)) {
            canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
        } else {
            double radian = Math.atan2(indictorPosition.y, indictorPosition.x);
            canvas.drawCircle((float) (drawBackgroundWidth / 2 * Math.cos(radian)), (float) (drawBackgroundWidth / 2 * Math.sin(radian)), indictorRadius, positionPaint);
        }
    }

    private void drawMode4(Canvas canvas) {

        canvas.translate(centerPosition.x - drawBackgroundWidth / 2f, centerPosition.y - drawBackgroundWidth / 2f);
        palettePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        canvas.translate(drawBackgroundWidth / 2f, drawBackgroundWidth / 2f);
        indictorPaint.setStyle(Paint.Style.STROKE);
        indictorPaint.setStrokeWidth(dp2Px(8));
        indictorPaint.setColor(indictorColor);
        canvas.drawCircle(0, 0, (width / 2f) * 0.92f, indictorPaint);
        if (isEfectiveTouch(indictorPosition.x, indictorPosition.y, drawBackgroundWidth / 2f, 0)) {
            canvas.drawCircle(indictorPosition.x, indictorPosition.y, indictorRadius, positionPaint);
        } else {
            double radian = Math.atan2(indictorPosition.y, indictorPosition.x);
            canvas.drawCircle((float) (drawBackgroundWidth / 2 * Math.cos(radian)), (float) (drawBackgroundWidth / 2 * Math.sin(radian)), indictorRadius, positionPaint);
        }
    }

    /**
     * Compares squared distance with radius squared, which avoids a square root; true only
     * strictly inside the circle and never at the origin itself.
     */
    private boolean isEfectiveTouch(float px, float py, float radius, float ryPX) {
        double distance = px * px + py * py;
        return distance < radius * radius && distance > 0.0;
    }

    /**
     * Ignores the parent's measure specs and always reports the size computed from the screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(this.width, this.height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts to coordinates centered on the view, the same origin the draw methods translate
        // to.
        float x = event.getX() - width / 2;
        float y = event.getY() - height / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while the finger is down, and
                // lets it intercept again on release.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event, including the release, updates the color, position and angle.
        int color = getPaletteColor(event, x, y);
        centerCircleColor = color;
        indictorColor = color;
        indictorPosition.set((int) x, (int) y);
        // atan2 returns (-π, π]; adding 2π maps a touch above center, such as atan2(-1, 0) = -π/2,
        // to 3π/2.
        currentDegree = Math.atan2(y, x);
        if (currentDegree < 0) {
            currentDegree += 2 * Math.PI;
        }
        if (listener != null) {
            listener.onColorChanged(color, indictorPosition, currentDegree);
        }
        isNeedShowIndictor = true;
        invalidate();
        // Consuming ACTION_DOWN makes the view receive the following move and up events.
        return true;
    }

    /**
     * Takes acos of |dx| over the length, giving 0 to π/2, and negates it when p1 is above p0; two
     * equal points make 0/0 and return NaN.
     */
    public float getRadian(Point p0, Point p1) {
        float dx = Math.abs(p1.x - p0.x);
        float dy = Math.abs(p1.y - p0.y);
        float radian = (float) Math.acos(dx / (float) Math.sqrt(dx * dx + dy * dy));
        return radian * (p1.y < p0.y ? -1 : 1);
    }

    public float getTwoPointDistance(Point p0, Point p1) {
        return (float) (Math.sqrt(Math.pow(p0.x - p1.x, 2) + Math.pow(p0.y - p1.y, 2)));
    }

    /**
     * MODE1 maps the touch angle to a gradient position; the other modes turn the touch into a
     * pixel position in backgroundBitmap and read that pixel.
     */
    private int getPaletteColor(MotionEvent event, float x, float y) {
        if (mode == MODE1) {
            // Both SweepGradient and atan2 in y-down screen coordinates advance clockwise from
            // three o'clock, so this fraction of a full turn lines up with the drawn ring.
            float rotation = (float) ((float) Math.atan2(y, x) / (2f * Math.PI));
            if (rotation < 0) {
                rotation += 1;
            }
            return getColorByTouchPalette(gradientColors, rotation);
        } else {
            float x0;
            float y0;
            // Inside the bitmap circle, subtracting the bitmap's top-left gives pixel coordinates
            // directly.
            if (isEfectiveTouch(x, y, drawBackgroundWidth / 2f, 0)) {
                x0 = event.getX() - (centerPosition.x - drawBackgroundWidth / 2f);
                y0 = event.getY() - (centerPosition.y - drawBackgroundWidth / 2f);
            } else {
                // Outside, the touch is projected onto a circle 6 px inside the bitmap edge; e.g.
                // drawBackgroundWidth 540 and a touch straight to the right give x0 = 264 + 270 =
                // 534 and y0 = 270.
                double radian = Math.atan2(y, x);
                x0 = (float) ((drawBackgroundWidth / 2f - 6f) * Math.cos(radian) + drawBackgroundWidth / 2f);
                y0 = (float) ((drawBackgroundWidth / 2f - 6f) * Math.sin(radian) + drawBackgroundWidth / 2f);
            }
            return getImagePixel(x0, y0, backgroundBitmap);
        }
    }

    /**
     * Scales rotation to the six gaps between the seven stops and blends the two neighbors; e.g.
     * 0.25 gives 1.5, so index 1 and rate 0.5 between 0xff00ffff and 0xff0000ff, and green becomes
     * 255 + round(-127.5) = 128, giving 0xff0080ff.
     */
    private int getColorByTouchPalette(int[] gradientColors, float rotation) {
        if (rotation <= 0) {
            return gradientColors[0];
        }
        if (rotation >= 1) {
            return gradientColors[gradientColors.length - 1];
        }
        float rotateIndex = rotation * (gradientColors.length - 1);
        int index = (int) rotateIndex;
        float rate = rotateIndex - index;
        int startColor = gradientColors[index];
        int endColor = gradientColors[index + 1];
        return Color.argb(ave(Color.alpha(startColor), Color.alpha(endColor), rate),
                ave(Color.red(startColor), Color.red(endColor), rate),
                ave(Color.green(startColor), Color.green(endColor), rate),
                ave(Color.blue(startColor), Color.blue(endColor), rate)
        );
    }

    /**
     * Linear blend from s to d, rounded per channel; rate 0 returns s exactly.
     */
    private int ave(int s, int d, float rate) {
        return s + Math.round(rate * (d - s));
    }

    /**
     * Clamps both coordinates into the bitmap, so getPixel is never called outside it for any
     * input position.
     */
    public int getImagePixel(float x, float y, Bitmap bitmap) {
        int pixelX = (int) x;
        int pixelY = (int) y;
        if (pixelX <= 0) {
            pixelX = 0;
        }
        if (pixelY <= 0) {
            pixelY = 0;
        }
        if (pixelX >= bitmap.getWidth()) {
            pixelX = bitmap.getWidth() - 1;
        }
        if (pixelY >= bitmap.getHeight()) {
            pixelY = bitmap.getHeight() - 1;
        }
        return bitmap.getPixel(pixelX, pixelY);
    }

    public int getCurrentColor() {
        return indictorColor;
    }

    /**
     * Radians in [0, 2π) after a touch, or 0 after setMode.
     */
    public double getCurrentDegree() {
        return currentDegree;
    }

    /**
     * Reads the orientation from the current configuration; e.g. a 1080 by 1920 portrait screen
     * gives a side of 0.75 × 1080 = 810 pixels.
     */
    private void setPaletteSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int heightPixels = displayMetrics.heightPixels;
            width = (int) (heightPixels * landscapeSizeRatio);
            height = (int) (heightPixels * landscapeSizeRatio);
        } else {
            // use the shorter side of the screen for the size.
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            int screenWidth = Math.min(widthPixels, heightPixels);

            width = (int) (screenWidth * portraitSizeRatio);
            height = (int) (screenWidth * portraitSizeRatio);
        }
    }

    /**
     * Uses the orientation stored by onScreenOrientationChanged rather than reading the
     * configuration again, then rebuilds every size-dependent value.
     */
    private void updatePaletteSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (heightPixels * landscapeSizeRatio);
            height = (int) (heightPixels * landscapeSizeRatio);
        } else {
            int screenWidth = Math.min(widthPixels, heightPixels);
            width = (int) (screenWidth * portraitSizeRatio);
            height = (int) (screenWidth * portraitSizeRatio);
        }
        recalculateDimensions();
    }

    /**
     * Resizes before requestLayout so that onMeasure reports the new width and height.
     */
    public void onScreenOrientationChanged(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        updatePaletteSize();
        requestLayout();
        invalidate();
    }

    /**
     * position is the view's own indictorPosition object, which later touches and setMode
     * overwrite in place.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color, Point position, double degree);

        void onConfigurationChanged(Configuration newConfig);
    }
}
