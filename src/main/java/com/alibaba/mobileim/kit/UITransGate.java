/*
 * Launches other screens by intent, either an item detail page or a web page, trying launch routes
 * in order and falling back when a launch fails. ToWebview reads the static action and flags set
 * through setAction and setFlag, so set them first if its first route should run.
 */
package com.alibaba.mobileim.kit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;

public class UITransGate {
	public static String sAction;
	public static int sFlag;
	
	/**
	 * False for a null context or an empty item id, or when both launches fail.
	 */
	public static boolean ToGoodsInfo(Context appContext,String appId,String Itemid){
		if(appContext == null)
			return false;
		if(TextUtils.isEmpty(Itemid))
			return false;
		
		// For the matching app id, the item id goes into a nested view URL; a failed launch falls
		// through to the generic detail action.
		if(appId != null && appId.equals("com.tmall.wireless")){
			String itemsUrl = "tmall://mobile.tmall.com/page/itemDetail?itemId="
					+ Itemid;
			String finalUrl = "tmall://tmallclient/?{\"action\":\"internal:url=" + itemsUrl + "\"}";
			Intent intent = new Intent();
			Uri uri = Uri.parse(finalUrl);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			
			try {
				appContext.startActivity(intent);			
				return true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		
		Intent intent = new Intent();
		intent.setAction("action_start_tb_detail");
		intent.putExtra(ParamConstant.CALLER, "wangxin");
		intent.putExtra("item_id", Itemid);
		
		try {
			appContext.startActivity(intent);			
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static boolean ToWebview(Context appContext, String url){
	   boolean result = false;
		// First route: the action from setAction, with the flags from setFlag; it is skipped while
		// that action is null or empty.
		if(!TextUtils.isEmpty(sAction)){//淘宝暴露了其自定义的webview的协议
			Intent intent = new Intent(UITransGate.sAction);
	        intent.setFlags(sFlag);
	        intent.putExtra("url", url);
			try {
				appContext.startActivity(intent);
				result = true;
			} catch (ActivityNotFoundException e) {
				WxLog.w("ToWebview", e);
			}
		}
		if(!result){
			Intent intent = new Intent("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION");
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra("url", url);
	        try{
	        	appContext.startActivity(intent);
	        	result = true;
	        }catch (ActivityNotFoundException e) {
	        	WxLog.w("ToWebview", e);
	        	// If the SDK web view action has no handler, the URL is opened with a plain view
	        	// intent.
	        	Uri website = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, website);
				appContext.startActivity(intent);
				result = true;
			}
		}
        return result;
	}
	
	public static void setAction(String url){
		sAction = url;
	}
	
	public static void setFlag(int flag){
		sFlag = flag;
	}


	
	
}
