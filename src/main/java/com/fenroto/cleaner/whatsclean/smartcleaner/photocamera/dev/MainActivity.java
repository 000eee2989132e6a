/*
 * Shows the launcher layout; open takes a View, the signature an android:onClick handler needs,
 * and starts FoldersActivity with the clicked button's tag as the TYPE extra.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button per category, each tagged with the "TYPE" it opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void open(View button) {
        // The tag must be a String or the cast throws ClassCastException; a button with no tag
        // sends a null TYPE.
        startActivity(new Intent(this, FoldersActivity.class).putExtra("TYPE", (String) button.getTag()));
    }
}
