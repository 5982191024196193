/*
 * Lists store feature sections in an expandable list, opening each group and blocking group clicks
 * so sections stay open. loadFeatures runs on the activity's main scope and builds the sections on
 * an IO thread in searchFeatures, filtering them when search text is given. It then rebuilds the
 * adapter on the main thread. Tapping an item is passed to NavigationHelper. The scope is
 * cancelled in onDestroy, so a pending load is dropped rather than reaching the list afterwards.
 */
package com.ixsalia.kyanite.view.main.microstore

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import com.ixsalia.kyanite.view.main.morefeature.FeatureClickListener
import com.ixsalia.kyanite.view.main.morefeature.FeatureExpandableAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import menu.MenuItem2
import app.image.NavigationHelper
import app.menu.MenuRouter
import watcher.SimpleTextWatcher
import app.util.StringUtils
import kotlin.coroutines.CoroutineContext

class MicroStoreActivity : BaseClassActivity(), CoroutineScope {
    private var expandListView: ExpandableListView? = null
    private val coroutineScope = MainScope()

    private var searchWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // Trimming removes leading and trailing spaces and control characters, so blank input
            // reloads the full list.
            val searchText = s.toString().trim { it <= ' ' }
            loadFeatures(searchText)
        }
    }

    /**
     * Delegates to MainScope, so launch in loadFeatures runs on the main dispatcher and is
     * cancelled together with the scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Builds a new adapter on each call, replacing the previous list rather than updating it.
     */
    private fun setFeatureList(features: ArrayList<MoreFeatureEntity>) {
        val adapter = FeatureExpandableAdapter(this, features, object : FeatureClickListener {
            override fun onFeatureClick(item: MenuItem2) {
                NavigationHelper.handleItemClick(item, this@MicroStoreActivity)
            }
        })
        expandListView?.setAdapter(adapter)

        expandListView?.let {
            for (i in 0 until it.count) {
                it.expandGroup(i)
            }
        }

        //禁止GroupItem的点击事件，不然会自动收缩
        expandListView?.setOnGroupClickListener { expandableListView, view, i, l ->
            //这里返回true
            view.isClickable = true
            true
        }
    }

    private fun initViews() {
        //隐藏搜索视图
        findViewById<View>(R.id.rlSearch).visibility = View.GONE
        //设置关闭
        findViewById<View>(R.id.ll_close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.micro_store)

        expandListView = findViewById<ExpandableListView>(R.id.expandListView)
        expandListView?.let {
            for (i in 0 until it.count) {
                it.expandGroup(i)
            }
        }
        // Starts with empty search text, which loads every section.
        loadFeatures("")
    }

    private suspend fun searchFeatures(searchText: String): ArrayList<MoreFeatureEntity> = withContext(Dispatchers.IO) {
        val defaultFeatures = MenuRouter.getStoreSections()
        // Empty search text returns every section unchanged.
        if (StringUtils.isEmpty(searchText)) {
            return@withContext defaultFeatures
        }

        // Keeps a section only if at least one item title contains the text, case-sensitively, and
        // copies it with just those items; a section with titles Stock in and Sales keeps only
        // Stock in for the search Stock, while a section with no match is dropped.
        val result = defaultFeatures.mapNotNull {
            val matchedFeatureItems = it.mainTopMenuEntities.filterTo(ArrayList<MenuItem2>()) { feature ->
                feature.title.contains(
                    searchText
                )
            }
            if (matchedFeatureItems.isNotEmpty()) {
                it.copy(mainTopMenuEntities = matchedFeatureItems)
            } else {
                null
            }
        }
        ArrayList<MoreFeatureEntity>(result)
    }

    private fun loadFeatures(searchText: String) {
        launch {
            setFeatureList(
                searchFeatures(searchText)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_feature)
        initViews()

    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

}
