/*
 * Builds a ReceivedFragment whose arguments hold a copy of the given list and the type, through
 * FileListFragment.withList.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.net.Uri;

import java.util.List;

/**
 * The received files of a category.
 */
public class ReceivedFragment extends FileListFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static ReceivedFragment newInstance(List<Model> list, String type) {
        return withList(new ReceivedFragment(), list, type);
    }
}
