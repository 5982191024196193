package com.ixsalia.entity;

/**
 * A payment type besides the built-in ones: its id, its name and the colour it is shown in.
 */
public class OtherPay {
    public int payTypeId;
    public String name;
    public int color;
}
