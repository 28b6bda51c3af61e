/*
 * Serializable holder for one station contact entry: an int id and eight string fields describing
 * the station, its line, the station master and the contact's numbers. Each field is reached
 * through a plain getter and setter with no checks.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class StationContactBean implements Serializable {
    /**
     * As an int field named id, it is the autoincrement key if this class is stored through
     * FinalDb, and any value set here is not written on insert.
     */
    private int id;
    /**
     * Every string starts empty, not null, so unset fields read back as blank text.
     */
    private String statId = "";
    private String lineName = "";
    private String stationName = "";
    private String stationMaster = "";
    private String name = "";
    /**
     * phone and telephone are independent fields; nothing here ties one to the other.
     */
    private String phone = "";
    private String telephone = "";
    private String extension = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationMaster() {
        return stationMaster;
    }

    public void setStationMaster(String stationMaster) {
        this.stationMaster = stationMaster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
