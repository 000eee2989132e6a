/*
 * withList must set the arguments before the fragment is created: onCreate reads the list back,
 * and onCreateView hands it with the type to a new FolderAdapter inside a RecyclerView built in
 * code. The adapter and the toggle use this one list object, so a Model flipped by a click is the
 * same Model the adapter holds.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one list of files through FolderAdapter; a click or a long click toggles the row's
 * selection. ReceivedFragment, SentFragment and DuplicateFragment differ only in their list.
 */
public abstract class FileListFragment extends Fragment implements FolderAdapter.OnItemClick {

    private List<Model> list;

    /**
     * Generic so each subclass's factory gets its own type back. The list is copied into an
     * ArrayList because putSerializable needs a Serializable value, which the List interface does
     * not promise; Model itself is Serializable.
     */
    static <F extends FileListFragment> F withList(F fragment, List<Model> list, String type) {
        Bundle args = new Bundle();
        args.putSerializable("list", new ArrayList<>(list));
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the arguments from withList, getArguments returns null and this line throws.
        list = (List<Model>) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The same list object as the field, so a Model toggled below is the one the adapter
        // holds.
        recyclerView.setAdapter(new FolderAdapter(inflater.getContext(), list, getArguments().getString("type"), this));
        return recyclerView;
    }

    @Override
    public void onItemClick(int position, ImageView view) {
        toggle(position, view);
    }

    @Override
    public void onItemLongClick(int position, ImageView view) {
        toggle(position, view);
    }

    private void toggle(int position, ImageView check) {
        // The row may be on its way out (NO_POSITION).
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Model model = list.get(position);
        model.setSelected(!model.isSelected());
        // GONE rather than INVISIBLE, so a hidden check mark takes no space in the row.
        check.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
    }
}
