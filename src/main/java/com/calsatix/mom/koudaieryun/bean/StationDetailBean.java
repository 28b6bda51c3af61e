/*
 * Serializable holder for one station detail record: an int id and seven strings, among them fid,
 * ftId, status, remark and the station's number and name, each with a plain getter and setter.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class StationDetailBean implements Serializable {
    private int id;
    /**
     * All strings default to empty, so a getter returns null only after a setter has stored null.
     */
    private String fid = "";
    private String ftId = "";
    private String name = "";
    /**
     * status is free text; no set of allowed values is checked here.
     */
    private String status = "";
    private String remark = "";
    private String stationNo = "";
    private String stationName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFtId() {
        return ftId;
    }

    public void setFtId(String ftId) {
        this.ftId = ftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
