// Stand-in for the image loader's unlimited disk cache under a bare package name: the served
// com.nostra13.universalimageloader UnlimitedDiskCache.
package universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache {

    public UnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
