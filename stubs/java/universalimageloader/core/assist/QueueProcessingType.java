// Stand-in for the image loader's task order under a bare package name: maps to the served
// com.nostra13.universalimageloader QueueProcessingType.
package universalimageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO;

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType toServed() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}
