/*
 * Stores a window's id, click count, parent window id and name, plus a map of child entries keyed
 * by string, so entries can nest into a tree. setWindowName and setEntityHashMap return this and
 * can be chained; the other setters return void.
 */
package com.ixsalia.entity;

import java.io.Serializable;
import java.util.HashMap;

public class FunctionHintEntity implements Serializable {
private long windowID;
 private   int clickTimes;
private long  parentwindowID;
private String windowName;

    private HashMap<String,FunctionHintEntity>entityHashMap;

    /**
     * The child map always starts empty here, so getEntityHashMap returns a map unless
     * setEntityHashMap is later given null; windowName stays null until it is set.
     */
    public FunctionHintEntity(long windowID, int clickTimes, long parentwindowID) {
        this.windowID = windowID;
        this.clickTimes = clickTimes;
        this.parentwindowID = parentwindowID;
        entityHashMap=new HashMap<String, FunctionHintEntity>();
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public long getParentwindowID() {
        return parentwindowID;
    }

    public void setParentwindowID(long parentwindowID) {
        this.parentwindowID = parentwindowID;
    }

    public long getWindowID() {
        return windowID;
    }

    public void setWindowID(long windowID) {
        this.windowID = windowID;
    }

    public String getWindowName() {
        return windowName;
    }

    public FunctionHintEntity setWindowName(String windowName) {
        this.windowName = windowName;
        return this;
    }

    /**
     * The map itself is returned, not a copy, so a caller's put or remove changes this entity's
     * children directly.
     */
    public HashMap<String, FunctionHintEntity> getEntityHashMap() {
        return entityHashMap;
    }

    /**
     * The given map replaces the old one by reference, so later changes made through the caller's
     * reference show up here.
     */
    public FunctionHintEntity setEntityHashMap(HashMap<String, FunctionHintEntity> entityHashMap) {
        this.entityHashMap = entityHashMap;
        return this;
    }
}
