package com.ixsalia.agate.entity;

/**
 * A chapter of a course: its title and the id of its video on the video service.
 */
public class Chapter {
    public String title = "";
    public String aliYunId = "";

    public String getTitle() {
        return title;
    }

    public String getAliYunId() {
        return aliYunId;
    }
}
