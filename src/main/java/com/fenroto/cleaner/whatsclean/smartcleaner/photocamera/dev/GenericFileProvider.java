package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.support.v4.content.FileProvider;

/**
 * An empty subclass of the support library's FileProvider, so all of its file URI handling comes
 * from the superclass.
 */
public class GenericFileProvider extends FileProvider {}
