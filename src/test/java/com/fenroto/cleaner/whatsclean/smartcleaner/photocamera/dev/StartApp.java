/*
 * Runs the app as a console command with no asserts: the folder given as media is merged into
 * Common's media folder without clearing it, so files from earlier runs stay. Output is the title,
 * then each tab's label and a colon, then that tab's rows indented by two spaces.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command: Robolectric hosts the app. Run as
 * {@code mvn -q test -Dtest=StartApp -Dmedia=<folder laid out like WhatsApp/Media> -Dtype=<TYPE>}.
 * It copies the folder onto the emulated storage, taps the launcher's button for TYPE, opens the
 * explorer that the tap asks for and prints its title and each tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Both system properties must be set; with no media property, new File(null) throws
        // NullPointerException.
        copy(new File(System.getProperty("media")), Common.whatsImage.getParentFile());
        FoldersActivity activity = Screens.open(System.getProperty("type"));
        System.out.println(activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println(tabs.getTabAt(i).getText() + ":");
            for (String row : Screens.rows(Screens.page(activity, i))) {
                System.out.println("  " + row);
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        // A null listing means a plain file, copied over any file of the same name; a missing
        // source also gets here, and Files.copy then throws NoSuchFileException.
        File[] children = from.listFiles();
        if (children == null) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        // Creates the target folder before its children are copied into it.
        to.mkdirs();
        for (File child : children) {
            copy(child, new File(to, child.getName()));
        }
    }
}
