/*
 * Resolves the chat app's media folders under external storage once, turns a folder into a
 * name-ordered list of Model, and finds duplicates among such lists by hashing their content. The
 * sizes recorded in getList's Models serve getDuplicated as a first filter, so only files that
 * share a size are ever read. The share and rate helpers start intents: a chooser around
 * ACTION_SEND for a file or for the store link, and a view intent for the store.
 */
package com.fenroto.cleaner.whatsclean.smartcleaner.photocamera.dev;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat app's media folders, the file lists and duplicates built from them, and sharing.
 */
public class Common {

    /**
     * Built when the class is first loaded, so a later change to the external storage directory
     * does not move these folders.
     */
    private static final File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
    public static File whatsImage = new File(media, "WhatsApp Images");
    public static File whatsVideo = new File(media, "WhatsApp Video");
    public static File whatsAudio = new File(media, "WhatsApp Audio");
    public static File whatsDocuments = new File(media, "WhatsApp Documents");

    /**
     * Prefix of the web store page; the package name is appended both for the shared link and for
     * rateApp's fallback.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * A Model per file directly in folder, by name; subfolders and hidden files are left out. A
     * missing folder gives an empty list.
     */
    public static List<Model> getList(File folder) {
        List<Model> list = new ArrayList<>();
        // Null when the folder is missing, is not a directory or can't be listed; all three give
        // an empty list.
        File[] files = folder.listFiles();
        if (files != null) {
            // File.compareTo compares pathnames, and all of them share this folder, so the order
            // is by name: a.jpg before b.jpg.
            Arrays.sort(files);
            for (File file : files) {
                // Drops subfolders such as Sent and names starting with a dot such as .nomedia,
                // which isHidden reports as hidden on Android.
                if (file.isFile() && !file.isHidden()) {
                    list.add(new Model(file));
                }
            }
        }
        return list;
    }

    /**
     * Groups the files by the digest of their content and keeps the groups of two or more. Only
     * files that share their size are read; a file that can't be read belongs to no group.
     */
    public static List<DuplicateModel> getDuplicated(List<Model> models) {
        // The first pass counts files per size. Example: sizes 4, 11 and 4 give {4=2, 11=1}, so
        // the 11-byte file is never read.
        Map<Long, Integer> sizes = new HashMap<>();
        for (Model model : models) {
            Integer count = sizes.get(model.getSize());
            sizes.put(model.getSize(), count == null ? 1 : count + 1);
        }
        // Insertion order keeps the groups in the order of their first file in models, so the
        // result follows the input order.
        Map<String, List<Model>> groups = new LinkedHashMap<>();
        for (Model model : models) {
            // Null both for a unique size and for an unreadable file; either way the file joins no
            // group.
            String digest = sizes.get(model.getSize()) > 1 ? digest(model.getPath()) : null;
            if (digest == null) {
                continue;
            }
            List<Model> group = groups.get(digest);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(digest, group);
            }
            group.add(model);
        }
        List<DuplicateModel> duplicates = new ArrayList<>();
        for (List<Model> group : groups.values()) {
            // Same size with different content leaves groups of one, which are dropped: two 4-byte
            // files holding different bytes give two groups of one and no duplicate.
            if (group.size() > 1) {
                duplicates.add(new DuplicateModel(group));
            }
        }
        return duplicates;
    }

    private static String digest(String path) {
        // The stream is closed on every path, including a failed read.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop; with a non-empty buffer it
            // returns at least one byte until then.
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 reads the digest bytes as a positive number; hex drops leading zeros, but
            // distinct digests still give distinct strings.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static void shareFile(Context context, String path, String name) {
        // The authority is the package name plus .provider; getUriForFile throws
        // IllegalArgumentException for a file outside the paths that provider is configured to
        // share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        // The type is whatever the provider reports for the uri, and the flag lets the receiving
        // app read the content uri.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(context.getContentResolver().getType(uri))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, name));
    }

    public static void shareAppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void rateApp(Context context) {
        try {
            // The market scheme is tried first; when no app handles it, startActivity throws
            // ActivityNotFoundException and the web store page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }
}
