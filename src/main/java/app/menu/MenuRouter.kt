/*
 * Forwards each MenuSource call to one of four menu sources chosen from the logged-in user's type
 * flags. The source is chosen again on every call, so a change of login takes effect at once.
 * Single-item getters pass null through when no source matches.
 */
package app.menu

import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import menu.MenuItem2

object MenuRouter : MenuSource {
    // Picks the menu source matching the logged-in user's type; null when nobody is logged in.
    private fun selectSource(): MenuSource? {
        val user = App.application.loginUserInfo ?: return null
        // The flags are tested in order, so a user with more than one flag set gets the first
        // matching source; a user with none set yields null, as with no login.
        return when {
            user.isUserTypeTwo -> MainMenuProvider
            user.isUserTypeOne -> RetailMenuSource
            user.isUserTypeThree -> MenuItems
            user.isUserTypeFour -> HomeMenuProvider
            else -> null
        }
    }

    override fun getBannerItem(): MenuItem2? = selectSource()?.getBannerItem()

    override fun getMicroStoreItem(): MenuItem2? = selectSource()?.getMicroStoreItem()

    /**
     * The interface allows a null list; this override and the other list getters narrow it to
     * non-null by replacing both a missing source and a null list with a new empty ArrayList.
     */
    override fun getShortcutItems(): ArrayList<MenuItem2> =
        selectSource()?.getShortcutItems() ?: ArrayList()

    override fun getMarketingItems(): ArrayList<MenuItem2> =
        selectSource()?.getMarketingItems() ?: ArrayList()

    override fun getStoreSections(): ArrayList<MoreFeatureEntity> =
        selectSource()?.getStoreSections() ?: ArrayList()

    override fun getFooterItem(): MenuItem2? = selectSource()?.getFooterItem()

    override fun getExtraSections(): ArrayList<MoreFeatureEntity> =
        selectSource()?.getExtraSections() ?: ArrayList()

    override fun getOperationSections(): ArrayList<MoreFeatureEntity> =
        selectSource()?.getOperationSections() ?: ArrayList()

    override fun getReportSections(): ArrayList<MoreFeatureEntity> =
        selectSource()?.getReportSections() ?: ArrayList()
}
