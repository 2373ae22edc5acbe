// Stand-in for appcompat-v7 (not served): android.support.v7.app.ActionBarDrawerToggle, the drawer
// listener that shows a drawer indicator as the framework action bar's home-as-up icon and opens or
// closes the start drawer when home is selected.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private final DrawerArrow slider;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        this.slider = new DrawerArrow(activity);
    }

    /**
     * Puts the indicator in step with the drawer's state and shows it as the home-as-up icon.
     */
    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(GravityCompat.START);
        slider.setPosition(open ? 1f : 0f);
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(slider);
            actionBar.setHomeActionContentDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /**
     * Toggles the start drawer when the item is home; returns whether it did.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        slider.setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        slider.setPosition(1f);
        setContentDescription(closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        slider.setPosition(0f);
        setContentDescription(openDrawerContentDescRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private void setContentDescription(int resId) {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(resId);
        }
    }

    /**
     * Three bars that turn into an arrow as the drawer opens (position 0 to 1).
     */
    private static final class DrawerArrow extends Drawable {
        private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45);

        private final Paint paint = new Paint();
        private final Path path = new Path();
        private final int size;
        private final float barLength;
        private final float arrowHeadLength;
        private final float arrowShaftLength;
        private final float barGap;
        private final float maxCutForBarSize;
        private float position;

        DrawerArrow(Activity activity) {
            float density = activity.getResources().getDisplayMetrics().density;
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
            int color = a.getColor(0, 0xffffffff);
            a.recycle();
            float thickness = 2 * density;
            size = Math.round(24 * density);
            barLength = Math.round(18 * density);
            arrowHeadLength = Math.round(10 * density);
            arrowShaftLength = Math.round(16 * density);
            barGap = Math.round(3 * density);
            maxCutForBarSize = (float) (thickness / 2 * Math.cos(ARROW_HEAD_ANGLE));
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(thickness);
        }

        void setPosition(float position) {
            if (this.position != position) {
                this.position = position;
                invalidateSelf();
            }
        }

        private static float lerp(float a, float b, float t) {
            return a + (b - a) * t;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float progress = position;
            float headLength = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
            float arrowHeadBarLength = lerp(barLength, headLength, progress);
            float shaftLength = lerp(barLength, arrowShaftLength, progress);
            float shaftCut = Math.round(lerp(0, maxCutForBarSize, progress));
            float rotation = lerp(0, ARROW_HEAD_ANGLE, progress);
            float canvasRotate = lerp(-180, 0, progress);
            float arrowWidth = Math.round(arrowHeadBarLength * Math.cos(rotation));
            float arrowHeight = Math.round(arrowHeadBarLength * Math.sin(rotation));
            float thickness = paint.getStrokeWidth();
            float topBottomBarOffset = lerp(barGap + thickness, -maxCutForBarSize, progress);
            float arrowEdge = -shaftLength / 2;

            path.rewind();
            path.moveTo(arrowEdge + shaftCut, 0);
            path.rLineTo(shaftLength - shaftCut * 2, 0);
            path.moveTo(arrowEdge, topBottomBarOffset);
            path.rLineTo(arrowWidth, arrowHeight);
            path.moveTo(arrowEdge, -topBottomBarOffset);
            path.rLineTo(arrowWidth, -arrowHeight);
            path.close();

            canvas.save();
            canvas.translate(bounds.centerX(), bounds.centerY());
            canvas.rotate(canvasRotate);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            if (alpha != paint.getAlpha()) {
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
