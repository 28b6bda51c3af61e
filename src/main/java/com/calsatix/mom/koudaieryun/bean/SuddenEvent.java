/*
 * Serializable holder for one event record: an int id and five strings for its key, title,
 * content, date and line name, each exposed through a plain getter and setter.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class SuddenEvent implements Serializable {
    private int id;
    /**
     * eventId is a string kept apart from the int id; setting one never changes the other.
     */
    private String eventId = "";
    private String eventTitle = "";
    private String eventContent = "";
    /**
     * The date is stored as plain text; no format is parsed or enforced here.
     */
    private String eventDate = "";
    private String lineName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
