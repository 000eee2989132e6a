/*
 * Copies name, path and size from the File once, at construction, so later changes to the file are
 * not seen; File.length gives 0 for a file that does not exist.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import java.io.File;
import java.io.Serializable;

/**
 * One file of a list. The selected flag lives here so that a rebound row keeps its check mark.
 */
public class Model implements Serializable {

    private final String name;
    private final String path;
    private final long size;
    private boolean selected;

    public Model(File file) {
        name = file.getName();
        path = file.getPath();
        size = file.length();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
