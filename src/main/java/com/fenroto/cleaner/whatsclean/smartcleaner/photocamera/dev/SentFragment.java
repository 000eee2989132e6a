/*
 * Builds a SentFragment whose arguments hold a copy of the given list and the type, through
 * FileListFragment.withList.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.net.Uri;

import java.util.List;

/**
 * The sent files of a category.
 */
public class SentFragment extends FileListFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static SentFragment newInstance(List<Model> list, String type) {
        return withList(new SentFragment(), list, type);
    }
}
