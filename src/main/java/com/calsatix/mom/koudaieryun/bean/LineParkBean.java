/*
 * Serializable data holder linking a station name and a line number to a linePark string, with a
 * createdAt text and an int id. All string fields start as "" and are stored and returned
 * unchanged, so createdAt is never parsed as a date here.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class LineParkBean implements Serializable {
    private int id;
    private String stationName = "";
    private String lineNo = "";
    private String linePark = "";
    private String createdAt = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLinePark() {
        return linePark;
    }

    public void setLinePark(String linePark) {
        this.linePark = linePark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
