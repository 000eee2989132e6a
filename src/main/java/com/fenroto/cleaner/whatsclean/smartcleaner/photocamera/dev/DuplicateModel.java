/*
 * Keeps the list it was given by reference; getModels returns that same list, not a copy.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import java.util.List;

/**
 * A group of two or more files whose content is identical.
 */
public class DuplicateModel {

    private final List<Model> models;

    public DuplicateModel(List<Model> models) {
        this.models = models;
    }

    public List<Model> getModels() {
        return models;
    }
}
