/*
 * Clicks each of the five tagged launcher buttons and checks that every click starts
 * FoldersActivity carrying that button's tag as TYPE.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsTheExplorerWithItsType() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String type : new String[]{"IMAGES", "VIDEOS", "AUDIO", "DOCUMENTS", "VOICES"}) {
            // findViewWithTag compares tags with equals, so the String in the loop finds the
            // button tagged with it.
            activity.findViewById(android.R.id.content).findViewWithTag(type).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass reads only its
            // own click's intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FoldersActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getStringExtra("TYPE"));
        }
    }
}
