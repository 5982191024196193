package permission

/**
 * The account role the login answer sends as "user_role" for the shop's owner (administrator).
 * The owner is granted every permission at login; other roles get theirs from the answer's
 * "auth" flags, and the menus and tabs that only the owner may use compare the role with this one.
 */
object AccountPermissions {
    const val ADMIN_ROLE = "0"

    @JvmStatic
    fun getAdminRole(): String = ADMIN_ROLE
}
