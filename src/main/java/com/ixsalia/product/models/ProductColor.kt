/*
 * Lists the fixed product colours in display order. Each one pairs an opaque ARGB colour value
 * with a string resource for its label. Each also has an id built from a shared prefix, the
 * segment 120 and a three-digit index.
 */
package com.ixsalia.product.models

import androidx.annotation.ColorInt
import androidx.annotation.IntegerRes
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R

enum class ProductColor(@ColorInt val first: Int, @IntegerRes val second: Int, index: String) {
    /**
     * The literals exceed Int.MAX_VALUE as Longs, so toInt keeps the 32 bits and gives a negative
     * Int. A leading FF is full alpha.
     */
    BLACK(0xFF000000.toInt(), R.string.black, "001"), //黑色
    DARK_GRAY(0xFF666666.toInt(), R.string.dark_gray, "002"), //深灰色
    LIGHT_GRAY(0xFFDDDDDD.toInt(), R.string.light_gray, "003"), //浅灰色
    WHITE(0xFFFFFFFF.toInt(), R.string.white, "004"), //白色
    RED(0xFFFF0000.toInt(), R.string.red, "005"),
    PURPLISH_RED(0xFFAA0000.toInt(), R.string.purplish_red, "006"), //紫红色
    WINE_RED(0xFF660000.toInt(), R.string.wine_red, "007"), //酒红色
    COFFEE(0xFF996633.toInt(), R.string.coffee, "008"), //咖啡色
    ORANGE(0xFFFF9900.toInt(), R.string.orange, "009"), //橙色
    KHAKI(0xFFEEBB77.toInt(), R.string.khaki, "010"), //卡其色
    BRIGHT_YELLOW(0xFFFFFF00.toInt(), R.string.bright_yellow, "011"), //明黄色
    DARK_YELLOW(0xFFDDCC00.toInt(), R.string.dark_yellow, "012"), //暗黄色
    LIGHT_YELLOW(0xFFEEEEAA.toInt(), R.string.light_yellow, "013"), //浅黄色
    BEIGE_LIGHT(0xFFF7F0E0.toInt(), R.string.beige_light, "014"), //米白色
    GREEN(0xFFB4EEB4.toInt(), R.string.green, "015"), //绿色
    FRUIT_GREEN(0xFFB3EE3A.toInt(), R.string.fruit_green, "016"), //果绿色
    ARMY_GREEN(0xFF016625.toInt(), R.string.army_green, "017"), //军绿色
    DARK_GREEN(0xFF006666.toInt(), R.string.dark_green, "018"), //暗绿色
    LIGHT_BLUE(0xFF87CEFA.toInt(), R.string.light_blue, "019"), //浅蓝色
    SKY_BLUE(0xFF00BFFF.toInt(), R.string.sky_blue, "020"), //天蓝色
    LAKE_BLUE(0xFF1E90FF.toInt(), R.string.lake_blue, "021"), //湖蓝色
    DARK_BLUE(0xFF0000FF.toInt(), R.string.dark_blue, "022"), //深蓝
    NAVY_BLUE(0xFF000080.toInt(), R.string.navy_blue, "023"), //宝蓝
    DEEP_PURPLE(0xFF9B658B.toInt(), R.string.deep_purple, "024"), //藕色
    VIOLET(0xFF8A2BE2.toInt(), R.string.violet, "025"), //紫色
    BRIGHT_PURPLE(0xFFDA70D6.toInt(), R.string.bright_purple, "026"), //明紫色
    LIGHT_PURPLE(0xFFCC99FF.toInt(), R.string.light_purple, "027"), //淡紫色
    ROSE_POWDER(0xFFFF1493.toInt(), R.string.rose_powder, "028"), //玫红色
    PINK(0xFFFF82AB.toInt(), R.string.pink, "029"), //粉色
    PEACH_POWDER(0xFFFF9999.toInt(), R.string.peach_powder, "030"), //桃粉色
    LIGHT_POWDER(0xFFFFDDDD.toInt(), R.string.light_powder, "031"), //浅粉色
    /**
     * A colour value of 0 is fully transparent in ARGB. This is the only entry that is not opaque,
     * and its index is 000.
     */
    NONE(0, R.string.none, "000"), //无色
    ;

    /**
     * This is computed once per constant, when the enum is first loaded. The preference manager
     * must therefore be ready by then, and later prefix changes are not seen. For example, prefix
     * A gives RED the id A120005. index is a plain constructor parameter, used only here.
     */
    val id: String = RootApplication.getIxsaliaPreferenceManager().getIdPrefix() + "120" + index
}
