package prisavel.net.mapsv3_java;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's ad frame through the ads and consent stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void inPortraitTheAdFrameHoldsTheAdView() {
        FrameLayout frame = HomeScreen.start().view(R.id.adFrameLayout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Exactly one child: the frame holds the AdView and nothing else.
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof AdView);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheAdFrameIsHidden() {
        // The land qualifier loads landscape resources, where the frame is GONE and gets no
        // AdView.
        FrameLayout frame = HomeScreen.start().view(R.id.adFrameLayout);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
    }
}
