/*
 * Serializable holder for one work notice: an int id and eight strings covering its key, type,
 * notice type and date, an attached file's name, save path and validity term, and the content.
 * Every field has a plain getter and setter.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class WorkNoticeBean implements Serializable {
    private int id;
    /**
     * workNoticeBeanId is a string key separate from the int id; setting one does not touch the
     * other.
     */
    private String workNoticeBeanId = "";
    private String type = "";
    private String noticeType = "";
    /**
     * Dates and the validity term are kept as plain text; no format is parsed or compared here.
     */
    private String noticeDate = "";
    private String fileName = "";
    /**
     * The save path is stored exactly as given; this class never checks that the file exists.
     */
    private String fileSavepath = "";
    private String fileTermValidity = "";
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkNoticeBeanId() {
        return workNoticeBeanId;
    }

    public void setWorkNoticeBeanId(String workNoticeBeanId) {
        this.workNoticeBeanId = workNoticeBeanId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavepath() {
        return fileSavepath;
    }

    public void setFileSavepath(String fileSavepath) {
        this.fileSavepath = fileSavepath;
    }

    public String getFileTermValidity() {
        return fileTermValidity;
    }

    public void setFileTermValidity(String fileTermValidity) {
        this.fileTermValidity = fileTermValidity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
