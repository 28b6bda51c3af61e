/*
 * Serializable data holder for one record with an int id and the strings bs, es, type, line, memo
 * and runDate. The strings start as "" and are returned exactly as stored. runDate is kept as
 * text, so no date parsing or checking happens here.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class GetTos implements Serializable {
    private int id;
    private String bs = "";
    private String es = "";
    private String type = "";//服务器的cType
    private String line = "";
    private String memo = "";
    private String runDate = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the value given for type unchanged, with no mapping applied.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }
}
