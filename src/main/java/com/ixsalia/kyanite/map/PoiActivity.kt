/*
 * Lets the user pick a point of interest on a Baidu map and hands it back to the caller as a
 * PoiEntity result. onCreate reads the launch extras in initData, then initMap sets up the map,
 * reverse geocoder, suggestion search, location client and search box. Two sources refill the one
 * shared mLats list: reverse geocoding, after the map stops moving or on the first location fix,
 * and keyword suggestions typed in the search box. PoiAdapter shows that list, and tapping a row
 * returns the chosen entry with RESULT_OK. The city from the location fix limits suggestion
 * searches, and isBrowsing decides how the back key behaves.
 */
package com.ixsalia.kyanite.map

import statusbar.StatusBarUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.util.StringUtils
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.ixsalia.agate.R
import com.ixsalia.kyanite.databinding.ActivityPoiBinding
import entity.PoiEntity

class PoiActivity : AppCompatActivity() {
    private var binding: ActivityPoiBinding? = null
    private lateinit var mBaiduMap: BaiduMap
    private lateinit var geoCoder: GeoCoder
    private lateinit var mSuggestionSearch: SuggestionSearch
    private lateinit var mLocClient: LocationClient
    private lateinit var mCurrentMode: MyLocationConfiguration.LocationMode
    private lateinit var mPoiAdapter: PoiAdapter
    /**
     * True when the caller passed "isHasPoi". The map then opens on latitude/longitude, and the
     * first location fix leaves the camera and the list alone.
     */
    private var hasPoi = false
    private var longitude = 0.0
    private var latitude = 0.0
    private var city: String? = null
    /**
     * Compared with the incoming request code in onActivityResult; city is replaced from the
     * result only when both this and RESULT_OK match.
     */
    private val requestCode = 999
    /**
     * Cleared on the first location fix, so the camera move and the first reverse geocode happen
     * once.
     */
    private var isFirstLocate = true
    /**
     * Set to false when the search box is tapped; the back key then sets it back to true instead
     * of closing the screen.
     */
    private var isBrowsing = true
    /**
     * The same list instance is given to PoiAdapter, so clearing and refilling it here and then
     * calling notifyDataSetChanged updates the rows; item clicks also index into it.
     */
    private val mLats: MutableList<PoiEntity> = ArrayList()
    /**
     * Assigned only inside the location listener, from the latest fix that passed the first-fix or
     * empty-city check.
     */
    private lateinit var locationLatLng: LatLng

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Privacy consent is set before initialize; if either call throws, the stack trace is
        // printed and setup carries on.
        try {
            SDKInitializer.setAgreePrivacy(applicationContext, true)
            SDKInitializer.initialize(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_poi)
        // 获取定位目的地坐标
        initData()
        bindListeners()
        // Must run after initData, because it reads hasPoi, latitude and longitude to choose the
        // starting camera.
        initMap()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    private fun bindListeners() {
        // 设置搜索监听
        binding?.searchNameInput?.setOnClickListener { v -> onSearchClick(v) }
        binding?.titleBar?.leftTextView
            ?.setOnClickListener { this.onNavBackClick(it) }
    }

    /**
     * Only changes the mode used by the back key; the searching itself is driven by the
     * TextWatcher in initMap.
     */
    private fun onSearchClick(v: View) {
        if (isBrowsing) {
            isBrowsing = false
        }
    }

    private fun onNavBackClick(view: View) {
        finish()
    }

    private fun initMap() {
        // 开启定位图层
        mBaiduMap = binding?.mapView!!.map
        // With hasPoi and extras 30.5/114.3, the camera centers there at zoom 15. Otherwise only
        // the zoom is set, and the first location fix later animates to the device at zoom 18.
        val statusUpdate: MapStatusUpdate =
            if (hasPoi) {
                MapStatusUpdateFactory.newLatLngZoom(
                    LatLng(
                        latitude,
                        longitude
                    ), 15f
                )
            } else {
                MapStatusUpdateFactory
                    .newMapStatus(MapStatus.Builder().zoom(15f).build())
            }
        mBaiduMap.setMapStatus(statusUpdate)
        mBaiduMap
            .setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                override fun onMapStatusChangeStart(mapStatus: MapStatus) {}
                override fun onMapStatusChangeStart(mapStatus: MapStatus, i: Int) {}

                // Each time a pan or zoom ends, the new center is reverse-geocoded, so the list
                // shows the POIs around wherever the user dragged the map.
                override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                    if (mapStatus != null && mapStatus.target != null) {
                        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(mapStatus.target))
                    }
                }

                override fun onMapStatusChange(mapStatus: MapStatus) {}
            })
        // Turns on the own-location layer so that the setMyLocationData calls below draw the
        // device position.
        mBaiduMap.isMyLocationEnabled = true
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL
        mBaiduMap
            .setMyLocationConfigeration(MyLocationConfiguration(mCurrentMode, true, null))

        // 地图定位
        mLocClient = LocationClient(this)

        // 地址转坐标 坐标转地址
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {}
            // A non-null result replaces the whole list with its POIs. A null result, or one
            // without a POI list, leaves the current rows untouched.
            override fun onGetReverseGeoCodeResult(geoCodeResult: ReverseGeoCodeResult?) {
                //Poi信息数据源
                if (geoCodeResult != null && geoCodeResult.poiList != null) {
                    mLats.clear()
                    for (poiInfo in geoCodeResult.poiList) {
                        //poi点信息装入实体类
                        mLats.add(
                            PoiEntity(
                                poiInfo.name, poiInfo.address,
                                poiInfo.location.latitude, poiInfo.location.longitude
                            )
                        )
                    }
                    mPoiAdapter.notifyDataSetChanged()
                }
            }
        })
        mPoiAdapter = PoiAdapter(this, mLats)
        binding?.resultListView?.adapter = mPoiAdapter
        binding?.resultListView?.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                val poi = mLats[i]
                val it = Intent()
                // The entity travels in the result Intent, which putExtra accepts only as
                // Serializable or Parcelable.
                it.putExtra("poiEntity", poi)
                setResult(RESULT_OK, it)
                finish()
            }

        // poi模糊搜索
        mSuggestionSearch = SuggestionSearch.newInstance()
        // Results replace the list only when non-null, but the adapter is notified in every case.
        mSuggestionSearch.setOnGetSuggestionResultListener { suggestionResult ->
            if (suggestionResult != null && suggestionResult.allSuggestions != null) {
                mLats.clear()
                for (si in suggestionResult.allSuggestions) {
                    try {
                        // With no address, a display address is built by concatenation: city "A",
                        // district "B" and key "C" give "ABC". If pt is null in this branch, the
                        // access throws and the catch skips this suggestion.
                        if (StringUtils.isEmpty(si.address)) {
                            mLats.add(
                                PoiEntity(
                                    si.key, si.city + si.district + si.key,
                                    si.pt.latitude, si.pt.longitude
                                )
                            )
                        } else {
                            // Suggestions that have an address but no coordinates are left out.
                            if (si.pt != null) {
                                mLats.add(
                                    PoiEntity(
                                        si.key, si.address,
                                        si.pt.latitude, si.pt.longitude
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            mPoiAdapter.notifyDataSetChanged()
        }
        //定位数据源
        mLocClient.registerLocationListener(BDLocationListener { bdLocation: BDLocation? ->
            if (bdLocation != null) {
                // Every fix, about once per second given the scan span below, moves the
                // own-location marker.
                val myLocationData: MyLocationData = MyLocationData.Builder()
                    .accuracy(bdLocation.radius)
                    .direction(bdLocation.direction)
                    .latitude(bdLocation.latitude)
                    .longitude(bdLocation.longitude)
                    .build()
                mBaiduMap.setMyLocationData(myLocationData)
                // The camera and city block runs on the first fix, and again on later fixes while
                // city is still empty by StringUtils.isEmpty.
                if (isFirstLocate || StringUtils.isEmpty(city)) {
                    isFirstLocate = false
                    // Without a caller POI, the map animates to the device and reverse-geocodes it
                    // to fill the list. With a POI, only the location and city are stored, so the
                    // camera stays on the caller's point.
                    if (!hasPoi) {
                        val ll = LatLng(bdLocation.latitude, bdLocation.longitude)
                        val update =
                            MapStatusUpdateFactory.newLatLngZoom(ll, 18f)
                        mBaiduMap.animateMapStatus(update)
                        locationLatLng = LatLng(
                            bdLocation.latitude,
                            bdLocation.longitude
                        )
                        city = bdLocation.city
                        geoCoder.reverseGeoCode(
                            ReverseGeoCodeOption()
                                .location(locationLatLng)
                        )
                    } else {
                        locationLatLng = LatLng(
                            bdLocation.latitude,
                            bdLocation.longitude
                        )
                        city = bdLocation.city
                    }
                }
            }
        })
        val option = LocationClientOption()
        //可选，设置定位模式，默认高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //可选，设置返回经纬度坐标类型，默认gcj02
        option.setCoorType("bd09ll")
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(1000)
        //可选，是否打开gps进行定位
        option.setOpenGps(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        // Address data is requested along with the description and POI list; bdLocation.city is
        // read from each fix to limit suggestion searches.
        option.setIsNeedAddress(true)
        mLocClient.setLocOption(option)
        // From here fixes reach the listener above until onDestroy stops the client.
        mLocClient.start()

        // 设置搜索关键字
        binding?.searchNameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Empty text sends nothing and keeps the last rows. Text is only searched once city is
            // known, and the search is limited to that city.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    return
                }
                if (city != null) {
                    mSuggestionSearch.requestSuggestion(
                        SuggestionSearchOption().citylimit(true).keyword(s.toString()).city(city)
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first back press while searching only returns to browsing and reports the key as not
        // handled. A press while browsing cancels and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (!isBrowsing) {
                isBrowsing = true
                return false
            } else {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initData() {
        // Missing extras give hasPoi false and 0.0 coordinates; the coordinates are then unused
        // because hasPoi is false.
        hasPoi = this.intent.getBooleanExtra("isHasPoi", false)
        latitude = this.intent.getDoubleExtra("latitude", 0.0)
        longitude = this.intent.getDoubleExtra("longitude", 0.0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Sets city, which the search box uses as the city limit for suggestions.
            city = data?.getStringExtra("city").toString()
        }
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        binding?.mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        binding?.mapView?.onResume()
    }

    /**
     * Stops location updates before the map view and search objects are released, so no fix
     * reaches a destroyed map.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocClient.stop()
        mBaiduMap.isMyLocationEnabled = false
        binding?.mapView?.onDestroy()
        geoCoder.destroy()
        mSuggestionSearch.destroy()
    }

    /**
     * Shows whatever the given list holds at each notifyDataSetChanged; it never copies or changes
     * the list itself.
     */
    inner class PoiAdapter(  //数据源
        private val mContext: Context,
        private val mLats: List<PoiEntity>,
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mLats.size
        }

        override fun getItem(position: Int): Any {
            return mLats[position]
        }

        /**
         * The row position serves as the id; it is not stable across refills.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycles rows: a new row is inflated only when convertView is null, and otherwise its
         * cached ViewHolder is reused.
         */
        override fun getView(
            position: Int,
            converView: View?,
            parent: ViewGroup,
        ): View {
            var convertView = converView
            val holder: ViewHolder?
            if (convertView == null) {
                //加载布局
                convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.poi_locationpois_item,
                    null
                )
                //实例化holder
                holder = ViewHolder(convertView)
                //将数据保存在标签里
                convertView.tag = holder
            } else {   //如果有数据，保存拿出来进行复用
                // The tag always holds the ViewHolder stored when this row was first inflated.
                holder = convertView.tag as ViewHolder
            }
            val locationpois = mLats[position]
            holder.mName.text = locationpois.name
            holder.mAdd.text = locationpois.address
            // Non-null here in both branches, because the null case was just inflated.
            return convertView!!
        }

        //用于展示数据的实体类
        inner class ViewHolder(view: View) {
            var mName: TextView = view.findViewById(R.id.locationpois_name)
            var mAdd: TextView = view.findViewById(R.id.locationpois_address)
        }

    }
}
