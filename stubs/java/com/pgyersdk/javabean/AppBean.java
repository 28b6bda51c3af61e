// Stand-in for the Pgyer SDK's release description: the download address of a new version.
package com.pgyersdk.javabean;

public class AppBean {

    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
