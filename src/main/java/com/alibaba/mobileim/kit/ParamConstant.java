/*
 * Shared constants for passing data between screens: string keys for intent extras, action names
 * that select a screen, and two int values for a redirect-account setting.
 */
package com.alibaba.mobileim.kit;

public class ParamConstant {
	
	/**
	 * Enable is 1 and disable is 0, so the disabled value equals an int's default of zero.
	 */
	public static final int ENABLE_REDIRECT_ACCOUNT=1;
	public static final int DISABLE_REDIRECT_ACCOUNT=0;
	public static final String REDIRECT_ACCOUNT_FLAG="redirect_account_flag";
	public static final String USERID = "userid";	
	/**
	 * UITransGate.ToGoodsInfo uses this key for the caller name it puts on the item-detail intent.
	 */
	public static final String CALLER = "caller";
	public static final String SAMPLE_CALLER = "sampleCaller";
	public static final String ORDERID = "orderid";
	public static final String BACKTIP = "backtip";
	public static final String SHOWSELECT = "showselect";
	public static final String ITEMID = "itemid";
	public static final String TBBROWSER = "tbbrowser";
	/**
	 * Unlike the keys around it, this holds an application id; UITransGate.ToGoodsInfo compares
	 * the app id against the same literal.
	 */
	public static final String TMCLINET = "com.tmall.wireless";
	public static final String TBCLIENT = "tbclient";
	public static final String FIRSTSTARTUP = "startup";
	public static final String MESSAGE = "message";
	public static final String TOUSER = "to_user";  //跳转到一个单聊界面，需要传入的参数
	public static final String TARGET_CLICK = "target_click";  //点击了辅助功能的跳转的目标界面
	/**
	 * Not final, so unlike the other names this one can be reassigned at run time, and every
	 * reader then sees the new value.
	 */
	public static String ACTION_WAP = "action_wap";
	public static final String ACTION_START_CHAT = "action_startChat";  //通过Action跳转到一个单聊界面
	public static final String ACTION_START_WETTAO_CHAT = "action_startWeiTaoChat";  //通过Action跳转到一个微淘单聊界面
	public static final String ACTION_START_WWMSG_LIST = "action_startWWMsgList";  //通过Action跳转到一个消息列表界面
	public static final String ACTION_START_WEITAO_MSG_LIST = "action_startWeiTaoMsgList";  //通过Action跳转到一个微淘列表界面
	public static final String ACTION_NAME = "action_name"; //所有的Action跳转，必须使用这个key才能区分每个Action，用这个key来获取Action的名称
	public static final String EXTRA_PARAMS = "extraParams";  //扩展参数的传输字段；	
	
	public static final String OPEN_GAME_PLUGIN="open_game_plugin";

}
