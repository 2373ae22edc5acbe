package raltafen.fineweather.widget.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation-brightness square of the colour picker for one hue: saturation grows from left to
 * right, brightness falls from top to bottom. The layout draws it in software, which the composed
 * shader needs.
 */
public class AmbilWarnaKotak extends View {
    private final Paint paint = new Paint();
    /**
     * HSV with full saturation and value; only the hue at index 0 ever changes, so the right edge
     * of the square is the pure hue.
     */
    private final float[] color = {1.f, 1.f, 1.f};

    public AmbilWarnaKotak(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shaders are rebuilt on every draw because they depend on the measured size and the
        // current hue.
        Shader brightness = new LinearGradient(0.f, 0.f, 0.f, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0.f, 0.f, getMeasuredWidth(), 0.f, Color.WHITE, Color.HSVToColor(color), Shader.TileMode.CLAMP);
        // Multiplying gives a white top-left corner, the pure hue at the top-right, and a black
        // bottom row.
        paint.setShader(new ComposeShader(brightness, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0.f, 0.f, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setHue(float hue) {
        color[0] = hue;
        invalidate();
    }
}
