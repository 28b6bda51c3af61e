/*
 * Serializable data holder for one message: an int id and the strings pid, title, content,
 * sendtime, sendto and platform. Every string starts as "" and is returned exactly as set, so
 * sendtime stays text and is never parsed into a date here.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private int id;
    /**
     * pid is a separate string from the int id, and nothing here links the two.
     */
    private String pid = "";
    private String title = "";
    private String content = "";
    private String sendtime = "";
    private String sendto = "";
    private String platform = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSendto() {
        return sendto;
    }

    public void setSendto(String sendto) {
        this.sendto = sendto;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
