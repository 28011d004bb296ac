/*
 * Loads a typeface from the app assets by path and keeps it in a static map, so later requests for
 * the same path reuse the cached object.
 */
package com.solsalia.gloaddriver.extras;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                AssetManager assetManager = context.getAssets();
                typeface = Typeface.createFromAsset(assetManager, fontname);
            }

            catch (Exception e) {
                // On failure, null is returned and nothing is cached, so a later call retries the
                // load.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
