package com.ixsalia.kyanite.utils

import android.icu.text.Transliterator

/**
 * The search texts of a product name: the name itself, its pinyin (each Chinese character's
 * syllable without tone marks, other characters as they are, lower case) and the pinyin's
 * initials. "可乐2" gives pinyin "kele2" and initials "kl2".
 */
class ProductSearchHelper private constructor() {

    class SearchResult(val text: String, val pinyin: String, val initials: String)

    private val toLatin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower") }

    fun search(name: String?): SearchResult {
        val text = name ?: ""
        val pinyin = StringBuilder()
        val initials = StringBuilder()
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            val char = String(Character.toChars(codePoint))
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                val syllable = toLatin.transliterate(char).trim()
                pinyin.append(syllable)
                if (syllable.isNotEmpty()) {
                    initials.append(syllable[0])
                }
            } else {
                pinyin.append(char.lowercase())
                initials.append(char.lowercase())
            }
            i += char.length
        }
        return SearchResult(text, pinyin.toString(), initials.toString())
    }

    companion object {
        private val helper by lazy { ProductSearchHelper() }

        @JvmStatic
        fun getInstance(): ProductSearchHelper = helper
    }
}
