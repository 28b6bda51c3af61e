/*
 * Serializable holder for one user record: an int id and four strings, each empty by default and
 * passed through a plain getter and setter.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class Users implements Serializable {
    private int id;
    /**
     * userId, userName and name are three independent strings; nothing here keeps them consistent.
     */
    private String userId = "";
    private String userName = "";
    private String name = "";
    /**
     * pwd holds exactly the string the caller sets; this class does no encoding of its own.
     */
    private String pwd = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
