/*
 * Serializable data holder for one camera: an int id, a cameraBeanId string, its name, the line
 * and station it belongs to as number and name pairs, and two addresses kept as innerUrl and
 * outerUrl.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class CameraBean implements Serializable {
    private int id;
    /**
     * String fields start as "", so unset values read back as empty text, never null, unless a
     * setter stores null.
     */
    private String cameraBeanId = "";
    private String name = "";
    private String lineNo = "";
    private String lineName = "";
    private String stationNo = "";
    private String stationName = "";
    private String innerUrl = "";
    private String outerUrl = "";

    /**
     * id defaults to 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCameraBeanId() {
        return cameraBeanId;
    }

    public void setCameraBeanId(String cameraBeanId) {
        this.cameraBeanId = cameraBeanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * innerUrl and outerUrl are independent strings; nothing here chooses between them.
     */
    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }
}
