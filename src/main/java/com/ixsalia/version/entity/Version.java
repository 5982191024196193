package com.ixsalia.version.entity;

/**
 * A released version of the program: its id, name and release time (epoch ms).
 */
public class Version {
    public String version_id;
    public String version_name;
    public String time;
}
