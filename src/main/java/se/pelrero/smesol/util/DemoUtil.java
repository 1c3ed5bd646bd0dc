/*
 * Resolves a back end, a request path and an HTTP method to a JSON asset and reads it as UTF-8
 * text. The exact folder is tried first. Only when that misses and the last segment holds an '='
 * does a prefix match among sibling folders answer. An unreadable asset or folder listing yields
 * null instead of an exception.
 */
package se.pelrero.smesol.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import se.pelrero.smesol.communication.SMESOLCommunicator;

/**
 * Canned back-end replies for demo mode, kept in the assets as
 * {@code <backend>/<path>/<METHOD>.json}, the tree the stand-in server also loads.
 */
public final class DemoUtil {
    private DemoUtil() {
    }

    /**
     * The JSON body kept for path and method under backend ("servicemanager" or "telepo"), or null
     * when none is kept. Empty path segments are ignored. Telepo may glue an encoded query onto the
     * last segment ("calllog/11limit=50"); when no folder has that name, the sibling whose name is
     * the longest prefix of it answers.
     */
    public static String getFileByPath(Context context, String backend, String path, SMESOLCommunicator.MethodType method) {
        // Collapses repeated slashes and drops a trailing one: backend "telepo" with path
        // "/calllog//" gives "telepo/calllog".
        String dir = (backend + "/" + path).replaceAll("/+", "/").replaceAll("/$", "");
        String file = "/" + method.name() + ".json";
        String body = read(context, dir + file);
        String last = dir.substring(dir.lastIndexOf('/') + 1);
        if (body != null || !last.contains("=")) {
            return body;
        }
        String parent = dir.substring(0, dir.lastIndexOf('/'));
        String best = null;
        try {
            for (String name : context.getAssets().list(parent)) {
                // Keeps the longest sibling name that starts the last segment: for "11limit=50"
                // with folders "1" and "11", "11" wins.
                if (last.startsWith(name) && (best == null || name.length() > best.length())) {
                    best = name;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return best == null ? null : read(context, parent + "/" + best + file);
    }

    private static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
