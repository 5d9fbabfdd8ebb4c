/*
 * Builds the game activity through Robolectric's full set-up and checks that its banner is
 * attached and laid out at the bottom, centered.
 */
package com.calroVik.columnsChallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnsChallengeTest {

    @Test
    public void startsWithTheBannerAtTheBottomOfItsScreen() {
        ColumnsChallenge activity = Robolectric.buildActivity(ColumnsChallenge.class).setup().get();

        // The banner is found under view id 0, as in the ad tests.
        AdView banner = activity.findViewById(0);
        assertNotNull(banner.getParent());
        // The layout gravity adds CENTER to the BOTTOM passed in onCreate.
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }
}
