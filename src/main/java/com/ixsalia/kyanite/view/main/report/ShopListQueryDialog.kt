/*
 * Shows a full-screen dialog that lists shop accounts, filters them as the user types in the title
 * bar's search box, and switches to a tapped shop when the network is available. The view model
 * comes only through the secondary constructor. When it is missing, onCreate dismisses the dialog
 * and onCreateView builds no view. onCreateView wires the title bar, builds the adapter in
 * setupList, then observes filteredShopList. Every filter request goes to filterShopList, and its
 * result reaches the screen only through that observed LiveData.
 */
package com.ixsalia.kyanite.view.main.report

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.agate.R
import com.ixsalia.kyanite.databinding.DialogShopListQueryBinding
import com.ixsalia.kyanite.entity.ShopAccount
import app.util.HttpUtil

/**
 * The system uses the no-argument constructor when it re-creates the fragment, and in that case
 * mContext and viewModel stay unassigned.
 */
class ShopListQueryDialog() :
    DialogFragment() {

    private lateinit var mContext: Context
    /**
     * Only the secondary constructor assigns this, so isInitialized tells whether the dialog was
     * built by its caller.
     */
    lateinit var viewModel: ShopSwitchViewModel
        private set

    constructor(mContext: Context, viewModel: ShopSwitchViewModel) : this() {
        this.mContext = mContext
        this.viewModel = viewModel
    }

    /**
     * Assigned in setupList; reading it earlier throws.
     */
    lateinit var shopListAdapter: ShopListQueryAdapter
    /**
     * Stays null until onCreateView binds the inflated layout.
     */
    private var binding: DialogShopListQueryBinding? = null

    /**
     * The adapter shows this view when its data is empty; it is sized to fill the list area.
     */
    private fun createEmptyView(): View {
        val emptyView = layoutInflater.inflate(R.layout.rv_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty_message)
        textView.setText(R.string.pos_product_attribute_no_data)
        return emptyView
    }

    private fun observeShopList() {
        // Tied to viewLifecycleOwner, so updates stop when the dialog's view is destroyed and
        // resume with a new view.
        viewModel.filteredShopList.observe(viewLifecycleOwner) {
            shopListAdapter.setNewData(it)
        }
    }

    /** Removes any fragment already added under [tag] before showing this dialog. */
    fun showReplacing(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        val prevFragment = manager.findFragmentByTag(tag)
        if (prevFragment != null) {
            ft.remove(prevFragment)
        }
        // The removal is committed in its own transaction, queued before the one that show
        // commits.
        ft.commit()
        super.show(manager, tag)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreen)
        // Re-created by the system, it has no view model; the report screen builds a new dialog.
        if (!::viewModel.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same guard as onCreate. Returning null here keeps the setup below from touching the
        // unassigned view model.
        if (!::viewModel.isInitialized) {
            return null
        }
        val view = inflater.inflate(R.layout.dialog_shop_list_query, container)
        binding = DataBindingUtil.bind(view)

        binding?.titleBar?.apply {
            leftTextView.setOnClickListener { onCancelClick(it) }
            // Starts with an empty search box and no hint.
            centerSearchEditText.setText("")
            centerSearchEditText.hint = ""
            setOnActionListener { v: View?, i: Int, extra: String ->
                onTitleActionIgnored(
                    v,
                    i,
                    extra
                )
            }
            centerSearchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val query = editable?.trim().toString()
                    // Blank or whitespace-only input brings the whole list back.
                    viewModel.filterShopList(query)
                }
            })
            // Handles the keyboard's search key; see onSearchEditorAction.
            centerSearchEditText
                .setOnEditorActionListener { view, i, keyEvent ->
                    onSearchEditorAction(
                        view, i, keyEvent
                    )
                }
            // The right text view dismisses the dialog, the same as the left one.
            rightTextView.setOnClickListener { onBackClick(it) }
        }

        // Starts empty; rows arrive only from the observer.
        val shopList = arrayListOf<ShopAccount>()
        setupList(shopList, binding!!)
        // Must run after setupList, because the observer writes to the lateinit
        // shopListAdapter and would throw if it were not yet assigned.
        observeShopList()
        return view
    }

    private fun setupList(
        inputData: MutableList<ShopAccount>,
        binding: DialogShopListQueryBinding
    ) {
        shopListAdapter = ShopListQueryAdapter(inputData)
        shopListAdapter.setEmptyView(createEmptyView())
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = shopListAdapter
        binding.recyclerView.addOnItemTouchListener(
            object : OnItemClickListener() {
                override fun onSimpleItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // Looks the item up through the listener's baseQuickAdapter rather than the
                    // adapter parameter. A null item, or one that is not a ShopAccount, is
                    // ignored.
                    val item = baseQuickAdapter?.getItem(position)
                    item?.let {
                        if (it is ShopAccount) {
                            // Checks the network before the switch; with no network it shows a
                            // toast and calls no switch.
                            if (HttpUtil.isNetworkAvailable(
                                    activity
                                )
                            ) {
                                viewModel.switchShop(
                                    it.phone,
                                    it.password,
                                    it.shopName
                                )
                            } else {
                                ToastUtils.showToast(R.string.pos_upgrade_network_err)
                            }
                        }
                    }
                }

                // Child-view clicks in a row do nothing.
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View,
                    position: Int
                ) {
                }
            }
        )
        // The list is filled through the observed LiveData, so no data is set here
        viewModel.filterShopList("")
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Title bar actions are received and ignored.
     */
    private fun onTitleActionIgnored(view: View?, action: Int, extra: String) {}
    /**
     * Returns true to consume the search key and false to let other actions take default handling.
     * For example, a query of "  " trims to empty, so it is consumed without calling
     * filterShopList. The text watcher has by then already filtered for each edit.
     */
    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = view.text.toString().trim()
            if (TextUtils.isEmpty(query)) {
                return true
            }
            viewModel.filterShopList(query)
            return true
        }
        return false
    }

    private fun onBackClick(view: View) {
        dismiss()
    }
}
