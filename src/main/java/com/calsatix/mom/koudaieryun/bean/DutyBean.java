/*
 * Holds one duty roster entry as an int id plus six name-and-phone pairs of strings, covering a
 * manager, a department, three line-specific contacts and a catch-all other contact. Every field
 * is reached only through a plain getter and setter that store and return the value unchanged, and
 * the class is Serializable so an entry can be passed as a single object.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class DutyBean implements Serializable {
    /**
     * Unlike the other beans here, the string fields below have no initializer, so each getter
     * returns null until its setter is called, and callers must allow for null before using the
     * text.
     */
    private int id;

    private String managerName;//重要场所管理人
    private String managerPhone;//重要场所管理人电话
    private String departmentName;//所有车站机电
    private String departmentPhone;//所有车站机电电话
    /**
     * lineTwo, lineEleven and lineThirteen share the same role description; each is paired with
     * the phone field declared right after it, and a name and its phone are set independently, so
     * one may be filled while the other is still null.
     */
    private String lineTwo;//分控人
    private String lineTwoPhone;//分控人电话

    private String lineEleven;//分控人
    private String lineElevenPhone;//分控人电话
    private String lineThirteen;//分控人
    private String lineThirteenPhone;//分控人电话
    private String other;//其他
    private String otherPhone;//其他电话

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentPhone() {
        return departmentPhone;
    }

    public void setDepartmentPhone(String departmentPhone) {
        this.departmentPhone = departmentPhone;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }

    public String getLineTwoPhone() {
        return lineTwoPhone;
    }

    public void setLineTwoPhone(String lineTwoPhone) {
        this.lineTwoPhone = lineTwoPhone;
    }

    public String getLineEleven() {
        return lineEleven;
    }

    public void setLineEleven(String lineEleven) {
        this.lineEleven = lineEleven;
    }

    public String getLineElevenPhone() {
        return lineElevenPhone;
    }

    public void setLineElevenPhone(String lineElevenPhone) {
        this.lineElevenPhone = lineElevenPhone;
    }

    public String getLineThirteen() {
        return lineThirteen;
    }

    public void setLineThirteen(String lineThirteen) {
        this.lineThirteen = lineThirteen;
    }

    public String getLineThirteenPhone() {
        return lineThirteenPhone;
    }

    public void setLineThirteenPhone(String lineThirteenPhone) {
        this.lineThirteenPhone = lineThirteenPhone;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }
}
