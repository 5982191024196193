package com.ixsalia.kyanite.entity

import com.squareup.moshi.Json
import io.realm.RealmObject

/**
 * Realm model class. It stays open because Realm subclasses it for managed objects, and the fields
 * stay private behind the accessors below.
 */
open class LoginUserInfo : RealmObject() {

    @Json(name = "id")
    @field:Json(name = "id")
    private var id: String? = null

    @field:Json(name = "companyUserId")
    private var companyUserId: String? = null

    @field:Json(name = "nUserID")
    private var nUserID: String? = null

    @field:Json(name = "nUserRole")
    private var nUserRole: String? = null

    @field:Json(name = "tempUserRole")
    private var tempUserRole: String? = null

    @field:Json(name = "nChargeTemplate")
    private var nChargeTemplate: String? = null

    /**
     * Declared nullable but set to 0.0 in init, so it is null only when null is explicitly stored.
     */
    @field:Json(name = "fUserAmount")
    private var fUserAmount: Double? = null

    private var userLevel: Int = 0

    @field:Json(name = "nUserStatus")
    private var nUserStatus: String? = null

    @field:Json(name = "nChannelID")
    private var nChannelID: String? = null

    @field:Json(name = "sChannelName")
    private var sChannelName: String? = null

    @field:Json(name = "nDateTime")
    private var nDateTime: String? = null

    @field:Json(name = "nDeletionFlag")
    private var nDeletionFlag: String? = null

    /**
     * 用户邮箱
     */
    @field:Json(name = "sMail")
    private var sMail: String? = null

    @field:Json(name = "nShopID")
    private var nShopID: String? = null

    /**
     * 用户初始密码
     */
    @field:Json(name = "sInitPassword")
    private var sInitPassword: String? = null

    @field:Json(name = "sUserName")
    private var sUserName: String? = null

    /**
     * 密码
     */
    @field:Json(name = "sUserPassword")
    private var sUserPassword: String? = null

    /**
     * 电话号码
     */
    @field:Json(name = "sUserPhone")
    private var sUserPhone: String? = null

    private var accessToken: String? = null

    private var refreshToken: String? = null

    private var userType: Int = 0

    private var accountName: String? = null

    private var isDefault: Boolean = false

    private var isPrimary: Boolean = false

    private var isAdmin: Boolean = false

    private var isManager: Boolean = false

    private var isChecked: Boolean = false

    private var isMarked: Boolean = false

    private var lastLoginTime: Long = 0

    private var isLocked: Boolean = false

    private var isOnline: Boolean = false

    private var isTrial: Boolean = false

    private var expireTime: Long = 0

    @field:Json(name = "sUserMacAddress")
    private var sUserMacAddress: String? = null

    private var loginCount: Int = 0

    private var sessionKey: String? = null

    private var tenantCode: String? = null

    private var deviceId: String? = null

    private var avatarUrl: String? = null

    /**
     * Runs on every construction, including the fresh instance in copy(), before any values are
     * copied in. Text fields start as empty strings rather than null and numbers start at zero.
     * isPrimary starts true while the other flags start false. Fields not listed here, such as
     * expireTime, keep their declared defaults.
     */
    init {
        fUserAmount = 0.0
        userLevel = 0
        userType = 0
        isDefault = false
        accessToken = ""
        isPrimary = true
        isLocked = false
        loginCount = 0
        lastLoginTime = 0
        tenantCode = ""
        sessionKey = ""
        accountName = ""
        deviceId = ""
        avatarUrl = ""
        refreshToken = ""
    }

    /**
     * Returns a new instance holding every stored field of [loginUserInfo].
     */
    fun copy(loginUserInfo: LoginUserInfo): LoginUserInfo {
        // Reads only from the argument, never from the receiver. The result comes from the plain
        // constructor, so it is an unmanaged object. Read the source while its Realm is still
        // open. A field added to the class must also be copied here, or the copy silently carries
        // the init or declared default instead.
        val userInfo = LoginUserInfo()
        userInfo.id = loginUserInfo.id
        userInfo.sUserName = loginUserInfo.sUserName
        userInfo.sUserPhone = loginUserInfo.sUserPhone
        userInfo.sInitPassword = loginUserInfo.sInitPassword
        userInfo.sUserPassword = loginUserInfo.sUserPassword
        userInfo.nShopID = loginUserInfo.nShopID
        userInfo.nUserRole = loginUserInfo.nUserRole
        userInfo.fUserAmount = loginUserInfo.fUserAmount
        userInfo.sUserMacAddress = loginUserInfo.sUserMacAddress
        userInfo.nUserStatus = loginUserInfo.nUserStatus
        userInfo.nChannelID = loginUserInfo.nChannelID
        userInfo.sChannelName = loginUserInfo.sChannelName
        userInfo.nDateTime = loginUserInfo.nDateTime
        userInfo.nDeletionFlag = loginUserInfo.nDeletionFlag
        userInfo.nUserID = loginUserInfo.nUserID
        userInfo.sMail = loginUserInfo.sMail
        userInfo.tempUserRole = loginUserInfo.tempUserRole
        userInfo.nChargeTemplate = loginUserInfo.nChargeTemplate

        userInfo.isMarked = loginUserInfo.isMarked
        userInfo.expireTime = loginUserInfo.expireTime
        userInfo.isManager = loginUserInfo.isManager
        userInfo.isAdmin = loginUserInfo.isAdmin
        userInfo.isChecked = loginUserInfo.isChecked
        userInfo.isOnline = loginUserInfo.isOnline
        userInfo.userLevel = loginUserInfo.userLevel
        userInfo.userType = loginUserInfo.userType
        userInfo.isLocked = loginUserInfo.isLocked
        userInfo.sessionKey = loginUserInfo.sessionKey
        userInfo.tenantCode = loginUserInfo.tenantCode
        userInfo.loginCount = loginUserInfo.loginCount
        userInfo.lastLoginTime = loginUserInfo.lastLoginTime
        userInfo.accountName = loginUserInfo.accountName
        userInfo.companyUserId = loginUserInfo.companyUserId
        userInfo.isPrimary = loginUserInfo.isPrimary
        userInfo.isDefault = loginUserInfo.isDefault
        userInfo.deviceId = loginUserInfo.deviceId
        userInfo.accessToken = loginUserInfo.accessToken
        userInfo.avatarUrl = loginUserInfo.avatarUrl
        userInfo.refreshToken = loginUserInfo.refreshToken
        userInfo.isTrial = loginUserInfo.isTrial
        return userInfo
    }


    /**
     * Writes nUserID, not id; id has its own setter further down.
     */
    fun setUserId(userId: String?) {
        nUserID = userId
    }

    open fun getCompanyUserId(): String? {
        return companyUserId
    }

    fun setCompanyUserId(companyUserId: String?) {
        this.companyUserId = companyUserId
    }

    open fun getAccessToken(): String? {
        return accessToken
    }

    open fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    open fun getRefreshToken(): String? {
        return refreshToken
    }

    open fun setRefreshToken(refreshToken: String?) {
        this.refreshToken = refreshToken
    }

    open fun getUserType(): Int {
        return userType
    }

    open fun setUserType(userType: Int) {
        this.userType = userType
    }

    /**
     * These four checks compare against the fixed codes 1 to 4. The default 0, or any other value,
     * makes all four return false.
     */
    open fun isUserTypeOne(): Boolean {
        return userType == 1
    }

    open fun isUserTypeTwo(): Boolean {
        return userType == 2
    }

    open fun isUserTypeThree(): Boolean {
        return userType == 3
    }

    open fun isUserTypeFour(): Boolean {
        return userType == 4
    }

    open fun getAccountName(): String? {
        return accountName
    }

    open fun setAccountName(accountName: String?) {
        this.accountName = accountName
    }

    open fun isAdmin(): Boolean {
        return isAdmin
    }

    open fun setAdmin(admin: Boolean) {
        isAdmin = admin
    }

    open fun isManager(): Boolean {
        return isManager
    }

    open fun setManager(manager: Boolean) {
        isManager = manager
    }

    open fun isChecked(): Boolean {
        return isChecked
    }

    open fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    fun setMarked(marked: Boolean) {
        isMarked = marked
    }

    open fun getLastLoginTime(): Long {
        return lastLoginTime
    }

    open fun setLastLoginTime(lastLoginTime: Long) {
        this.lastLoginTime = lastLoginTime
    }

    open fun isLocked(): Boolean {
        return isLocked
    }

    open fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    open fun isOnline(): Boolean {
        return isOnline
    }

    /**
     * Returns this so calls can be chained.
     */
    open fun setOnline(online: Boolean): LoginUserInfo {
        isOnline = online
        return this
    }

    open fun isTrial(): Boolean {
        return isTrial
    }

    open fun setTrial(trial: Boolean) {
        isTrial = trial
    }

    open fun getExpireTime(): Long {
        return expireTime
    }

    open fun setExpireTime(expireTime: Long) {
        this.expireTime = expireTime
    }

    open fun getSessionKey(): String? {
        return sessionKey
    }

    open fun setSessionKey(sessionKey: String?) {
        this.sessionKey = sessionKey
    }

    open fun getAvatarUrl(): String? {
        return avatarUrl
    }

    open fun setAvatarUrl(avatarUrl: String?) {
        this.avatarUrl = avatarUrl
    }

    open fun getTenantCode(): String? {
        return tenantCode
    }

    open fun setTenantCode(tenantCode: String?) {
        this.tenantCode = tenantCode
    }

    fun getUserName(): String? {
        return sUserName
    }

    fun getUserPhone(): String? {
        return sUserPhone
    }

    fun setUserPhone(userPhone: String?) {
        this.sUserPhone = userPhone
    }

    fun getShopID(): String? {
        return nShopID
    }

    fun setShopID(shopID: String?) {
        this.nShopID = shopID
    }

    open fun getLoginCount(): Int {
        return loginCount
    }

    open fun setLoginCount(loginCount: Int) {
        this.loginCount = loginCount
    }

    open fun getDeviceId(): String? {
        return deviceId
    }

    open fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun getUserRole(): String? {
        return nUserRole
    }

    fun setUserRole(nUserRole: String?) {
        this.nUserRole = nUserRole
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    open fun getUserLevel(): Int {
        return userLevel
    }

    /**
     * Always returns this despite the nullable return type, so callers may chain without a null
     * check.
     */
    open fun setUserLevel(userLevel: Int): LoginUserInfo? {
        this.userLevel = userLevel
        return this
    }

    fun getInitPassword(): String? {
        return sInitPassword
    }

    fun setInitPassword(initPassword: String?) {
        sInitPassword = initPassword
    }

    fun setUserPassword(userPassword: String?) {
        sUserPassword = userPassword
    }
}
