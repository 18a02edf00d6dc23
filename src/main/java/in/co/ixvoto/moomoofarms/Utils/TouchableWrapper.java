/*
 * Passes every touch on to the wrapped children without consuming any of them.
 */
package in.co.ixvoto.moomoofarms.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import in.co.ixvoto.moomoofarms.Fragment.LocationFragment;

/**
 * Wraps the map: when a finger leaves it, the map is redrawn around the camera centre.
 */
public class TouchableWrapper extends FrameLayout {

    public interface UpdateMapAfterUserInterection {
        void onUpdateMapAfterUserInterection();
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the finger lift triggers LocationFragment.scrollMap, so a pan redraws once at its
        // end rather than on every move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LocationFragment.scrollMap(getContext());
        }
        // The event still goes on to the children, so the map receives the whole gesture.
        return super.dispatchTouchEvent(event);
    }
}
