/*
 * Supplies the clothing color palette and turns product picture data into images. parsePictures
 * builds ProductPicture lists from a JSON array, getFirstPictureUrl picks one URL from such a
 * list, and loadPicture fetches that URL over the network or, when offline, maps it onto a file
 * under the app's crop_upload folder.
 */
package com.ixsalia.product.models

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import util.FileUtils
import com.ixsalia.kyanite.utils.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.ProductPicture
import com.ixsalia.infrastructure.R
import java.io.File
import java.util.UUID
import org.json.JSONArray

object ProductPictureHelper {

  /**
   * A new list is built on every call, in this fixed order.
   */
  fun getClothesColors(): List<ProductColor> =
    listOf(ProductColor.BLACK, ProductColor.DARK_GRAY, ProductColor.LIGHT_GRAY, ProductColor.WHITE, ProductColor.RED,
      ProductColor.PURPLISH_RED, ProductColor.WINE_RED, ProductColor.COFFEE, ProductColor.ORANGE, ProductColor.KHAKI,
      ProductColor.BRIGHT_YELLOW, ProductColor.DARK_YELLOW, ProductColor.LIGHT_YELLOW, ProductColor.BEIGE_LIGHT,
      ProductColor.GREEN, ProductColor.FRUIT_GREEN, ProductColor.ARMY_GREEN, ProductColor.DARK_GREEN, ProductColor.LIGHT_BLUE,
      ProductColor.SKY_BLUE, ProductColor.LAKE_BLUE, ProductColor.DARK_BLUE, ProductColor.NAVY_BLUE, ProductColor.DEEP_PURPLE,
      ProductColor.VIOLET, ProductColor.BRIGHT_PURPLE, ProductColor.LIGHT_PURPLE, ProductColor.ROSE_POWDER, ProductColor.PINK,
      ProductColor.PEACH_POWDER, ProductColor.LIGHT_POWDER)

  /**
   * Ids that do not parse as Long are treated as non-matching, not as errors.
   */
  fun containsColorId(colorId: Long) = getClothesColors().any { it.id.toLongOrNull() == colorId }

  /**
   * Takes the first picture that has any non-empty URL, preferring p160, then p320, then p800; for
   * example, p160 "" and p320 "b" give "b". If no picture has one, it returns "".
   */
  fun getFirstPictureUrl(pictures: List<ProductPicture>): String {
    pictures.forEach {
      val url = listOf(it.p160, it.p320, it.p800).firstOrNull {
        !it.isNullOrEmpty()
      }

      if (url != null) {
        return url
      }
    }
    return ""
  }

  fun parsePictures(productId: Long, imageJson: String?): List<ProductPicture> {
    val pictures = arrayListOf<ProductPicture>()
    try {
      if (TextUtils.isEmpty(imageJson)) {
        return pictures
      }
      // Malformed JSON throws here; the catch below returns whatever was parsed so far, which is
      // empty in this case.
      val jsonArray = JSONArray(imageJson)
      val size = jsonArray.length()
      for (i in 0 until size) {
        // A non-object entry yields null, and the next call then throws into the catch, dropping
        // this entry and all later ones.
        val child = jsonArray.optJSONObject(i)
        val index = child.optLong("index")
        val picture160 = child.optString("p160")
        val picture320 = child.optString("p320")
        val picture800 = child.optString("p800")
        pictures.add(ProductPicture(productId, index, picture160, picture320, picture800))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return pictures
  }

  fun loadPicture(context: Context, pictures: List<ProductPicture>, imageView: ImageView) {
    val url = getFirstPictureUrl(pictures)
    if (NetworkUtils.isNetworkAvailable(context)) {
      // A random signature with both caches off forces a fresh download on every call.
      Glide.with(RootApplication.getApplication()).load(url).signature(ObjectKey(UUID.randomUUID().toString())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().placeholder(R.drawable.product_place_holder).into(imageView)
    } else if (!TextUtils.isEmpty(url)) {
      // Offline: load the locally stored cropped upload that matches the remote path
      val appDir = FileUtils.getStorageRootPath(context)
      // Adding 8 skips past "products". For ".../products/a/b.jpg" the substring is "/a/b.jpg". If
      // "products" is absent, indexOf gives -1, so the cut starts at character 7.
      val index = url.indexOf("products").let { it + 8 }
      val offlinePath = appDir + "ixsalia/crop_upload/" + url.substring(index)
      // replace removes every ".jpg" in the path, so ".../crop_upload//a/b.jpg" becomes
      // ".../crop_upload//a/b".
      Glide.with(RootApplication.getApplication()).load(File(offlinePath.replace(".jpg", ""))).signature(ObjectKey(UUID.randomUUID().toString())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop()
        .placeholder(R.drawable.product_place_holder).into(imageView)
    }
  }
}
