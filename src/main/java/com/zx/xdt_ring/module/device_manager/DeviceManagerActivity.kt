/*
 * Lists the bound ring in a vertical RecyclerView. initData sets the layout manager, then calls
 * DeviceManagerPresenter.getDeviceList, which calls back onGetDeviceList with (name, MAC) pairs. A
 * new adapter is built for each delivered list, and each row shows the name and the upper-cased
 * MAC.
 */
package com.zx.xdt_ring.module.device_manager

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter

class DeviceManagerActivity : BaseActivity<DeviceManagerPresenter, IDeviceManagerView>(), IDeviceManagerView {
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    override fun setLayoutId(): Int {
        return R.layout.activity_device_manager
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.setText(getString(R.string.device_manager))
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The layout manager is set before this call because the adapter is attached inside the
        // callback, and a RecyclerView lays out nothing without a layout manager.
        presenter?.getDeviceList()
    }

    override fun initPresenter(): DeviceManagerPresenter {
        return DeviceManagerPresenter()
    }

    override fun onGetDeviceList(devices: List<Pair<String, String>>) {
        // The adapter is set on the UI thread, so the callback can be made from any thread.
        runOnUiThread {
            recyclerView.adapter = object : RecyclerBaseAdapter<Pair<String, String>>(devices, R.layout.item_device_info) {
                override fun convert(holder: CommonViewHolder, position: Int) {
                    holder.getView<TextView>(R.id.et_device_name).text = mList[position].first
                    // For example, a stored MAC of aa:bb:cc:dd:ee:ff is shown as
                    // AA:BB:CC:DD:EE:FF.
                    holder.getView<TextView>(R.id.tv_device_mac).text = mList[position].second.uppercase()
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }
}
