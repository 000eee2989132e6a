/*
 * Robolectric tests of the folder explorer, each opened through the launcher button as
 * Screens.open does, over a media tree that layOutMedia rebuilds before every test. They cover the
 * title, up arrow and tabs, the received, sent and duplicate lists, toggling selection, the row
 * menu's delete and share, the options menu's share and rate, and finishing on back and up. Rows
 * are read as "name size" strings through Screens, and every dialog or popup action is followed by
 * idling the main looper so its posted work runs before the asserts.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {

    /**
     * Records the activities the app starts and the popup windows it shows, which the tests read
     * back.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void layOutMedia() throws IOException {
        // Clears the whole Media folder, not just Images, so files written by an earlier test,
        // such as the audio one, don't leak in.
        Screens.deleteTree(Common.whatsImage.getParentFile());
        // a.jpg and Sent/c.jpg share the 4-byte content, and Sent/d.jpg is also 4 bytes but
        // differs, so only hashing tells the duplicates apart; b.jpg's 11 bytes are a unique size.
        Screens.write(new File(Common.whatsImage, "a.jpg"), "same");
        Screens.write(new File(Common.whatsImage, "b.jpg"), "other-bytes");
        // Hidden by its leading dot, so no tab may list it.
        Screens.write(new File(Common.whatsImage, ".nomedia"), "");
        Screens.write(new File(Common.whatsImage, "Sent/c.jpg"), "same");
        Screens.write(new File(Common.whatsImage, "Sent/d.jpg"), "diff");
    }

    /** Clicks the row menu's item at index (0 Delete, 1 Share). */
    private void rowMenu(RecyclerView list, int position, int index) {
        Screens.row(list, position).menu.performClick();
        // The row menu shows as a popup whose content view is a ListView, so an item is picked by
        // its index.
        ListView items = (ListView) application.getLatestPopupWindow().getContentView();
        items.performItemClick(null, index, 0);
        // Runs the work the click posted, such as showing the dialog or starting the chooser.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exploreShowsTitleUpAndThreeTabsInStepWithThePager() {
        FoldersActivity activity = Screens.open("IMAGES");
        assertEquals("Images Explore", activity.getSupportActionBar().getTitle());
        // The up arrow is on when the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Duplicate", tabs.getTabAt(2).getText());
        // Selecting a tab must move the pager, and moving the pager must select the tab; both
        // directions are checked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void receivedTabListsTheVisibleFilesDirectlyInTheFolder() {
        RecyclerView list = Screens.page(Screens.open("IMAGES"), 0);
        // Sizes are the byte counts of the written strings; .nomedia and the Sent subfolder are
        // left out.
        assertEquals(Arrays.asList("a.jpg 4 B", "b.jpg 11 B"), Screens.rows(list));
    }

    @Test
    public void sentTabListsTheSentFolderWithTheFixedIcon() throws IOException {
        // Only image files exist after layOutMedia, so the audio Sent folder is made here.
        Screens.write(new File(Common.whatsAudio, "Sent/voice.mp3"), "sound");
        RecyclerView list = Screens.page(Screens.open("AUDIO"), 1);
        assertEquals(Arrays.asList("voice.mp3 5 B"), Screens.rows(list));
        // Only that a drawable is set is checked, not which one.
        assertTrue(Screens.row(list, 0).otherImage.getDrawable() != null);
    }

    @Test
    public void missingFolderGivesEmptyTabs() {
        // The Videos folder is never created, so listFiles gives null and the list is empty.
        RecyclerView list = Screens.page(Screens.open("VIDEOS"), 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void duplicateTabListsOnlyTheFilesWithIdenticalContent() {
        RecyclerView list = Screens.page(Screens.open("IMAGES"), 2);
        // d.jpg has the same size but other content and is excluded; the sent c.jpg comes before
        // a.jpg because getDuplicated keeps the order of the list it is given.
        assertEquals(Arrays.asList("c.jpg 4 B", "a.jpg 4 B"), Screens.rows(list));
    }

    @Test
    public void clickAndLongClickToggleTheSelection() {
        RecyclerView list = Screens.page(Screens.open("IMAGES"), 0);
        Screens.row(list, 1).itemView.performClick();
        assertEquals(View.VISIBLE, Screens.row(list, 1).check.getVisibility());
        // Rebinding every row must keep the check, since the flag lives in the Model rather than
        // in the view.
        list.getAdapter().notifyDataSetChanged();
        Screens.layOut(list);
        assertEquals(View.VISIBLE, Screens.row(list, 1).check.getVisibility());
        // A long click toggles the same flag back off.
        Screens.row(list, 1).itemView.performLongClick();
        assertEquals(View.GONE, Screens.row(list, 1).check.getVisibility());
    }

    @Test
    public void deleteAsksThenYesRemovesFileAndRowAndNoKeepsThem() {
        RecyclerView list = Screens.page(Screens.open("IMAGES"), 0);
        rowMenu(list, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete entry", shadowOf(dialog).getTitle());
        // The negative answer must leave both the file and its row.
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(Common.whatsImage, "a.jpg").exists());
        assertEquals(2, list.getAdapter().getItemCount());

        rowMenu(list, 0, 0);
        // The positive answer must delete the file on disk and drop its row.
        answer((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(Common.whatsImage, "a.jpg").exists());
        assertEquals(Arrays.asList("b.jpg 11 B"), Screens.rows(list));
    }

    @Test
    public void shareSendsTheFileAsAContentUri() {
        // Common's folders were fixed in the first test's storage: the provider must serve that one.
        ShadowEnvironment.setExternalStorageDirectory(Common.whatsImage.getParentFile().getParentFile().getParentFile().toPath());
        RecyclerView list = Screens.page(Screens.open("IMAGES"), 0);
        rowMenu(list, 1, 1);
        // The started activity is the chooser; the SEND intent travels inside it as EXTRA_INTENT.
        Intent send = application.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", uri.getAuthority());
        // Row 1 is b.jpg in name order.
        assertTrue(uri.getPath().endsWith("/b.jpg"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void optionsShareSendsTheStoreLink() {
        FoldersActivity activity = Screens.open("IMAGES");
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = application.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }

    /** Installs an activity that views scheme's links. */
    private static void handle(String scheme) throws Exception {
        // A made-up viewer component named after the scheme; it needs no class of its own.
        ComponentName viewer = new ComponentName(scheme, scheme + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // Both the activity and its filter must be registered, or the view intent still resolves
        // to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() throws Exception {
        FoldersActivity activity = Screens.open("IMAGES");
        // Makes startActivity throw ActivityNotFoundException when nothing resolves, which is what
        // drives rateApp onto its fallback.
        application.checkActivities(true);
        // Only https can be handled yet, so the market attempt fails and the web page is opened.
        handle("https");
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                application.getNextStartedActivity().getDataString());

        // With a market handler installed, the first attempt succeeds and no fallback happens.
        handle("market");
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), application.getNextStartedActivity().getDataString());
    }

    @Test
    public void backAndUpFinishAtOnceWithNoAd() {
        FoldersActivity activity = Screens.open("IMAGES");
        // The stub InterstitialAd never loads, so back has no ad to wait for and finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        FoldersActivity other = Screens.open("IMAGES");
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void voicesShowTheirTitleAndEmptyLists() {
        FoldersActivity activity = Screens.open("VOICES");
        assertEquals("Voice Explore", activity.getSupportActionBar().getTitle());
        assertEquals(0, Screens.page(activity, 0).getAdapter().getItemCount());
    }
}
