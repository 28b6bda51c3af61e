/*
 * Holds the server base address and the request paths of the mobile API as interface constants,
 * which Java makes public, static and final, so callers read them directly without an instance.
 */
package com.calsatix.mom.koudaieryun.config;

/**
 * 请求参数接口
 *
 */
public interface IWebParams {

    //请求地址
    String NEW_URL = "http://203.0.113.1:1936/shmetro-mobile";
    //统一接口地址
    String login = "/mobile/login";

    /**
     * Each path starts with a slash and carries no host; because NEW_URL has no trailing slash,
     * joining it and a path by plain concatenation gives exactly one slash between them.
     */
    String getLatestEvent="/mobile/getLatestEvent";
    String getPushMessage="/mobile/getPushMessage";

    String getCompanyContactsList="/mobile/getCompanyContactsList";
    String getContactsControlRoomList="/mobile/getContactsControlRoomList";
    String getManagementContactsList="/mobile/getManagementContactsList";
    String getEventByCondition="/mobile/getEventByCondition";
    String getEventDetail="/mobile/getEventDetail";
    String versionDetection="/mobile/versionDetection";

    String getAllStation="/mobile/getAllStation";

    String getStationList="/mobile/getStationList";
    String getStationDetail="/mobile/getStationDetail";
    String getDutyList="/mobile/getDutyList";

    String getMaintainData="/mobile/getMaintainData";
    String getScaleList="/mobile/getScaleList";

    String getBusinessReportByCondition="/mobile/getBusinessReportByCondition";
    String getQualityCleanPassengersByCondition="/mobile/getQualityCleanPassengersByCondition";

    String getQualityComplaintByCondition="/mobile/getQualityComplaintByCondition";
    String getQualityAccidentByCondition="/mobile/getQualityAccidentByCondition";

    String getQualityLateByCondition="/mobile/getQualityLateByCondition";
    String getQualityRescueByCondition="/mobile/getQualityRescueByCondition";
    String getRunIndex = "/mobile/getRunIndex";
    String getWorkNoticeByCondition="/mobile/getWorkNoticeByCondition";
    String getConstructionByCondition="/mobile/getConstructionByCondition";
    String getLineParkByLineNo="/mobile/getLineParkByLineNo";
    String getTos="/mobile/getTos";
    String getTosPush="/mobile/getTosPush";
    String getCameraByCondition="/mobile/getCameraByCondition";

    /**
     * Unlike the paths above, upload and putBug are query strings of key=value pairs with no
     * leading slash, so they do not fit the same concatenation with NEW_URL.
     */
    String upload = "c=api&a=upload&prefix=jpg";

    String putBug = "c=api&a=putBug";

}
