/*
 * Shows the files of one category, chosen by the "TYPE" string extra, in three swipeable tabs for
 * received, sent and duplicate files. onCreate sets the toolbar title, builds the three lists from
 * folders held in Common, and then attaches a pager that gives each fragment a list and the type.
 * Back, the up arrow and the home menu item all go through onBackPressed. That method offers an
 * interstitial ad and finishes the activity once the ad closes, or at once if no ad is ready.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FoldersActivity extends AppCompatActivity implements ReceivedFragment.OnFragmentInteractionListener, SentFragment.OnFragmentInteractionListener, DuplicateFragment.OnFragmentInteractionListener {

    String type;
    Toolbar toolbar;
    TextView title;

    private ViewPager mViewPager;
    private PagerAdapter pagerAdapter;

    /**
     * These start as empty lists in onCreate and are replaced in fillLists. For a type with no
     * case there, such as "VOICES", every tab gets these empty lists.
     */
    List<Model> receivedList, sentList, duplicateList;
    /**
     * Holds the groups built from duplicateList, and only this grouped form reaches the third tab.
     */
    List<DuplicateModel> finalDuplicateList;
    private File sentFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);

        toolbar = findViewById(R.id.toolbar);
        type = getIntent().getStringExtra("TYPE");

        // The title is put on the toolbar before the toolbar becomes the action bar.
        setTitle();
        setSupportActionBar(toolbar);

        receivedList = new ArrayList<>();
        sentList = new ArrayList<>();
        duplicateList = new ArrayList<>();
        finalDuplicateList = new ArrayList<>();

        // getSupportActionBar returns this toolbar only after setSupportActionBar, so these calls
        // must follow that call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The lists must be filled before initTabs, because the pager's getItem reads these fields
        // when it creates fragments.
        fillLists();
        initTabs();

    }

    private void fillLists() {
        switch (type) {
            case "IMAGES":
                // The sent list comes from the "Sent" subfolder and the received list from the
                // category folder itself. Duplicates are searched in the sent files followed by
                // the received ones, and the other three cases repeat this with their own folder.
                sentFile = new File(Common.whatsImage.getPath() + "/Sent");
                sentList = Common.getList(sentFile);
                receivedList = Common.getList(Common.whatsImage);
                duplicateList.addAll(sentList);
                duplicateList.addAll(receivedList);
                finalDuplicateList = Common.getDuplicated(duplicateList);
                break;
            case "VIDEOS":
                sentFile = new File(Common.whatsVideo.getPath() + "/Sent");
                sentList = Common.getList(sentFile);
                receivedList = Common.getList(Common.whatsVideo);
                duplicateList.addAll(sentList);
                duplicateList.addAll(receivedList);
                finalDuplicateList = Common.getDuplicated(duplicateList);
                break;
            case "AUDIO":
                sentFile = new File(Common.whatsAudio.getPath() + "/Sent");
                sentList = Common.getList(sentFile);
                receivedList = Common.getList(Common.whatsAudio);
                duplicateList.addAll(sentList);
                duplicateList.addAll(receivedList);
                finalDuplicateList = Common.getDuplicated(duplicateList);
                break;
            case "DOCUMENTS":
                sentFile = new File(Common.whatsDocuments.getPath() + "/Sent");
                sentList = Common.getList(sentFile);
                receivedList = Common.getList(Common.whatsDocuments);
                duplicateList.addAll(sentList);
                duplicateList.addAll(receivedList);
                finalDuplicateList = Common.getDuplicated(duplicateList);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // If an ad is loaded, finish waits until the ad closes. Otherwise showAds calls onAdClose
        // straight away and the activity finishes at once.
        LoadInterstitialAd.Builder.build(R.string.interstitial_id, FoldersActivity.this).showAds(new LoadInterstitialAd() {
            @Override
            public void onAdClose() {
                finish();
            }

        });
    }

    private void setTitle() {
        switch (type) {
            case "IMAGES":
                toolbar.setTitle("Images Explore");
                break;
            case "VIDEOS":
                toolbar.setTitle("Video Explore");
                break;
            case "AUDIO":
                toolbar.setTitle("Audio Explore");
                break;
            case "DOCUMENTS":
                toolbar.setTitle("Documents Explore");
                break;
            case "VOICES":
                toolbar.setTitle("Voice Explore");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same ad-then-finish path as the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share:
                Common.shareAppLink(this);
                break;

            case R.id.rate:
                Common.rateApp(this);
                break;

        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    public void onFragmentInteraction(Uri uri) {

    }


    private void initTabs() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The two listeners keep tabs and pages in step both ways: a swipe selects the tab, and a
        // tap on a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setCurrentItem(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public class PagerAdapter extends FragmentPagerAdapter {


        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            // Fixed at three, which matches the received, sent and duplicate cases in getItem.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    return receivedListFrag(receivedList);
                case 1:
                    return sentListFrag(sentList);
                case 2:
                    return duplicateListFrag(finalDuplicateList);
            }
            // Reached only for positions outside 0 to 2, which the pager does not request while
            // getCount is three.
            return receivedListFrag(receivedList);
        }
    }

    /**
     * Each factory pairs one list with the activity's type string.
     */
    private DuplicateFragment duplicateListFrag(List<DuplicateModel> groups) {
        return DuplicateFragment.newInstance(groups, type);
    }

    private ReceivedFragment receivedListFrag(List<Model> modelList) {
        return ReceivedFragment.newInstance(modelList, type);
    }

    private SentFragment sentListFrag(List<Model> models) {
        return SentFragment.newInstance(models, type);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up navigation also goes through the ad flow in onBackPressed.
        onBackPressed();
        return true;
    }
}
