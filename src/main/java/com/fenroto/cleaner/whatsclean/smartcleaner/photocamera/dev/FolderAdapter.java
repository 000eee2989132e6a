/*
 * Binds a list of file Models to RecyclerView rows, choosing the row layout and the thumbnail from
 * the type string given to the constructor. Each row forwards clicks and long clicks to the
 * OnItemClick listener with its adapter position and its check image. The adapter itself sets that
 * check image only from each model's selected flag at bind time. A per-row popup menu can share
 * the file through Common or, after a confirmation dialog, delete it from storage and from the
 * list the caller passed in.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Lists the files of one category. The type string picks the row layout and the thumbnail, and
 * each click is passed to the listener with the row's check view.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyHolder> {

    Context context;
    /**
     * Backs getItemCount and every bind, and its order defines the adapter positions that are
     * passed to the listener.
     */
    List<Model> list;

    LayoutInflater inflater;
    /**
     * Compared as an exact string: "VIDEOS" picks the video row layout, and "VOICES", "DOCUMENTS"
     * and "AUDIO" get a fixed drawable instead of a loaded thumbnail.
     */
    String type;
    OnItemClick listener;

    public FolderAdapter(Context context, List<Model> list, String type, OnItemClick listener) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = listener;
    }

    /**
     * Shared by the popup handlers of every row. It is set when a menu item is chosen and set
     * again when a delete is confirmed, and the share case reads the value set at menu time.
     */
    Model model;

    /**
     * Scales a byte count to the largest 1024-based unit and formats it with at most one decimal.
     * digitGroups is the whole part of log base 1024 of size. For 1536, log10(1536)/log10(1024) is
     * about 1.06, so one group gives 1536/1024 = 1.5 and "1.5 KB". For 500 the group is 0 and the
     * result is "500 B".
     */
    public static String getFileSize(long size) {
        // Zero and negative sizes skip the logarithm, which is undefined for them, and return "0"
        // with no unit.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Implemented by the caller. The position is the holder's adapter position at click time, and
     * the view is the row's check image, which the implementation can show or hide.
     */
    public interface OnItemClick {
        void onItemClick(int position, ImageView view);

        void onItemLongClick(int position, ImageView view);
    }

    @NonNull
    @Override
    public FolderAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not used, so every row of one adapter shares a layout. Only
        // "VIDEOS" uses video_item, and every other type, including unknown ones, uses image_item.
        View view;
        if (type.equals("VIDEOS")) {
            view = inflater.inflate(R.layout.video_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.image_item, parent, false);
        }
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.MyHolder holder, int position) {
        Model model = list.get(position);

        // The three non-visual types put a fixed drawable on otherImage, and every other type
        // loads the file path into image through Glide.
        if (type.equals("VOICES")) {
            holder.otherImage.setImageResource(R.drawable.voice_image);
        } else if (type.equals("DOCUMENTS")) {
            holder.otherImage.setImageResource(R.drawable.doc_image);
        } else if (type.equals("AUDIO")) {
            holder.otherImage.setImageResource(R.drawable.audio_image);
        } else {
            Glide.with(context).load(model.getPath()).into(holder.image);
        }

        // Both branches are needed because holders are recycled, and a check left visible by an
        // earlier row would otherwise remain.
        if (model.isSelected()) {
            holder.check.setVisibility(View.VISIBLE);
        }
        else {
            holder.check.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        holder.size.setText(getFileSize(model.getSize()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        ImageView image, menu;
        ImageView otherImage, check;
        TextView name, size;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            otherImage = itemView.findViewById(R.id.other_image);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
            menu = itemView.findViewById(R.id.menu);
            check = itemView.findViewById(R.id.check);


            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(getAdapterPosition(), check);
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        listener.onItemClick(getAdapterPosition(), check);

                }
            });


            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The popup is anchored to the whole row rather than the menu icon, is aligned
                    // right, and takes its items from context_menu.
                    PopupMenu popup = new PopupMenu(menu.getContext(), itemView);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // The model is read when an item is picked, not when the menu opened,
                            // so it uses the row's position at that moment.
                            model = list.get(getAdapterPosition());
                            switch (item.getItemId()) {
                                case R.id.context_delete:
                                    AlertDialog.Builder builder;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(context);
                                    }
                                    builder.setTitle("Delete entry")
                                            .setMessage("Are you sure you want to delete this entry?")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The position is read again when the user confirms.
                                                    // The file is deleted from storage first and, only if
                                                    // that succeeds, removed from list, the same list object
                                                    // the constructor received.
                                                    model = list.get(getAdapterPosition());
                                                    File file = new File(model.getPath());
                                                    if (!file.delete()) return;
                                                    list.remove(getAdapterPosition());
                                                    // Every row is rebound, and the rows after the
                                                    // removed item shift down by one position.
                                                    notifyDataSetChanged();
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                    break;
                                case R.id.context_share:
                                    // Shares the path and name of the model read at menu time.
                                    Common.shareFile(context, model.getPath(), model.getName());
                            }
                            return false;
                        }
                    });
                    popup.inflate(R.menu.context_menu);
                    popup.setGravity(Gravity.RIGHT);
                    popup.show();
                }
            });


        }
    }
}
