package com.lorreza;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lorreza.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNoEmbedsTextWhenNothingIsSaved() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorreza");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noEmbeds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.embedsList).getVisibility());
    }
}
