/*
 * Serializable data holder for one month's figures: month, cashRate and scheduleRate, plus an int
 * id. The rates are kept as strings, so callers must parse them before doing arithmetic; each
 * starts as "".
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class Latest3Month implements Serializable {
    private int id;
    private String month = "";
    private String cashRate = "";
    private String scheduleRate = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCashRate() {
        return cashRate;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    public String getScheduleRate() {
        return scheduleRate;
    }

    public void setScheduleRate(String scheduleRate) {
        this.scheduleRate = scheduleRate;
    }
}
