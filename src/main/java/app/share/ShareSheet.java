/*
 * Turns text or files into a send intent, adds the optional text and subject extras, wraps the
 * intent in a chooser and starts it. Files become content uris of the app's file provider, with
 * read permission granted to the receiver. Whether a result comes back depends on the activity
 * field at the moment start runs.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import share.ShareResultListener;

/**
 * The share sheet: a chooser of a send intent, started for its result from the activity when there
 * is one (the ShareResultListener gets that result), else from the context as a new task. Files go
 * as content uris of the manifest's file provider.
 */
public final class ShareSheet implements Config {
    private final Context context;
    /**
     * Public and mutable; while it is null, shares start as a new task and no result is delivered.
     */
    public Activity activity;

    public ShareSheet(Context context) {
        this.context = context;
    }

    @Override
    public void share(String text, String subject) {
        start(new Intent(Intent.ACTION_SEND).setType("text/plain"), text, subject);
    }

    @Override
    public void shareFiles(List<?> paths, List<?> mimeTypes, String text, String subject) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object path : paths) {
            // The authority is the package name plus ".share_provider", so the manifest's provider
            // must declare that authority. getUriForFile throws IllegalArgumentException for a
            // file outside the provider's configured paths, and a path that is not a String fails
            // the cast.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".share_provider", new File((String) path)));
        }
        // Exactly one file uses ACTION_SEND with a single stream; any other count, including zero,
        // uses ACTION_SEND_MULTIPLE with the whole list.
        Intent send = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The intent carries one type: the files' own when they all have the same one.
        send.setType(mimeTypes == null || new HashSet<>(mimeTypes).size() != 1 ? "*/*" : (String) mimeTypes.get(0));
        start(send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), text, subject);
    }

    private void start(Intent send, String text, String subject) {
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Intent chooser = Intent.createChooser(send, null);
        if (activity != null) {
            activity.startActivityForResult(chooser, ShareResultListener.REQUEST_CODE);
        } else {
            // A context that is not an activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK set.
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
