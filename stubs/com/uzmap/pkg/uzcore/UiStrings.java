package com.uzmap.pkg.uzcore;

/**
 * Stand-in for the APICloud engine's built-in interface texts (not served by the registry): the
 * pull-to-refresh header's texts.
 */
public class UiStrings {

    public static String pullText = "下拉可以刷新";
    public static String releaseText = "松开可以刷新";
    public static String loadingText = "加载中...";
    public static String lastUpdateLabel = "最后更新";
}
