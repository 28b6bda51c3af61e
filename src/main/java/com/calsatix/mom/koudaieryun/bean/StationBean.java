/*
 * Serializable holder for one station: an int id and three strings for number, name and remark,
 * each with a plain getter and setter.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class StationBean implements Serializable {
    private int id;
    /**
     * The strings default to empty rather than null, so a new instance reads back as blank text.
     */
    private String stationNo = "";
    private String stationName = "";
    private String remark = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
