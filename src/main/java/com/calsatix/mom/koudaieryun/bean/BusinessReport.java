/*
 * Serializable data holder for one report file entry: an int id, a businessReportId string, a
 * type, and the file's name, date and save path, all as strings.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class BusinessReport implements Serializable {
    private int id;
    /**
     * Every string field starts as "", so a report built field by field never returns null for a
     * field that no setter touched.
     */
    private String businessReportId = "";
    private String type = "";
    private String fileName = "";
    private String fileDate = "";
    private String fileSavepath = "";

    /**
     * id is an int that stays 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusinessReportId() {
        return businessReportId;
    }

    public void setBusinessReportId(String businessReportId) {
        this.businessReportId = businessReportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public String getFileSavepath() {
        return fileSavepath;
    }

    public void setFileSavepath(String fileSavepath) {
        this.fileSavepath = fileSavepath;
    }
}
