/*
 * newInstance flattens the groups into one list, each group's files together and the groups in
 * their given order, and passes it with the type to withList; no row marks where one group ends
 * and the next begins.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of every duplicate group, group after group.
 */
public class DuplicateFragment extends FileListFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static DuplicateFragment newInstance(List<DuplicateModel> groups, String type) {
        List<Model> list = new ArrayList<>();
        for (DuplicateModel group : groups) {
            list.addAll(group.getModels());
        }
        return withList(new DuplicateFragment(), list, type);
    }
}
