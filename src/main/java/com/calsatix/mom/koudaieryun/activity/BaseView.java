/*
 * Base for components that supply a View, with no-op hooks for subclasses to override.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.view.View;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.SharePreferenceUtil;
import com.calsatix.mom.koudaieryun.db.FinalDb;

public class BaseView {

    //全局变量
    protected SharePreferenceUtil mSpUtil = AppContext.getInstance().getSpUtil();
    /**
     * Both fields are set during construction, so AppContext must already be initialized.
     */
    protected FinalDb fdb = AppContext.getInstance().getfDb();

    public View getView() {
        return null;
    }

    public void updateData() {
    }

    public void updateView() {
    }

}
