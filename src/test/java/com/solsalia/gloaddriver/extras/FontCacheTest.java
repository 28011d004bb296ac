/*
 * A wrapping context counts calls to getAssets. This shows that FontCache returns the same
 * Typeface for a font it has found, without touching assets again, while a missing font gives null
 * and is looked up again on each call.
 */
package com.solsalia.gloaddriver.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {

    /**
     * Raised by every getAssets call made through the wrapped context below.
     */
    private int assetLookups;

    @Test
    public void loadedFontsAreCachedAndMissingOnesRetried() {
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                assetLookups++;
                return super.getAssets();
            }
        };
        Typeface typeface = FontCache.getTypeface("fonts/DejaVuSans.ttf", context);
        assertNotNull(typeface);
        // Reset after the first load, so only the lookups made by later calls are counted.
        assetLookups = 0;
        assertSame(typeface, FontCache.getTypeface("fonts/DejaVuSans.ttf", context));
        assertEquals(0, assetLookups);

        assertNull(FontCache.getTypeface("fonts/missing.ttf", context));
        assertNull(FontCache.getTypeface("fonts/missing.ttf", context));
        // Two lookups, one for each call for the missing font, so a failed load is not remembered.
        assertEquals(2, assetLookups);
    }
}
