/*
 * Serializable data holder for one record with twenty-two string fields and an int id. It only
 * stores values: each getter returns what its setter last received, and each string starts as "".
 * No field is derived from another here, so textview and textdateview hold whatever list text the
 * caller put in. Dates such as accidentDate, lateDate, rescueDate, cleanDate and complaintDate are
 * plain strings and are never parsed or checked.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class Quality1Bean implements Serializable {
    /**
     * id is an int defaulting to 0 and is separate from the quality1Bean string.
     */
    private int id;
    private String quality1Bean = "";//服务器的id
    /**
     * type is a free string; no set of allowed values is enforced here.
     */
    private String type = "";
    private String title = "";
    private String content = "";
    private String effect = "";
    private String reason = "";
    private String address = "";
    private String lineName = "";
    private String stationName = "";
    private String accidentDate = "";
    private String lateDate = "";
    private String rescueDate = "";
    private String cleanDate = "";
    /**
     * The complaint fields are independent strings; nothing here requires them to be filled
     * together.
     */
    private String complaintDate = "";
    private String complaintType = "";
    private String complaintContent = "";
    private String complaintResult = "";
    /**
     * annexDescription and annexPaht are stored as two separate strings; neither is checked
     * against the other or against the file system.
     */
    private String annexDescription = "";
    private String annexPaht = "";
    /**
     * interfaceStr is only stored and returned; this class does not read it.
     */
    private String interfaceStr = "";
    private String textview = "";//列表显示的内容
    private String textdateview = "";//列表显示的日期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuality1Bean() {
        return quality1Bean;
    }

    /**
     * Setting null here replaces the "" default, and the getter then returns null.
     */
    public void setQuality1Bean(String quality1Bean) {
        this.quality1Bean = quality1Bean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getAccidentDate() {
        return accidentDate;
    }

    /**
     * Stored as text, so a date in any format passes through unchanged.
     */
    public void setAccidentDate(String accidentDate) {
        this.accidentDate = accidentDate;
    }

    public String getLateDate() {
        return lateDate;
    }

    public void setLateDate(String lateDate) {
        this.lateDate = lateDate;
    }

    public String getRescueDate() {
        return rescueDate;
    }

    public void setRescueDate(String rescueDate) {
        this.rescueDate = rescueDate;
    }

    public String getCleanDate() {
        return cleanDate;
    }

    public void setCleanDate(String cleanDate) {
        this.cleanDate = cleanDate;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public void setComplaintDate(String complaintDate) {
        this.complaintDate = complaintDate;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public String getComplaintResult() {
        return complaintResult;
    }

    public void setComplaintResult(String complaintResult) {
        this.complaintResult = complaintResult;
    }

    public String getAnnexDescription() {
        return annexDescription;
    }

    public void setAnnexDescription(String annexDescription) {
        this.annexDescription = annexDescription;
    }

    public String getAnnexPaht() {
        return annexPaht;
    }

    public void setAnnexPaht(String annexPaht) {
        this.annexPaht = annexPaht;
    }

    public String getInterfaceStr() {
        return interfaceStr;
    }

    public void setInterfaceStr(String interfaceStr) {
        this.interfaceStr = interfaceStr;
    }

    /**
     * textview and textdateview are filled by whoever builds the list item; a bean made with the
     * plain constructor returns "" for both.
     */
    public String getTextview() {
        return textview;
    }

    public void setTextview(String textview) {
        this.textview = textview;
    }

    public String getTextdateview() {
        return textdateview;
    }

    public void setTextdateview(String textdateview) {
        this.textdateview = textdateview;
    }
}
