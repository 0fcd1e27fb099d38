package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound wave across the view whose height follows the volume, 0 to 100. Each new volume moves
 * the wave on a little, so it runs while sound comes in.
 */
public class VoiceLineView extends View {

    private static final int LINE_COLOR = 0xFFFFFFFF;
    /** Wave periods across the width. */
    private static final float WAVES = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // The wave moves only when a volume arrives, half a radian each time, not with the frame
        // rate.
        phase += 0.5f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // At volume 0 the line is flat; at 100 the wave fills the height.
        float amplitude = (getHeight() / 2f - paint.getStrokeWidth()) * volume / 100;
        path.reset();
        path.moveTo(0, centerY);
        for (int x = 1; x <= width; x++) {
            // Across the width the angle runs through 3 full periods (6π), shifted by the phase.
            double angle = 2 * Math.PI * WAVES * x / width + phase;
            path.lineTo(x, (float) (centerY + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
