package com.calvofen.angelinphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        MainActivity.actionCounter = 0;
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void launchShowsStartScreenWithFont() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_start).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.screen_editor).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.screen_share).getVisibility());
        Typeface font = ((TextView) activity.findViewById(R.id.btn_start)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, font);
        assertSame(font, ((TextView) activity.findViewById(R.id.btn_share_result)).getTypeface());
    }
}
