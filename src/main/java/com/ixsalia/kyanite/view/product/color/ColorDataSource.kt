/*
 * Declares a colour store: a list of ColorInfo plus add, update and delete operations, each
 * reporting success as a Boolean. Its companion object holds integer message codes and error
 * codes. Callers read the message codes directly and reach the error codes through read-only
 * getters.
 */
package com.ixsalia.kyanite.view.product.color

import com.ixsalia.product.models.ColorInfo

interface ColorDataSource {
    companion object ResultCode {
        /**
         * These plain integers serve as message codes; ColorSelectActivity reacts only to colorsLoaded.
         */
        val addSucceeded = 0
        val addFailed = 1
        val two = 2
        val updateSucceeded = 3
        val updateFailed = 4
        val deleteSucceeded = 5
        val deleteFailed = 6
        val colorsLoaded = 7
        val requestStarted = 8
        val requestFinished = 9

        private val ERROR_ADD = 500010
        private val ERROR_UPDATE = 500011
        private val ERROR_DELETE = 500012
        private val ERROR_QUERY = 500013
        private val ERROR_SAVE = 500014
        private val ERROR_LOAD = 500015
        private val ERROR_OTHER = 500013
        private val ERROR_LIMIT = 500016
        private val ERROR_CONFLICT = 500017
        private val ERROR_DEFAULT = 500019

        /**
         * Each getter returns its private constant unchanged, so callers can read the error codes
         * but not reassign them.
         */
        val errorAdd: Int
            get() = ERROR_ADD
        val errorUpdate: Int
            get() = ERROR_UPDATE
        val errorQuery: Int
            get() = ERROR_QUERY
        val errorSave: Int
            get() = ERROR_SAVE
        val errorOther: Int
            get() = ERROR_OTHER
        val errorLimit: Int
            get() = ERROR_LIMIT
        val errorDefault: Int
            get() = ERROR_DEFAULT

        /** Codes without a meaning here are ignored, as colorsLoaded to requestFinished are. */
        fun handleOtherCode() {}
    }

    /**
     * colors is read as a property, so an implementation may build the list anew on every access.
     */
    val colors: List<ColorInfo>
    /**
     * Every mutation answers true on success, and the proxy below passes that answer through
     * untouched.
     */
    fun deleteColor(colorId: String): Boolean
    fun addColor(colorName: String, colorValue: String): Boolean
    fun updateColor(colorName: String, colorValue: String, colorId: String): Boolean
}
