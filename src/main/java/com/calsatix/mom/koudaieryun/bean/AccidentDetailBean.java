/*
 * Serializable data holder pairing an event id with a value, plus an int id. Its string fields
 * start as "", so the getters return "" rather than null until a setter stores null.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class AccidentDetailBean implements Serializable {
    private int id;
    private String eventId = "";
    private String value = "";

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
