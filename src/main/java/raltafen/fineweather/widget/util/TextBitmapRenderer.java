/*
 * Renders two text strings into two transparent bitmaps of equal size, drawn with the same paint
 * and font. The outer method measures both lines and takes the bounds of the wider one as the
 * shared size. Each line is then drawn centred in a bitmap of that size plus padding, so the two
 * images line up when placed one above the other.
 */
package raltafen.fineweather.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import raltafen.fineweather.widget.FineApp;

public class TextBitmapRenderer {
    public static Bitmap[] renderTextBitmaps(String text0,
                                             String text1,
                                             int textColor,
                                             float textSize,
                                             int padding,
                                             String fontFileName) {
        Paint paint = new Paint();

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(textColor);

        paint.setTextSize(textSize);

        // A path starting with "/" is loaded from the file system, and anything else is treated as
        // an asset name.
        Typeface font = fontFileName.startsWith("/") ?
                Typeface.createFromFile(fontFileName) :
                Typeface.createFromAsset(FineApp.getAppContext().getAssets(), fontFileName);
        paint.setTypeface(font);

        float textWidth0 = paint.measureText(text0);

        Rect rect0 = new Rect();
        paint.getTextBounds(text0, 0, text0.length(), rect0);
        // The bounds' horizontal extent is replaced by the advance width from measureText, so
        // centring uses the full text width rather than the tight ink box.
        rect0.left = 0;
        rect0.right = (int) textWidth0;
        Rect rect = new Rect(rect0);

        Rect rect1 = new Rect();
        paint.getTextBounds(text1, 0, text1.length(), rect1);
        float textWidth1 = paint.measureText(text1);
        rect1.left = 0;
        rect1.right = (int) textWidth1;

        // When the second line is wider, its whole rect, height included, becomes the shared
        // bounds.
        if (rect1.width() > rect.width()) {
            rect = rect1;
        }

        Bitmap[] twoLines = new Bitmap[2];
        twoLines[0] = drawTextBitmap(FineApp.getAppContext(), paint, rect, rect0, text0, padding);
        twoLines[1] = drawTextBitmap(FineApp.getAppContext(), paint, rect, rect1, text1, padding);

        return twoLines;
    }

    private static Bitmap drawTextBitmap(Context context,
                                         Paint paint,
                                         Rect sharedBounds,
                                         Rect lineBounds,
                                         String text,
                                         int padding) {

        // Height gets an extra 10% margin, e.g. shared height 40 gives margin 4. With padding 10
        // the bitmap is then 54 tall.
        int margin = (int) (sharedBounds.height() * 0.10);
        int newHeight = sharedBounds.height() + padding + margin;

        Bitmap bmp = Bitmap.createBitmap(sharedBounds.width() + padding, newHeight,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmp);
        // Clear background
        canvas.drawColor(Color.TRANSPARENT);

        // Centres the line inside the shared width. For a shared width of 100, a line width of 60
        // and padding 10, the offset is 20 and x is 25.
        int xOffset = (sharedBounds.width() - lineBounds.width()) / 2;
        int x = xOffset + padding / 2;
        // y is the text baseline, padding/2 below the shared height, e.g. 40 + 5 = 45.
        int y = sharedBounds.height() + padding / 2;

        canvas.drawText(text, x, y, paint);

        return bmp;
    }
}
