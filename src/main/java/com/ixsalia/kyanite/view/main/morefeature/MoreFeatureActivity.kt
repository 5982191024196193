/*
 * Screen that lists all feature sections as an always-expanded list, with a search box that
 * filters items by title. initViews wires the close button and the search watcher, then loads with
 * an empty query. Each load cancels the previous job, filters MenuRouter's sections on the IO
 * dispatcher and binds a new FeatureExpandableAdapter on the main thread. Taps on a grid item go
 * to NavigationHelper, and all coroutines run in a MainScope that is cancelled in onDestroy.
 */
package com.ixsalia.kyanite.view.main.morefeature

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import app.image.NavigationHelper
import app.menu.MenuRouter
import app.util.StringUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import watcher.SimpleTextWatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuItem2

class MoreFeatureActivity : BaseClassActivity(), CoroutineScope {

    private val scope = MainScope()

    /**
     * Delegating to the MainScope makes launch run on the main dispatcher and stop when that scope
     * is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    private var expandListView: ExpandableListView? = null

    /**
     * Holds the most recent load so that a new query can cancel one still in flight.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor exists only from API 21, hence the version check.
            window.statusBarColor = resources.getColor(R.color.white_001)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_feature)
        initViews()
    }

    override fun onDestroy() {
        // Cancelling the scope stops any pending load, so no adapter is bound to a destroyed
        // activity.
        scope.cancel()
        super.onDestroy()
    }

    private fun initViews() {
        val etProductListSearch = findViewById<EditText>(R.id.etProductListSearch)
        val llClose = findViewById<View>(R.id.ll_close)
        llClose.setOnClickListener {
            finish()
        }


        etProductListSearch.addTextChangedListener(searchWatcher)

        expandListView = findViewById(R.id.expandListView)
        // 默认全部展开
        expandListView?.run {
            for (i in 0 until count) {
                expandGroup(i)
            }
        }
        loadFeatures("")
    }

    private fun loadFeatures(searchText: String) {
        // Cancelling first keeps an older, slower query from rebinding over a newer one:
        // withContext throws on return when its job was cancelled, so bindFeatureAdapter is
        // skipped.
        loadJob?.cancel()
        loadJob = launch {
            val features = filterFeatures(searchText)
            bindFeatureAdapter(features)
        }
    }


    private fun bindFeatureAdapter(features: ArrayList<MoreFeatureEntity>) {
        // Each load sets a fresh adapter, which resets the group expansion state; the loop below
        // expands every group again.
        val adapter = FeatureExpandableAdapter(this, features, object : FeatureClickListener {
            override fun onFeatureClick(item: MenuItem2) {
                NavigationHelper.handleItemClick(item, this@MoreFeatureActivity)
            }
        })
        expandListView?.setAdapter(adapter)
        // 默认全部展开
        expandListView?.run {
            for (i in 0 until count) {
                expandGroup(i)
            }
        }
        expandListView?.setOnGroupClickListener { parent, v, groupPosition, id ->
            // 禁用折叠：返回 true 已消费事件
            v.setClickable(true)
            true // 返回 true 表示事件已被消费，防止正常的展开/折叠行为
        }

    }


    /**
     * An empty query returns MenuRouter.getOperationSections() itself. Otherwise labels are matched by
     * case-sensitive substring. For query "Pay", a section with labels ["Pay", "Report"] becomes a
     * copy holding only ["Pay"], and a section with no match is dropped. The source sections are
     * left unmodified.
     */
    private suspend fun filterFeatures(searchText: String): ArrayList<MoreFeatureEntity> = withContext(Dispatchers.IO) {
        var features: ArrayList<MoreFeatureEntity> = MenuRouter.getOperationSections()
        if (!StringUtils.isEmpty(searchText)) {
            // 按名称过滤各分组的菜单项，去掉没有匹配项的分组
            val filtered = ArrayList<MoreFeatureEntity>()
            features.forEachIndexed { _, entity ->
                val items = entity.mainTopMenuEntities.filterTo(ArrayList()) { it.title.contains(searchText) }
                if (items.isNotEmpty()) {
                    filtered.add(entity.copy(mainTopMenuEntities = items))
                }
            }
            features = filtered
        }
        features
    }

    private val searchWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // 去除首尾空白字符
            val searchTrimText = s.toString().run {
                var st = 0
                var end = lastIndex
                var now = st
                var firstFind = false
                while (now <= end) {
                    // Until the first visible character is found, the front index moves forward;
                    // after that, the back index moves inward until a visible character ends the
                    // loop.
                    if ((if (!firstFind) this[now] else this[end]) <= ' ') {
                        if (firstFind) {
                            --end
                        } else {
                            ++now
                        }
                    } else {
                        if (firstFind) {
                            break
                        }
                        firstFind = true
                    }
                }
                subSequence(startIndex = now, endIndex = end + 1).toString()
            }
            // Runs on every edit, and each call cancels the previous load.
            loadFeatures(searchTrimText)
        }
    }
}
