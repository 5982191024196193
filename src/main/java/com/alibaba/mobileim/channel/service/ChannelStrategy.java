/*
 * Keeps a shared static map from message business type (bizType) to the connections registered for
 * it, and uses it to decide which connections get a server command and which one of them is marked
 * to alert the user. Connections enter groups through join2MsgCollection, usually through
 * defaultJoin2MsgCollection according to their app id, and leave every group at once through
 * leaveFromMsgCollection. dispatchCommand reads the map, filters by account and picks one
 * prominent connection, using either the app id sent by the server or the hot flags set by
 * updateRecentChannel. The other dispatch methods send login, logout and update events to each
 * connection whose account matches, without consulting the groups.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXConstant;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.service.InetIO.WxBinder;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ChannelStrategy作用是派发命令，计算多账号在多个服务器上的策略
 */
public class ChannelStrategy {

	public static final String TAG = "ChannelStrategy";
	/**
	 * A forced disconnect skips the group map in dispatchCommand and reaches every connection
	 * passed in.
	 */
	static final int CMD_FORCE_DISCONNECT = 0x01020005;
	/**
	 * 按bizType保存加入了对应消息分组的连接.
	 * 通过join2MsgCollection()/leaveFromMsgCollection()方法把连接和消息类型关联起来.
	 * 如果这个消息的账号和一个连接的账号相同，并且bizType的数组中包含了此连接，那么此消息就会推送到此连接.
	 */
	public static Map<Integer, List<WxBinder>> sCollections = new ConcurrentHashMap<>(
			5);
	/**
	 * The app id check binds only to 66 and 17, because && groups tighter than ||. So 0, 1, 2, 4,
	 * 6, 7, 9 and 11 return true for any app, while 17 returns false unless the app id is OPENIM.
	 */
	public static boolean isBiz_WW_P2P(int value) {
		return value == 0 || value == 1
				|| value == 2 || value == 9
				|| value == 4 || value == 6
				|| value == 7 || value == 11
				|| (value == 66 || value == 17)
				&& IMChannel.getAppId() == WXConstant.APPID.APPID_OPENIM;
	}

	/**
	 * Only 8 and 20 count, and no app id condition applies.
	 */
	public static boolean isBiz_WX_P2P(int value) {
		return value == 8
				|| value == 20;
	}

	/**
	 * 判断此连接是否在此消息类型的分组中
	 * @param binder
	 * @param channel
	 * @param command
	 * @param bizType
	 * @return 在分组中返回true
	 */
	public static boolean isChannelSupport(WxBinder binder, int channel, int command, int bizType){
		// Only the binder and bizType decide the answer; channel and command are not read. A
		// bizType with no group yields false instead of a null dereference.
		List<WxBinder> bizSupport = sCollections.get(bizType);
		return bizSupport != null ? bizSupport.contains(binder) : false;
	}

	/**
	 * 把一个连接加入到一个消息分组中，此时表示此分组收到的指定业务类型的消息，会在此连接中下发.
	 * @param binder
	 * @param bizType
	 */
	public static synchronized void join2MsgCollection(WxBinder binder, int bizType) {
		List<WxBinder> bizSupport = sCollections.get(bizType);
		// The group is created the first time a bizType is joined; the method is synchronized so
		// two callers cannot each create and store their own list.
		if (bizSupport == null) {
			bizSupport = new ArrayList<>(5);
			sCollections.put(bizType, bizSupport);
		}
		// Joining twice changes nothing, so a connection appears at most once per group and gets
		// each message once.
		if (!bizSupport.contains(binder))
			bizSupport.add(binder);
	}
	/**
	 * 把一个连接从所有消息分组中脱离
	 * @param binder
	 */
	public static synchronized void leaveFromMsgCollection(WxBinder binder) {
		// A null binder is ignored.
		if (binder == null)
			return;
		Collection<List<WxBinder>> columns = sCollections.values();
		// The binder is removed from every group, but emptied lists stay in the map. Later lookups
		// then find an empty list rather than null, and dispatchCommand sends nothing for that
		// bizType.
		for (List<WxBinder> collection : columns) {
			if (collection != null)
				collection.remove(binder);
		}
	}

	
	/**
	 * 清空分组的的消息类型设置
	 */
	public static synchronized void cleanStrategy() {
		// Drops every group, so until connections rejoin, dispatchCommand finds no list and
		// returns for every command except the forced disconnect.
		sCollections.clear();
	}

	/**
	 * 默认的accout与bizType的对应关系，使用MsgCollectionType可以灵活定义，多个bizType对应一个account.
	 * @param binder
	 */
	public static synchronized void defaultJoin2MsgCollection( WxBinder binder) {
		// The app id picks the set of groups. For example, app id 3 joins WW_P2P, PAMSG_P2P and
		// WX_OTHER, plus WX_P2P only when isWxService is false: four groups outside that service
		// and three inside it.
		int appId = binder.getAppId();
		switch (appId) {
		case 1:
		case 2:
		case 31:
		case 32:
		case 33:
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue());
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_OTHER.getValue());
			break;
		case 3:
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue());
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_OTHER.getValue());
			if (!InetIOService.isWxService()) {
				join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			}
			break;
		case 8:
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			if (!InetIOService.isWxService()) {
				join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			}
			break;
		// Any other app id gets only WW_P2P, unless it is the OPENIM app id, which also joins
		// WX_OTHER.
		default:
			join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			if (WXConstant.APPID.APPID_OPENIM == binder.getAppId()) {
				join2MsgCollection(binder, WXType.MsgCollectionType.Biz_WX_OTHER.getValue());
			}
			break;
		}
	}

	/**
	 * 分发服务器下发的命令，强制下线命令通知所有连接，其他命令按策略选出负责提醒的连接后派发
	 * @param iIO
	 * @param channelInfo
	 * @param payload
	 */
	public static void dispatchCommand(InetPush iIO, Map<Integer, WxBinder> channelInfo,String account, int command, byte[] payload, int channel, int bizType, long packetId, int appId){
		// 强制下线命令不需要由策略来计算
		if(command == CMD_FORCE_DISCONNECT){
			// The forced disconnect goes to every connection in channelInfo regardless of account
			// or group, then the method returns before any prominence logic runs.
			for (WxBinder  binder  : channelInfo.values()){
				iIO.forceDisconnect(binder.getChannelListener(), payload, binder.getAppId());
			}
			return;
		}
		
		// 获取此消息对应的数组中拥有这个bizType消息的账号id
		List<WxBinder> channelCollection = sCollections.get(bizType);
		// No group for this bizType means no connection registered for it, so the command is
		// dropped.
		if(channelCollection == null){
			return;
		}
		// prominent is the one connection that later receives isProminent true; the other
		// connections with the same account still receive the command.
		WxBinder prominent = null;
		
		/**
		 * 服务器指定了appId时，由该appId对应的连接负责提醒。
		 */
		if(appId>0){
			// When the server names an app id, the first same-account connection in the group with
			// that app id is chosen. If none matches, prominent stays null and the final loop
			// sends to all of them with isProminent false.
			for (WxBinder binder : channelCollection) {
				// The binder comes from the same list that isChannelSupport looks up, so the
				// account comparison is what filters here in practice.
				boolean isChannelSupport = isChannelSupport(binder, channel, command, bizType);
				WxLog.d(TAG, binder.getAppId()+" "+command+" is supported? "+isChannelSupport);
				if (AccountUtils.equalAccount(binder.getLaccount(), account) && isChannelSupport) {
					if(binder.getAppId() == appId){
						/**
						 * 确定某一个服务器负责提醒，其他服务器不负责提醒。
						 */
						prominent = binder;
						WxLog.i(TAG,"服务器选择"+binder.getAppId()+"负责提醒,uuid:"+packetId);
						break;
					}
				}
			}
		}
		/**
		 * 只有旺信服务且服务器未指定appId时才使用本地策略。
		 */
		if(InetIOService.isWxService() && appId <=0){
			/**
			 * 本地各个服务器提醒策略如下:
			 * 热点>旺信>淘宝>天猫>普通消息最后收到提醒
			 */
			WxBinder prominent_iVisit = null;
			WxBinder prominent_taobao = null;
			WxBinder prominent_tm = null;
			// A connection that is hot for this bizType wins at once and ends the scan. Otherwise
			// the matching connection with app id 2, 3 or 8 is remembered for each id, and a later
			// match with the same id overwrites an earlier one.
			for (WxBinder binder : channelCollection) {
				boolean isChannelSupport = isChannelSupport(binder, channel, command, bizType);
				WxLog.d(TAG, binder.getAppId()+" "+command+" is supported? "+isChannelSupport);
				if (AccountUtils.equalAccount(binder.getLaccount(), account) && isChannelSupport) {
					if(binder.getAppId() == 2){
						prominent_iVisit = binder;
					}
					if(binder.getAppId() == 3){
						prominent_taobao = binder;
					}
					if(binder.getAppId() == 8){
						prominent_tm = binder;
					}
					if(binder.isHot(bizType)){
						prominent = binder;
						WxLog.i(TAG,"本地策略选择热点"+binder.getAppId()+"负责提醒,uuid:"+packetId);
						break;
					}
				}
			}
			// The fallback order is app id 2, then 3, then 8, then the first same-account
			// connection in the group. For example, matches with app ids 8 and 3 and none hot pick
			// 3.
			if(prominent == null){
				if(prominent_iVisit!=null){
					prominent = prominent_iVisit;
					WxLog.i(TAG,"本地策略选择旺信作为提醒");
				}else if(prominent_taobao!=null){
					prominent = prominent_taobao;
					WxLog.i(TAG,"本地策略选择淘宝作为提醒");
				}else if(prominent_tm!=null){
					prominent = prominent_tm;
					WxLog.i(TAG,"本地策略选择天猫作为提醒");
				}else{
					/**
					 * 都没有时选择第一个支持此消息的连接负责提醒。
					 */
					for (WxBinder binder : channelCollection) {
						boolean isChannelSupport = isChannelSupport(binder, channel, command, bizType);
						if (AccountUtils.equalAccount(binder.getLaccount(), account) && isChannelSupport) {
							prominent = binder;
							WxLog.i(TAG,"本地策略选择第一个支持此消息的appId负责提醒");
							break;
						}
					}
				}
			}
			// Only in this local-strategy branch is a message with no chosen connection dropped.
			// The server-chosen branch and the case outside the service still dispatch without a
			// prominent connection.
			if(prominent == null){
				WxLog.w(TAG,"收到一个无任何app可以处理的消息, 不派发不提醒");
				return;
			}
		}
		// Every same-account connection in the group receives the command, and only the one equal
		// to prominent is flagged. Outside the service with no server app id, prominent is null,
		// so no connection is flagged.
		for (WxBinder binder : channelCollection) {
			boolean isChannelSupport = isChannelSupport(binder, channel, command, bizType);
			if (AccountUtils.equalAccount(binder.getLaccount(), account) && isChannelSupport) {
				boolean isProminent = (prominent!=null&&prominent.equals(binder));
				WxLog.d(TAG,"doAction :"+binder);
				iIO.doAction(binder.getChannelListener(), binder.getAppId(), bizType, command, payload, packetId, isProminent);
			}
		}
	}
	/**
	 * 把正在登录的消息发送到指定的名字为accountId的connection
	 * @param connections
	 * @param accountId
	 */
	public static void dispatchDoLogining(Map<Integer, WxBinder> connections, String accountId){
		// Goes over all the connections passed in, not the bizType groups. The try sits inside the
		// loop, so a RemoteException from one listener is logged and the remaining connections are
		// still notified.
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					WxLog.d(TAG,binder.getLaccount()+" is logining.");
					binder.getChannelListener().doLogining();
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}
	/**
	 * 把登录成功的消息发送到指定的名字为accountId的connection
	 * @param connections
	 * @param accountId
	 */
	public static void dispatchLoginSuccess(Map<Integer, WxBinder> connections, String accountId, String mobile,String[] servers, String sid, String ssecretkey, String nick_name, String picture_path, String country_code, long  login_time ,String ipStack,String IPv6Server){
		// Each connection logged in as accountId receives the same session data; a failure on one
		// listener is logged and the loop continues.
		for(WxBinder binder: connections.values()){
			try {
				if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
					WxLog.d(TAG,binder.getLaccount()+" is login successfully.");
					binder.getChannelListener().loginSuccess(accountId, mobile,servers, sid, ssecretkey, nick_name, picture_path, country_code, login_time);
				}
			} catch (RemoteException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
	}
	/**
	 * 把登录失败的消息发送到指定的名字为accountId的connection
	 * @param connections
	 * @param accountId
	 */
	public static void dispatchLoginFail(Map<Integer, WxBinder> connections, String accountId, int errCode, String errMsg, String IPV6Detail, String nneedMail){
		// The error code and messages are passed through unchanged to every matching connection.
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					WxLog.d(TAG,binder.getLaccount()+" is login failed:"+errCode+" "+errMsg);
					binder.getChannelListener().loginFail(accountId,errCode, errMsg, IPV6Detail, nneedMail);
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}
	/**
	 * 把登出的消息发送到指定的名字为accountId的connection
	 * @param connections
	 * @param accountId
	 */
	public static void dispatchLogout(Map<Integer, WxBinder> connections, String accountId){
		// Every connection of the account is told to log out, whatever its app id.
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					WxLog.d(TAG,binder.getLaccount()+" logout.");
					binder.getChannelListener().logout();
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * 处理当前用户的doUpdateData在connecion中的派发
	 * @param connections
	 * @param accountId
	 * @param tag
	 * @param chatid
	 * @param queueid
	 */
	public static void dispatchUpdateData(Map<Integer, WxBinder> connections, String accountId, String tag, String chatid, String queueid){
		// The tag and ids are forwarded unchanged; only the account decides who receives them.
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					WxLog.d(TAG,binder.getLaccount()+" is updateData.");
					binder.getChannelListener().onUpdateData(accountId, tag, chatid, queueid);
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}
	/**
	 * 处理当前用户的doReconnLoginSuccess在connecion中的派发
	 * @param connections
	 * @param accountId
	 */
	public static void dispatchReconnLoginSuccess(Map<Integer, WxBinder> connections, String accountId){
		// Sent to each connection of the account with no arguments.
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					WxLog.d(TAG,binder.getLaccount()+" is reloginSuccess.");
					binder.getChannelListener().reconnLoginSuccess();
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Unlike dispatchLogout, a connection must match both the account and the app id. For example,
	 * with one account on app ids 3 and 8, appId 8 logs out only the second.
	 */
	public static void dispatchLogoutToAppId(Map<Integer, WxBinder> connections, String accountId, int appId){
		for(WxBinder binder: connections.values()){
			if (AccountUtils.equalAccount(binder.getLaccount(), accountId)) {
				try {
					if(binder.getAppId()==appId){
						WxLog.d(TAG,binder.getLaccount()+" logout.");
						binder.getChannelListener().logout();
					}
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
	}
	
	public static boolean ifDingdongOfOfflineMsg(byte[] body, int appId, int access, boolean isTcp){
		boolean result = false;
		// App id 2 or the OPENIM app id returns true whatever the access value. App id 3 needs
		// access equal to the PAMSG_P2P group value, and every other app id gives false.
		if (appId == 2 || appId == WXConstant.APPID.APPID_OPENIM) {
			result = true;
		} else if (appId == 3 && access == WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue()) {
			result = true;
		}
		return result;
	}
	/**
	 * 更新最近一个下发了消息的服务器的账号，过来后的消息，如果能同时被多个服务器处理，那么获得消息的appId应该是最热点的服务器
	 * @param connections
	 * @param channel
	 * @param appId
	 * @param bizType
	 */
	public static void updateRecentChannel(Map<Integer, WxBinder> connections ,int channel, int appId, int bizType){
		// A bizType of 0 leaves the hot flags unchanged.
		if(bizType == 0){
			return;
		}
		List<WxBinder> binders = sCollections.get(bizType);
		if(binders==null){
			return;
		}
		// The first connection in the group with the given app id becomes the only hot one for
		// this bizType, because all flags in the group are cleared before it is set.
		// dispatchCommand's local strategy then prefers it. If no connection has that app id, the
		// existing flags stay.
		for(WxBinder binder : binders){
			if(binder.getAppId()==appId){
				cleanRecentChannel(binders, bizType);
				binder.setHot(bizType, true);
				WxLog.d(TAG, "appId:"+binder.getAppId() +"  bizId:"+bizType+" is setHot.");
				return;
			}
		}

	}
	/**
	 * 清除 recent 标记
	 * @param binders
	 * @param bizType
	 */
	public static WxBinder cleanRecentChannel(List<WxBinder> binders, int bizType) {
		// Clears the hot flag for bizType on every listed connection and returns the last one that
		// had it, or null when none was hot.
		WxBinder binder = null;
		for (WxBinder binder_temp : binders) {
			if (binder_temp.isHot(bizType)) {
				binder_temp.setHot(bizType, false);
				binder = binder_temp;
			}
		}
		return binder;
	}
}
