/*
 * Shows a screen of six grids of menu tiles, each a four-column RecyclerView filled with MenuItem2
 * entries that hold a target activity, a title, an icon and a permission flag. onCreate sets up
 * the title bar and then calls initMenus before bindItemClickListeners, because the listeners
 * attach to adapters that initMenus creates. Permission flags are read from the logged-in user
 * while the menus are built: isAdmin for product tiles, isManager for stock and inventory, and an
 * admin-role match for member tiles. A tap checks the tile's flag and shows a no-permission toast
 * when it is false. Otherwise it starts the tile's activity, adding a POINT_TYPE extra for point
 * tiles.
 */
package com.ixsalia.kyanite.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity
import com.ixsalia.kyanite.view.product.clothsize.clothtypelist.ClothTypeListActivity
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity
import com.ixsalia.kyanite.view.productstockinventory.ProductStockInventoryActivity
import com.ixsalia.kyanite.view.productstockmanage.ClothProductStockManageActivity
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.create.MemberCreateActivity
import com.ixsalia.vip.view.memberlist.MemberListActivity
import com.ixsalia.vip.view.query.MemberQueryActivity
import permission.AccountPermissions
import menu.MenuItem2
import statusbar.StatusBarUtils

class AllModulesActivity : Activity() {

    /**
     * One adapter per grid. All are lateinit and assigned in initMenus, so reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var productMenuAdapter: MainTopMenuAdapter
    private lateinit var memberMenuAdapter: MainTopMenuAdapter
    private lateinit var memberAnalysisMenuAdapter: MainTopMenuAdapter
    private lateinit var stockMenuAdapter: MainTopMenuAdapter
    private lateinit var inventoryMenuAdapter: MainTopMenuAdapter
    private lateinit var vipOperationMenuAdapter: MainTopMenuAdapter

    /**
     * Makes the status bar transparent once the window exists, which is why this is not done in
     * onCreate.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_modules)
        val titleBar = findViewById<CommonTitleBar>(R.id.all_module_title_bar)
        titleBar.centerTextView.text = getString(R.string.all_module_title)
        // The left text of the title bar acts as a back button and closes this screen.
        titleBar.leftTextView.setOnClickListener { finish() }
        // initMenus must run first, because bindItemClickListeners sets listeners on the adapters
        // it assigns.
        initMenus()
        bindItemClickListeners()
    }

    fun initMenus() {
        // Set up product management RecyclerView
        productMenuAdapter = MainTopMenuAdapter()
        val productList = findViewById<RecyclerView>(R.id.list_product)
        productList.adapter = productMenuAdapter
        // Four tiles per row. Every grid below uses the same span count.
        productList.layoutManager = GridLayoutManager(this, 4)

        memberMenuAdapter = MainTopMenuAdapter()
        val memberList = findViewById<RecyclerView>(R.id.list_member)
        memberList.adapter = memberMenuAdapter
        memberList.layoutManager = GridLayoutManager(this, 4)

        stockMenuAdapter = MainTopMenuAdapter()
        val stockList = findViewById<RecyclerView>(R.id.list_stock)
        stockList.adapter = stockMenuAdapter
        stockList.layoutManager = GridLayoutManager(this, 4)

        inventoryMenuAdapter = MainTopMenuAdapter()
        val inventoryList = findViewById<RecyclerView>(R.id.list_inventory)
        inventoryList.adapter = inventoryMenuAdapter
        inventoryList.layoutManager = GridLayoutManager(this, 4)

        vipOperationMenuAdapter = MainTopMenuAdapter()
        val vipOplist = findViewById<RecyclerView>(R.id.list_member_operation)
        vipOplist.adapter = vipOperationMenuAdapter
        vipOplist.layoutManager = GridLayoutManager(this, 4)

        memberAnalysisMenuAdapter = MainTopMenuAdapter()
        val memberAnalysisList = findViewById<RecyclerView>(R.id.list_member_analysis)
        memberAnalysisList.adapter = memberAnalysisMenuAdapter
        memberAnalysisList.layoutManager = GridLayoutManager(this, 4)


        // Each flag is copied into the MenuItem2 objects built below, so a later change to the
        // logged-in user does not reach tiles that are already built.
        val isAdmin = App.application.loginUserInfo?.isAdmin!!
        val isManager = App.application.loginUserInfo?.isManager!!
        // This is a role comparison against AccountPermissions.getAdminRole(), not a stored flag
        // like the two above. It gates every member tile.
        val isAdminRole = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()


        val product = getString(R.string.main_menu_title_product)
        val productMenuItems = ArrayList<MenuItem2>()
        // All four product tiles are gated by isAdmin. The two size tiles share the sales_rankings
        // icon.
        productMenuItems.add(
            MenuItem2(
                ClothProductListActivity::class.java, product, R.drawable.ic_product, isAdmin
            )
        )
        val productType = getString(R.string.product_edit_type_name)
        productMenuItems.add(
            MenuItem2(
                ProductTypeActivity::class.java, productType, R.drawable.ic_product_type, isAdmin
            )
        )
        val clothsize = getString(R.string.clothes_size)
        productMenuItems.add(
            MenuItem2(
                ClothSizeActivity::class.java, clothsize, R.drawable.sales_rankings, isAdmin
            )
        )

        val clothsizeType = getString(R.string.clothes_size_type)
        productMenuItems.add(
            MenuItem2(
                ClothTypeListActivity::class.java, clothsizeType, R.drawable.sales_rankings, isAdmin
            )
        )
        // addData hands the whole list to the adapter at once, and tiles appear in list order.
        productMenuAdapter.addData(productMenuItems)


        val member = getString(R.string.member_list_title)
        val memberMenuItems = ArrayList<MenuItem2>()
        // The member grid has a single tile, gated by the admin-role check.
        memberMenuItems.add(MenuItem2(MemberListActivity::class.java, member, R.drawable.ic_menu_member, isAdminRole))
        memberMenuAdapter.addData(memberMenuItems)

        val stock = getString(R.string.menu_product_stock_in_out)
        val stockMenuItems = ArrayList<MenuItem2>()
        // Stock in/out and inventory each get a one-tile grid, both gated by isManager.
        stockMenuItems.add(
            MenuItem2(
                ClothProductStockManageActivity::class.java, stock, R.drawable.ic_stock_in, isManager
            )
        )
        stockMenuAdapter.addData(stockMenuItems)

        val inventory = getString(R.string.main_menu_title_inventory)
        val inventoryMenuItems = ArrayList<MenuItem2>()
        inventoryMenuItems.add(
            MenuItem2(
                ProductStockInventoryActivity::class.java, inventory, R.drawable.ic_stock_manage, isManager
            )
        )
        inventoryMenuAdapter.addData(inventoryMenuItems)

        // The order of this list matters. The click handler derives POINT_TYPE from position: no
        // extra for the first entry, 0 (present) for the second and 1 (deduct) for the third.
        val menuVipCreate = getString(R.string.menu_vip_create)
        val vipOperationItems = ArrayList<MenuItem2>()
        vipOperationItems.add(MenuItem2(MemberCreateActivity::class.java, menuVipCreate, R.drawable.reconciliation, isAdminRole))
        val presentMember = getString(R.string.vip_present_points_title)
        // The second and third tiles both open MemberQueryActivity. Only the POINT_TYPE set in the
        // click handler tells them apart.
        vipOperationItems.add(MenuItem2(MemberQueryActivity::class.java, presentMember, R.drawable.meta_analysis, isAdminRole))
        val decuctMember = getString(R.string.vip_deduct_points_title)
        vipOperationItems.add(MenuItem2(MemberQueryActivity::class.java, decuctMember, R.drawable.meta_analysis, isAdminRole))
        vipOperationMenuAdapter.addData(vipOperationItems)

        // These reuse the same screen and titles as the member operation grid. Their position is
        // the POINT_TYPE sent: 0 (present) for the first entry and 1 (deduct) for the second.
        val memberAnalysisItems = ArrayList<MenuItem2>()
        val presentPoint = getString(R.string.vip_present_points_title)
        memberAnalysisItems.add(MenuItem2(MemberQueryActivity::class.java, presentPoint, R.drawable.meta_analysis, isAdminRole))
        val deductPoint = getString(R.string.vip_deduct_points_title)
        memberAnalysisItems.add(MenuItem2(MemberQueryActivity::class.java, deductPoint, R.drawable.meta_analysis, isAdminRole))
        // Because the raw position is sent, a third entry added here would arrive with POINT_TYPE
        // 2.
        memberAnalysisMenuAdapter.addData(memberAnalysisItems)
    }

    fun bindItemClickListeners() {
        // Casting to MenuItem2 holds because initMenus adds only MenuItem2 objects to these
        // adapters.
        productMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem = baseQuickAdapter.data[position] as MenuItem2
            openMenuEntry(menuItem)
        }

        memberMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem = baseQuickAdapter.data[position] as MenuItem2
            openMenuEntry(menuItem)
        }

        stockMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem = baseQuickAdapter.data[position] as MenuItem2
            openMenuEntry(menuItem)
        }

        inventoryMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem = baseQuickAdapter.data[position] as MenuItem2
            openMenuEntry(menuItem)
        }

        // The permission check is written inline here instead of using openMenuEntry, because
        // POINT_TYPE is remapped from position (1 to 0, 2 to 1) rather than sent as the position
        // itself.
        vipOperationMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem2 = baseQuickAdapter.data[position] as MenuItem2
            if (!menuItem2.isPermitted) {
                Toast.makeText(this, getString(R.string.pos_no_permission), Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            val intent = Intent(this, menuItem2.activityClass)
            // POINT_TYPE follows list position, not the target class. Reordering vipOperationItems
            // changes which entry receives 0 or 1. Positions other than 1 and 2 start the screen
            // without the extra.
            when(position) {
                1 -> {
                    intent.putExtra("POINT_TYPE", 0)
                }
                2 -> {
                    intent.putExtra("POINT_TYPE", 1)
                }
            }
            this.startActivity(intent)
        }

        // The position is passed straight through as the point type. Tapping the second tile gives
        // position 1, so POINT_TYPE is 1 (deduct).
        memberAnalysisMenuAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val menuItem = baseQuickAdapter.data[position] as MenuItem2
            openMenuEntry(menuItem, position)
        }
    }

    /**
     * Starts the tile's activity only when isPermitted is true, otherwise shows a toast. A null
     * pointType starts the activity with no extra. Any other value is put as the Int extra
     * POINT_TYPE.
     */
    private fun openMenuEntry(menuItem: MenuItem2, pointType: Int? = null) {
        if (menuItem.isPermitted) {
            this.startActivity(Intent(this, menuItem.activityClass).apply { pointType?.let { putExtra("POINT_TYPE", it) } })
        } else {
            Toast.makeText(this, getString(R.string.pos_no_permission), Toast.LENGTH_SHORT).show()
        }
    }
}
