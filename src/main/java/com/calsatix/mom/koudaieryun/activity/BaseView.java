package com.calsatix.mom.koudaieryun.activity;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.SharePreferenceUtil;
import com.calsatix.mom.koudaieryun.db.FinalDb;

public class BaseView {

    //全局变量
    protected SharePreferenceUtil mSpUtil = AppContext.getInstance().getSpUtil();
    protected FinalDb fdb = AppContext.getInstance().getfDb();

}
