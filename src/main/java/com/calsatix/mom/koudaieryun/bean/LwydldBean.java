/*
 * Serializable data holder for one row shown by GetTosListAdapter, which reads its line and
 * content; type is stored too. The strings start as "", so unset fields display as empty text.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class LwydldBean implements Serializable {
    private int id;
    private String type = "";
    private String line = "";
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
