package com.ixsalia.kyanite.entity;

import com.squareup.moshi.Json;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model class. It stays open because Realm subclasses it for managed objects, and the fields
 * stay private behind the accessors below.
 */
public class LoginUserInfo extends RealmObject {

    @Json(name = "id")
    @PrimaryKey
    private String id;

    @Json(name = "companyUserId")
    private String companyUserId;

    @Json(name = "nUserID")
    private String nUserID;

    @Json(name = "nUserRole")
    private String nUserRole;

    @Json(name = "tempUserRole")
    private String tempUserRole;

    @Json(name = "nChargeTemplate")
    private String nChargeTemplate;

    /**
     * Declared nullable but set to 0.0 in init, so it is null only when null is explicitly stored.
     */
    @Json(name = "fUserAmount")
    private Double fUserAmount;

    private int userLevel = 0;

    @Json(name = "nUserStatus")
    private String nUserStatus;

    @Json(name = "nChannelID")
    private String nChannelID;

    @Json(name = "sChannelName")
    private String sChannelName;

    @Json(name = "nDateTime")
    private String nDateTime;

    @Json(name = "nDeletionFlag")
    private String nDeletionFlag;

    /**
     * 用户邮箱
     */
    @Json(name = "sMail")
    private String sMail;

    @Json(name = "nShopID")
    private String nShopID;

    /**
     * 用户初始密码
     */
    @Json(name = "sInitPassword")
    private String sInitPassword;

    @Json(name = "sUserName")
    private String sUserName;

    /**
     * 密码
     */
    @Json(name = "sUserPassword")
    private String sUserPassword;

    /**
     * 电话号码
     */
    @Json(name = "sUserPhone")
    private String sUserPhone;

    private String accessToken;

    private String refreshToken;

    private int userType = 0;

    private String accountName;

    private boolean isLogin = false;

    private boolean isPrimary = false;

    private boolean isAdmin = false;

    private boolean isManager = false;

    private boolean isChecked = false;

    private boolean isMarked = false;

    private long lastLoginTime = 0;

    private boolean isLocked = false;

    private boolean isOnline = false;

    private boolean isTrial = false;

    private long expireTime = 0;

    @Json(name = "sUserMacAddress")
    private String sUserMacAddress;

    private int loginCount = 0;

    private String sessionKey;

    private String tenantCode;

    private String deviceId;

    private String avatarUrl;

    /**
     * Runs on every construction, including the fresh instance in copy(), before any values are
     * copied in. Text fields start as empty strings rather than null and numbers start at zero.
     * isPrimary starts true while the other flags start false. Fields not listed here, such as
     * expireTime, keep their declared defaults.
     */
    public LoginUserInfo() {
        fUserAmount = 0.0;
        userLevel = 0;
        userType = 0;
        isLogin = false;
        accessToken = "";
        isPrimary = true;
        isLocked = false;
        loginCount = 0;
        lastLoginTime = 0;
        tenantCode = "";
        sessionKey = "";
        accountName = "";
        deviceId = "";
        avatarUrl = "";
        refreshToken = "";
    }

    /**
     * Returns a new instance holding every stored field of [loginUserInfo].
     */
    public LoginUserInfo copy(LoginUserInfo loginUserInfo) {
        // Reads only from the argument, never from the receiver. The result comes from the plain
        // constructor, so it is an unmanaged object. Read the source while its Realm is still
        // open. A field added to the class must also be copied here, or the copy silently carries
        // the init or declared default instead.
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.id = loginUserInfo.id;
        userInfo.sUserName = loginUserInfo.sUserName;
        userInfo.sUserPhone = loginUserInfo.sUserPhone;
        userInfo.sInitPassword = loginUserInfo.sInitPassword;
        userInfo.sUserPassword = loginUserInfo.sUserPassword;
        userInfo.nShopID = loginUserInfo.nShopID;
        userInfo.nUserRole = loginUserInfo.nUserRole;
        userInfo.fUserAmount = loginUserInfo.fUserAmount;
        userInfo.sUserMacAddress = loginUserInfo.sUserMacAddress;
        userInfo.nUserStatus = loginUserInfo.nUserStatus;
        userInfo.nChannelID = loginUserInfo.nChannelID;
        userInfo.sChannelName = loginUserInfo.sChannelName;
        userInfo.nDateTime = loginUserInfo.nDateTime;
        userInfo.nDeletionFlag = loginUserInfo.nDeletionFlag;
        userInfo.nUserID = loginUserInfo.nUserID;
        userInfo.sMail = loginUserInfo.sMail;
        userInfo.tempUserRole = loginUserInfo.tempUserRole;
        userInfo.nChargeTemplate = loginUserInfo.nChargeTemplate;

        userInfo.isMarked = loginUserInfo.isMarked;
        userInfo.expireTime = loginUserInfo.expireTime;
        userInfo.isManager = loginUserInfo.isManager;
        userInfo.isAdmin = loginUserInfo.isAdmin;
        userInfo.isChecked = loginUserInfo.isChecked;
        userInfo.isOnline = loginUserInfo.isOnline;
        userInfo.userLevel = loginUserInfo.userLevel;
        userInfo.userType = loginUserInfo.userType;
        userInfo.isLocked = loginUserInfo.isLocked;
        userInfo.sessionKey = loginUserInfo.sessionKey;
        userInfo.tenantCode = loginUserInfo.tenantCode;
        userInfo.loginCount = loginUserInfo.loginCount;
        userInfo.lastLoginTime = loginUserInfo.lastLoginTime;
        userInfo.accountName = loginUserInfo.accountName;
        userInfo.companyUserId = loginUserInfo.companyUserId;
        userInfo.isPrimary = loginUserInfo.isPrimary;
        userInfo.isLogin = loginUserInfo.isLogin;
        userInfo.deviceId = loginUserInfo.deviceId;
        userInfo.accessToken = loginUserInfo.accessToken;
        userInfo.avatarUrl = loginUserInfo.avatarUrl;
        userInfo.refreshToken = loginUserInfo.refreshToken;
        userInfo.isTrial = loginUserInfo.isTrial;
        return userInfo;
    }


    /**
     * Writes nUserID, not id; id has its own setter further down.
     */
    public void setUserId(String userId) {
        nUserID = userId;
    }

    public String getUserId() {
        return nUserID;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    /** Whether this is the user logged in on this device; the start screen looks it up. */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * These four checks compare against the fixed codes 1 to 4. The default 0, or any other value,
     * makes all four return false.
     */
    public boolean isUserTypeOne() {
        return userType == 1;
    }

    public boolean isUserTypeTwo() {
        return userType == 2;
    }

    public boolean isUserTypeThree() {
        return userType == 3;
    }

    public boolean isUserTypeFour() {
        return userType == 4;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserName() {
        return sUserName;
    }

    public String getUserPhone() {
        return sUserPhone;
    }

    public void setUserPhone(String userPhone) {
        this.sUserPhone = userPhone;
    }

    public String getShopID() {
        return nShopID;
    }

    public void setShopID(String shopID) {
        this.nShopID = shopID;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserRole() {
        return nUserRole;
    }

    public void setUserRole(String nUserRole) {
        this.nUserRole = nUserRole;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getInitPassword() {
        return sInitPassword;
    }

    public void setInitPassword(String initPassword) {
        sInitPassword = initPassword;
    }

    public String getUserPassword() {
        return sUserPassword;
    }

    public void setUserPassword(String userPassword) {
        sUserPassword = userPassword;
    }
}
