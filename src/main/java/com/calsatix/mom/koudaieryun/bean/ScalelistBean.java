/*
 * Describes one line's summary record: an int id, a separate string scalelistId, and eleven string
 * fields for the line's number, name, picture path, responsible person and phone, last change
 * time, station count, main-line length, two station names and vehicle count. Each field has a
 * matching getter and setter that pass values through unchanged, and the class is Serializable so
 * a record can be passed as one object.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class ScalelistBean implements Serializable {
    private int id;
    /**
     * String key kept alongside the int id; nothing here ties them together, so each must be set
     * on its own.
     */
    private String scalelistId="";

    private String lineNo="";//线路编号

    private String lineName="";//线路名称

    private String lineMap="";//线路图片完整路径

    private String lineMaster="";//线路负责人

    private String lineMasterPhone="";//线路负责人电话

    /**
     * The time is kept as text, not a date type, so any parsing or ordering is left to the code
     * that reads it.
     */
    private String modifiedAt="";//最近修改时间

    /**
     * Counts and lengths are strings too, so a value such as "14" must be parsed by the caller,
     * and the empty default would make Integer.parseInt throw NumberFormatException.
     */
    private String scaleStationCount="";//车站总数

    private String scaleLineLength="";//正线总长度

    /**
     * Like every string field here, this starts as "", so an unset bean yields empty text rather
     * than null.
     */
    private String stationNameStart="";

    private String subwayCount="";//车辆保有量

    private String stationNameEnd="";

    public String getStationNameStart() {
        return stationNameStart;
    }

    public void setStationNameStart(String stationNameStart) {
        this.stationNameStart = stationNameStart;
    }

    public String getScalelistId() {
        return scalelistId;
    }

    public void setScalelistId(String scalelistId) {
        this.scalelistId = scalelistId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getLineMap() {
        return lineMap;
    }

    public void setLineMap(String lineMap) {
        this.lineMap = lineMap;
    }

    public String getLineMaster() {
        return lineMaster;
    }

    public void setLineMaster(String lineMaster) {
        this.lineMaster = lineMaster;
    }

    public String getLineMasterPhone() {
        return lineMasterPhone;
    }

    public void setLineMasterPhone(String lineMasterPhone) {
        this.lineMasterPhone = lineMasterPhone;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getScaleStationCount() {
        return scaleStationCount;
    }

    public void setScaleStationCount(String scaleStationCount) {
        this.scaleStationCount = scaleStationCount;
    }

    public String getScaleLineLength() {
        return scaleLineLength;
    }

    public void setScaleLineLength(String scaleLineLength) {
        this.scaleLineLength = scaleLineLength;
    }

    public String getSubwayCount() {
        return subwayCount;
    }

    public void setSubwayCount(String subwayCount) {
        this.subwayCount = subwayCount;
    }

    public String getStationNameEnd() {
        return stationNameEnd;
    }

    public void setStationNameEnd(String stationNameEnd) {
        this.stationNameEnd = stationNameEnd;
    }
}
