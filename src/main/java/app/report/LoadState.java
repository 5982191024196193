/*
 * Load states used by the sales presenter, where REFRESHING triggers a new fetch.
 */
package app.report;

public enum LoadState {
  REFRESHING, FINISHED, DOWNLOADED_SUCCESS
}
