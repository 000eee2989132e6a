/*
 * write and deleteTree build and clear the media tree; open clicks the real launcher button and
 * builds FoldersActivity from the very intent that click started. page shows one pager page and
 * finds its fragment's list, and rows lays out each position in turn to read its text, since only
 * laid-out rows have holders.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helper: lays out media files, opens the explorer as the launcher does and reads its rows. */
class Screens {

    static void write(File file, String content) throws IOException {
        // Creates missing parent folders, such as Sent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The default charset turns these ASCII strings into one byte per character, so "same"
            // is 4 bytes.
            out.write(content.getBytes());
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty folder; a missing file gives a
     * null listing and a failed delete, which is ignored.
     */
    static void deleteTree(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static FoldersActivity open(String type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(android.R.id.content).findViewWithTag(type).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, so the tabs and pager exist when it returns.
        return Robolectric.buildActivity(FoldersActivity.class, intent).setup().get();
    }

    /** Shows the page at position and lays it out. */
    static RecyclerView page(FoldersActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(position);
        // Lets the pager commit the fragment transaction for the new page before its fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
        layOut(list);
        return list;
    }

    static void layOut(RecyclerView list) {
        // A fixed 480 by 2000 size; without measure and layout no rows are bound and
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    static FolderAdapter.MyHolder row(RecyclerView list, int position) {
        // Null for a position that is not laid out on screen.
        return (FolderAdapter.MyHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** "name size" of each row, as the rows show them. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and laying out again bind row i even when it lies below the first screen.
            list.scrollToPosition(i);
            layOut(list);
            FolderAdapter.MyHolder row = row(list, i);
            rows.add(row.name.getText() + " " + row.size.getText());
        }
        return rows;
    }
}
