// Stand-in for the image loader's configuration under a bare package name: its Builder hands on to the
// served com.nostra13.universalimageloader builder, whose build() makes the real configuration.
package universalimageloader.core;

import android.content.Context;

import universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderConfiguration {

    private ImageLoaderConfiguration() {
    }

    public static class Builder extends com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            super.tasksProcessingOrder(tasksProcessingType.toServed());
            return this;
        }
    }
}
