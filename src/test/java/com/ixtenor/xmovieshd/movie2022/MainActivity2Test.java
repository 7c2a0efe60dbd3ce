package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.row;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.home.HomeFragment;

import com.ixtenor.xmovieshd.movie2022.activity.DetailImage;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The poster gallery: its config, fifteen rows from the TMDB images API, a poster's detail. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void fifteenPosterRowsAndAPosterOpensItsDetail() {
        StandInServer.startOnce();
        MainActivity2 gallery = Robolectric.buildActivity(MainActivity2.class).setup().get();
        HomeFragment home = gallery.homeFragment;
        waitFor(() -> home.fifteenthRowList != null && home.fifteenthRowList.getAdapter() != null
                && home.firstRowList.getAdapter() != null);
        assertEquals("Trending Now", ((TextView) home.getView().findViewById(R.id.text1)).getText().toString());
        assertEquals("Critics Choice", home.label15.getText().toString());
        assertEquals("910008", MainActivity2.idOne);
        waitFor(() -> HomeFragment.firstRowPosters.size() == 2 && HomeFragment.secondRowPosters.size() == 3);
        assertEquals(1, HomeFragment.fifteenthRowPosters.size() - 1);

        row(home.secondRowList, 2).findViewById(R.id.card_view).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailImage.class.getName(), detail.getComponent().getClassName());
        assertEquals("/t2GlassC.jpg", detail.getStringExtra("gambar"));
    }
}
