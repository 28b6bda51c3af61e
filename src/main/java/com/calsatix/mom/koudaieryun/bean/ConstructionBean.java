/*
 * Holds one construction record as an int id plus seven text fields, each read and written only
 * through its own getter and setter with no checks or conversion. Being Serializable lets a whole
 * record be passed as one object wherever Java serialization is used.
 */
package com.calsatix.mom.koudaieryun.bean;

import java.io.Serializable;

public class ConstructionBean implements Serializable {
    /**
     * Numeric key kept apart from the string constructionId; nothing here links the two, so
     * setting one leaves the other unchanged, and id stays 0 until setId is called.
     */
    private int id;
    /**
     * Every string field starts as an empty string, so a fresh bean returns "" rather than null
     * from its getters until a setter replaces the value.
     */
    private String constructionId = "";
    private String constructionDate = "";
    private String constructionName = "";
    private String constructionRange = "";
    private String constructionUnit = "";
    private String constructionContent = "";
    private String constructionResult = "";

    public String getConstructionId() {
        return constructionId;
    }

    /**
     * Setters store the argument as given, so passing null replaces the empty default with null.
     */
    public void setConstructionId(String constructionId) {
        this.constructionId = constructionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConstructionDate() {
        return constructionDate;
    }

    public void setConstructionDate(String constructionDate) {
        this.constructionDate = constructionDate;
    }


    public String getConstructionName() {
        return constructionName;
    }

    public void setConstructionName(String constructionName) {
        this.constructionName = constructionName;
    }

    public String getConstructionRange() {
        return constructionRange;
    }

    public void setConstructionRange(String constructionRange) {
        this.constructionRange = constructionRange;
    }

    public String getConstructionUnit() {
        return constructionUnit;
    }

    public void setConstructionUnit(String constructionUnit) {
        this.constructionUnit = constructionUnit;
    }
    public String getConstructionContent() {
        return constructionContent;
    }

    public void setConstructionContent(String constructionContent) {
        this.constructionContent = constructionContent;
    }

    public String getConstructionResult() {
        return constructionResult;
    }

    public void setConstructionResult(String constructionResult) {
        this.constructionResult = constructionResult;
    }

}
