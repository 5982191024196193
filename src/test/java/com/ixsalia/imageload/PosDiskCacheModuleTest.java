package com.ixsalia.imageload;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.Glide;
import com.ixsalia.kyanite.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Glide finds the image cache module the manifest names and takes its cache sizes. */
@RunWith(RobolectricTestRunner.class)
public class PosDiskCacheModuleTest {

    @Test
    public void glideTakesTheModulesCacheSizes() {
        Glide glide = Glide.get(App.application);
        assertEquals(1024 * 1024 * 300, glide.getBitmapPool().getMaxSize());
    }
}
