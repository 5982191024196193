package com.baidu.mapapi.search.sug;

/**
 * Stand-in for Baidu's search SDK (not served by the registry): receives the suggestions.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
