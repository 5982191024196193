/*
 * Names the states of a refresh: in progress, finished, downloaded successfully.
 */
package com.ixsalia.agate.report.viewmodel;

public enum RefreshEvent {

    REFRESHING, FINISHED,DOWNLOADED_SUCCESS
}
