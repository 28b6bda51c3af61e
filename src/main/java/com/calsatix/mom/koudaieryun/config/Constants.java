/*
 * Gathers app-wide constants: two colour tables of 18 entries each, integer codes for line type,
 * station toilets, local database results, database file states and payment type, and string keys,
 * plus one helper that makes one station name distinct per line. All members are static and read
 * without an instance.
 */
package com.calsatix.mom.koudaieryun.config;

/**
 * 常量数据类
 */
public class Constants {

    // 线路颜色
    public static int[] line_colors = new int[]{
            -1899989, -7552480, -272896, -12181884, -7058278, -2949016,
            -1217023, -16739112, -7878164, -3756077,
            -7923156, -16745887, -1533504, -10593239, -9072494, -7417408, -4687499, -4486063
    };

    // 线路颜色String型
    public static String[] line_colors_string = new String[]{
            "#ff0000", "#77cc33", "#ffcc00", "#6633cc", "#a64fff", "#ff0099",
            "#ff6600", "#3399ff", "#88c4ff", "#cc99ff",
            "#660000", "#007c65", "#f5addd", "#5e5c29", "#759092", "#8ed1c0", "#B87975", "#BB8c51"
    };

    // 线路类型 单线、换乘线
    public static int LINE_TYPE_DANXIAN = 0;
    public static int LINE_TYPE_HUANXIAN = 1;

    // 车站拥有厕所类型 无、一个收费、一个不收费、两个都有
    public static int STATION_TOILET_NONE = 0;
    /**
     * These codes describe a station's toilets, from none (0) to both kinds (3); the per-toilet
     * kind uses the separate 0/1 codes below, which share values with the first two here.
     */
    public static int STATION_TOILET_PAY_ONLY = 1;
    public static int STATION_TOILET_NOT_PAY_ONLY = 2;
    public static int STATION_TOILET_TWO = 3;

    public static int STATION_TOILET_TYPE_PAY = 0;
    public static int STATION_TOILET_TYPE_NOT_PAY = 1;

    // 每日刷新数据库中是否发生更新错误
    public static long LOCAL_DB_UPDATE_ERROR = -3;
    /**
     * Success codes for update, insert and delete are all 0, and the insert and delete error codes
     * are both -1, so a result value alone does not tell which operation produced it.
     */
    public static long LOCAL_DB_UPDATE_SUC = 0;
    // 插入重复数据
    public static long LOCAL_DB_INSERT_RE = -2;
    // 信息插入发生错误
    public static long LOCAL_DB_INSERT_ERROR = -1;
    // 信息插入成功
    public static long LOCAL_DB_INSERT_SUC = 0;
    // 信息删除发生错误
    public static long LOCAL_DB_DELETE_ERROR = -1;
    // 信息删除成功
    public static long LOCAL_DB_DELETE_SUC = 0;

    // 静态数据库文件是否存在
    public static int DATABASE_FILE_EXSIT = 0;
    public static int DATABASE_FILE_NOT_EXSIT = 1;
    public static int DATABASE_FILE_COPY_ERROR = 2;
    public static int DATABASE_FILE_COPY_SUC = 3;
    public static int DATABASE_FILE_UNZIP_SUC = 4;
    public static int DATABASE_FILE_UNZIP_ERROR = 5;

    /**
     * This group reuses numbers from the file-state codes above: 1, 2 and 3 here equal NOT_EXSIT,
     * COPY_ERROR and COPY_SUC, so compare a value only against codes from its own group.
     */
    public static int DATABASE_FILE_SUC = 1;
    public static int DATABASE_FILE_DELETE_ERROR = 2;
    public static int DATABASE_FILE_DELETE_SUC = 3;

    // 消费类型 - 刷卡支付
    public static int TYPE_CARD = 0;
    // 消费类型 - 二维码支付
    public static int TYPE_BILL = 1;

    // 刷卡模式与二维码模式
    public static String rideType = "rideType";
    // 是否是第一次登录
    public static String isFirstLogin = "isFirstLogin";
    // 是否接收通告
    public static String isMessage = "isMessage";

    // 图片设置版本
    public static String picVersion = "picVersion";
    // 数据版本
    public static String dataVersion = "dataVersion";
    // 版本日期
    public static String versionDate = "versionDate";
    // 事件未读数
    public static String accidentUnread = "accidentUnread";
    // 广播数
    public static String broadcastUnread = "broadcastUnread";

    /**
     * 获取车站名称，浦电路车站名后追加线路编号以区分同名车站
     *
     * @param name    车站中文名称
     * @param line_id 线路编号
     * @return 车站名称
     */
    public static String getStationName(String name, String line_id) {
        // The null check runs before equals, so a null name comes back as null; for example
        // ("浦电路", "4") returns "浦电路4", while any other name is returned unchanged whatever line_id
        // is.
        if (name != null && name.equals("浦电路")) {
            name = name + line_id;
        }
        return name;
    }
}
