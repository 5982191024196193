package com.ixsalia.agate.entity;

/**
 * A course of the course list: its id, title, cover and price.
 */
public class BusinessStrategyListItem {
    public String id = "";
    public String title = "";
    public String mainImage = "";
    public String price = "";
}
