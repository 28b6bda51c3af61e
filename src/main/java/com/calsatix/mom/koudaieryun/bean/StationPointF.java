/*
 * Serializable holder pairing an int id with two strings, stat_id and name_cn, whose underscore
 * names would also be the column names if the class is saved through FinalDb.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class StationPointF implements Serializable {
    private int id;
    private String stat_id = "";//车站编号
    private String name_cn = "";//车站名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStat_id() {
        return stat_id;
    }

    public void setStat_id(String stat_id) {
        this.stat_id = stat_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }
}
