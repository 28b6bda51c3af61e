package com.calsatix.mom.koudaieryun.net;

/**
 * 下拉 上拉监听的接口
 */
public interface IPull {
    //资源响应已经加载完全
    final public static int LISTVIEW_DATA_FULL = 3;
    //没有数据,停止加载
    final public static int LISTVIEW_DATA_EMPTY = 4;
    //初始加载更多
    final public static int LISTVIEW_ACTION_INIT = 5;
    //下拉加载更多
    final public static int LISTVIEW_ACTION_REFRESH = 6;
    //上拉加载更多
    final public static int LISTVIEW_ACTION_SCROLL = 7;

    //准备加载更多
    final public static int LISTVIEW_DATA_MORE = 1;
    //正在加载更多
    final public static int LISTVIEW_DATA_LOADING = 2;

}
