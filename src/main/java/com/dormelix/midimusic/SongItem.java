package com.dormelix.midimusic;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Comparator;

/**
 * A song the lists show: where its MIDI data lives and the title shown for it. Songs compare by
 * title, case aside, then by exact title so that repeats sit together; any item can sort a list of them.
 */
public class SongItem implements Comparator<SongItem> {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Uri uri;
    private final String title;

    public SongItem(Uri uri, String title) {
        this.uri = uri;
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int compare(SongItem a, SongItem b) {
        int order = a.title.compareToIgnoreCase(b.title);
        return order != 0 ? order : a.title.compareTo(b.title);
    }

    /**
     * Reads the whole song from the assets, a content provider or a file; null when it can't be
     * read.
     */
    public byte[] getData(Context context) {
        String path = uri.toString();
        try (InputStream in = path.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(Uri.decode(path.substring(ASSET_PREFIX.length())))
                : context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("uri", uri.toString());
        json.put("title", title);
        return json;
    }

    /**
     * Null for an entry without a uri.
     */
    public static SongItem fromJson(JSONObject json) {
        String uri = json.optString("uri", "");
        if (uri.isEmpty()) {
            return null;
        }
        return new SongItem(Uri.parse(uri), json.optString("title", ""));
    }

    /**
     * Two stored entries are the same song when they point at the same uri.
     */
    public static boolean isSame(JSONObject a, JSONObject b) {
        return a.optString("uri", "").equals(b.optString("uri", ""));
    }
}
