/*
 * Declares the nine getters a menu source supplies: single items for banner, micro store and
 * footer, plus item lists and grouped section lists. Every return is nullable, so a source may
 * omit any part.
 */
package app.menu

import com.ixsalia.kyanite.entity.MoreFeatureEntity
import menu.MenuItem2

interface MenuSource {
    fun getBannerItem(): MenuItem2?
    fun getMicroStoreItem(): MenuItem2?
    fun getShortcutItems(): ArrayList<MenuItem2>?
    fun getMarketingItems(): ArrayList<MenuItem2>?
    fun getStoreSections(): ArrayList<MoreFeatureEntity>?
    fun getFooterItem(): MenuItem2?
    fun getExtraSections(): ArrayList<MoreFeatureEntity>?
    fun getOperationSections(): ArrayList<MoreFeatureEntity>?
    fun getReportSections(): ArrayList<MoreFeatureEntity>?
}
