/*
 * Serializable holder for a start/end range, kept both as long values and as strings, plus two
 * display flags.
 */
package com.ixsalia.report.models;

import java.io.Serializable;

public class StartEndDateEntity implements Serializable{
    public long lStart;
    public long lEnd;
    public String sStart;
    public String sEnd;
    public boolean isShow;
    public boolean isShift;
}
