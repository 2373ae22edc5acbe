// Stand-in for appcompat-v7 (not served): android.support.v7.app.ActionBarDrawerToggle, the drawer
// listener that shows a drawer indicator as the framework action bar's home-as-up icon and opens or
// closes the start drawer when home is selected.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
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
        // Toggles on home every time; the real toggle does so only while its drawer indicator is
        // enabled.
        if (item != null && item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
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
     * Three bars; as the drawer opens (position 0 to 1) the outer two swing their right ends in to
     * the left end of the middle one, which makes an arrow pointing left.
     */
    private static final class DrawerArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final int size;
        private float position;

        DrawerArrow(Activity activity) {
            density = activity.getResources().getDisplayMetrics().density;
            size = Math.round(24 * density);
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
            paint.setColor(a.getColor(0, Color.WHITE));
            a.recycle();
            paint.setStrokeWidth(2 * density);
        }

        void setPosition(float position) {
            if (this.position != position) {
                this.position = position;
                invalidateSelf();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            float x = getBounds().exactCenterX();
            float y = getBounds().exactCenterY();
            float half = 8 * density;
            float gap = 5 * density;
            float head = 6 * density;
            float left = x - half;
            // the outer bars' left ends close in on the middle; their right ends swing to the head
            float outerY = gap * (1 - position);
            float endX = x + half + (left + head - x - half) * position;
            float endY = gap + (head - gap) * position;
            canvas.drawLine(left, y, x + half, y, paint);
            canvas.drawLine(left, y - outerY, endX, y - endY, paint);
            canvas.drawLine(left, y + outerY, endX, y + endY, paint);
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
            paint.setAlpha(alpha);
            invalidateSelf();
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
