/*
 * Serializable holder for one staff entry: an int id and six string fields, each read and written
 * through a plain getter and setter with no checks.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class Staff implements Serializable {
    /**
     * An int field named id, so if the class is saved through FinalDb it becomes the autoincrement
     * key and is skipped on insert.
     */
    private int id;
    /**
     * Every string starts as the empty string rather than null, so a new object reads back blank;
     * the setters still accept null.
     */
    private String staffId = "";
    private String name = "";
    private String position = "";
    private String phone = "";
    private String extension = "";
    private String sortLetters = "";//姓名拼音首字母

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
