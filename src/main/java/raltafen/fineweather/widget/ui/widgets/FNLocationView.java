/*
 * Row view for one saved location: a frame with a ripple that holds the location name, whose left
 * icon shows whether the location is automatic. applyLocation fills it from an FNLocation,
 * selection state is passed to the inner holder, and clicks go through the RippleManager in the
 * same way as on the day card.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.FNLocation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.drawable.RippleDrawable;
import com.rey.material.widget.RippleManager;

public class FNLocationView extends FrameLayout {

    @Bind(R.id.location_name)
    TextView locationName;
    @Bind(R.id.location_item_holder)
    FrameLayout locationItemHolder;

    RippleManager mRippleManager = new RippleManager();

    public FNLocationView(Context context) {
        super(context);
        initView();
        // Here the view is inflated and bound before the ripple is set up; the other constructors
        // set up the ripple first.
        mRippleManager.onCreate(this, getContext(), null, 0, R.style.Material_Drawable_Ripple_Wave_Light);
    }

    public FNLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor passes 0 as the default style resource, while the others pass the light
        // ripple style.
        mRippleManager.onCreate(this, getContext(), attrs, 0, 0);
        initView();
    }

    public FNLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRippleManager.onCreate(this, getContext(), attrs, defStyle, R.style.Material_Drawable_Ripple_Wave_Light);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FNLocationView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mRippleManager.onCreate(this, getContext(), attrs, defStyle, R.style.Material_Drawable_Ripple_Wave_Light);
        initView();
    }

    private void initView() {
        // The layout is inflated straight into this frame, so its root becomes a child here before
        // binding looks up its ids.
        LayoutInflater.from(getContext()).inflate(R.layout.fnlocation_view, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, this);
    }

    public void applyLocation(FNLocation fnLocation) {
        locationName.setText(fnLocation.locName);
        // Automatic locations get the GPS icon and others get the system compass icon; the actions
        // icon on the right is the same in both cases.
        if (fnLocation.isAuto) {
            locationName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gps, 0, R.drawable.ic_show_actions, 0);
        } else {
            locationName.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_compass, 0, R.drawable.ic_show_actions, 0);
        }
    }

    /**
     * A plain drawable set over an existing RippleDrawable becomes the ripple's inner background,
     * so the ripple stays.
     */
    @Override
    public void setBackground(Drawable background) {
        if (getBackground() instanceof RippleDrawable &&
                !(background instanceof RippleDrawable)) {
            ((RippleDrawable) getBackground()).setBackgroundDrawable(background);
        } else {
            super.setBackground(background);
        }

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Only the RippleManager reaches the framework; any other listener is stored in it, and
        // the call repeats with the manager.
        if (l == mRippleManager) {
            super.setOnClickListener(l);
        } else {
            mRippleManager.setOnClickListener(l);
            setOnClickListener(mRippleManager);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The framework handler always runs; the result is true if either it or the ripple handled
        // the event.
        boolean superEvent = super.onTouchEvent(ev);
        return mRippleManager.onTouchEvent(ev) || superEvent;
    }

    /**
     * Only the holder's selected state changes; super is not called, so this frame's own selected
     * flag is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        locationItemHolder.setSelected(selected);
    }
}
