/*
 * Wraps one private SharedPreferences file, named by the caller, in typed getters and setters for
 * login details, profile photo paths, version markers, numeric figures and two flags. Each getter
 * reads a fixed key and returns a default when the key is absent. Each setter writes through one
 * shared editor and commits at once, so the value is persisted before the setter returns.
 */
package com.calsatix.mom.koudaieryun;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	/**
	 * Backing store opened in MODE_PRIVATE, so only this app's user ID can read it.
	 */
	private SharedPreferences sp;
    /**
     * A single editor is created once and reused by every setter; each setter commits right away,
     * so no edit stays pending between calls.
     */
    private SharedPreferences.Editor editor;
	
	public SharePreferenceUtil (Context context, String customName) {
		this.sp = context.getSharedPreferences(customName,
				Context.MODE_PRIVATE);
        this.editor = sp.edit();
	}

    /**
     * Removes every key in this file; afterwards each getter returns its default, such as "{}" for
     * planIndex or 1 for versionCode.
     */
    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }

    public String getmUuid() {
        return sp.getString("mUuid", "");
    }

    public void setmUuid(String	mUuid) {
        this.editor.putString("mUuid", mUuid);
        // commit() writes synchronously on the calling thread, so a setter called from the UI
        // thread blocks it for the disk write.
        this.editor.commit();
    }

    public String getNickName() {
        return sp.getString("nickName", "");
    }

    public void setNickName(String	nickName) {
        this.editor.putString("nickName", nickName);
        this.editor.commit();
    }

    public String getUserName() {
        return sp.getString("userName", "");
    }

    public void setUserName(String	userName) {
        this.editor.putString("userName", userName);
        this.editor.commit();
    }

    public String getPwd() {
        return sp.getString("pwd", "");
    }

    public void setPwd(String	pwd) {
        this.editor.putString("pwd", pwd);
        this.editor.commit();
    }

    public String getName() {
        return sp.getString("name", "");
    }

    public void setName(String	name) {
        this.editor.putString("name", name);
        this.editor.commit();
    }
    
    public String getHeadPhoto() {
    	return sp.getString("headphoto", "");
    }
    
    public void setHeadPhoto(String headphoto) {
    	this.editor.putString("headphoto", headphoto);
    	this.editor.commit();
    }
    
    public String getHeadPhotoLocal() {
    	return sp.getString("headphotolocal", "");
    }
    
    public void setHeadPhotoLocal(String headphoto) {
    	this.editor.putString("headphotolocal", headphoto);
    	this.editor.commit();
    }

    /**
     * Defaults to 1, not 0, when no version code has been stored.
     */
    public int getAppVersionCode() {
        return sp.getInt("versionCode", 1);
    }

    public void setAppVersionCode(int AppVersion) {
        this.editor.putInt("versionCode", AppVersion);
        this.editor.commit();
    }

    public String getAppVersion() {
        return sp.getString("version", "");
    }

    public void setAppVersion(String AppVersion) {
        this.editor.putString("version", AppVersion);
        this.editor.commit();
    }


    public float getPassengerNum() {
        return sp.getFloat("passengerNum", 0.0f);
    }

    /**
     * The Float argument is unboxed for putFloat, so passing null throws NullPointerException.
     */
    public void setPassengerNum(Float passengerNum) {
        this.editor.putFloat("passengerNum", passengerNum);
        this.editor.commit();
    }
    
    /**
     * Defaults to "{}", the text of an empty JSON object, rather than an empty string.
     */
    public String getplanIndex() {
        return sp.getString("planIndex","{}");
    }

    public void setplanIndex(String planIndex) {
        this.editor.putString("planIndex", planIndex);
        this.editor.commit();
    }
    
    public String getactualIndex() {
        return sp.getString("actualIndex","{}");
    }

    public void setactualIndex(String actualIndex) {
        this.editor.putString("actualIndex", actualIndex);
        this.editor.commit();
    }
    
    public float getIncomeNum() {
        return sp.getFloat("incomeNum", 0.0f);
    }

    public void setIncomeNum(Float incomeNum) {
        this.editor.putFloat("incomeNum", incomeNum);
        this.editor.commit();
    }

    public float getScheduleRate() {
        return sp.getFloat("scheduleRate", 0.0f);
    }

    public void setScheduleRate(Float scheduleRate) {
        this.editor.putFloat("scheduleRate", scheduleRate);
        this.editor.commit();
    }

    public float getCashRate() {
        return sp.getFloat("cashRate", 0.0f);
    }

    public void setCashRate(Float cashRate) {
        this.editor.putFloat("cashRate", cashRate);
        this.editor.commit();
    }

    /**
     * Kept under its own key "versionNum", separate from "versionCode", and also defaults to 1.
     */
    public int getAppVersionNum() {
        return sp.getInt("versionNum", 1);
    }

    public void setAppVersionNum(int versionNum) {
        this.editor.putInt("versionNum", versionNum);
        this.editor.commit();
    }

    /**
     * Both flags default to false until a setter stores a value.
     */
    public boolean getIsOpened() {
        return sp.getBoolean("isOpened", false);
    }

    public void setIsOpened(boolean isOpened) {
        this.editor.putBoolean("isOpened", isOpened);
        this.editor.commit();
    }

    public boolean getIsUpdated() {
        return sp.getBoolean("isUpdated", false);
    }

    public void setIsUpdated(boolean isUpdated) {
        this.editor.putBoolean("isUpdated", isUpdated);
        this.editor.commit();
    }
}
