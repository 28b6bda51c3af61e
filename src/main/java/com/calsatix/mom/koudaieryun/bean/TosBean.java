/*
 * Serializable holder for one message with an int id, its content and a send time, both strings
 * kept as plain text, empty by default, with plain getters and setters.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class TosBean implements Serializable {
    private int id;
    private String content = "";
    private String sendtime = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
