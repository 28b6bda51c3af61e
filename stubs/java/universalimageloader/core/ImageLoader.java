// Stand-in for the image loader under a bare package name: hands on to the served
// com.nostra13.universalimageloader ImageLoader, which does the work.
package universalimageloader.core;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

    private volatile static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }
}
