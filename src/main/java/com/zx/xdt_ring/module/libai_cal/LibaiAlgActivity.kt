/*
 * Screen that lists calculation algorithms with one marked as selected, and relies on
 * LibaiAlgPresenter for loading and saving. initData requests the list. The presenter answers
 * through onGetAlgList, which builds the row adapter on the first call and only swaps its data
 * after that. Tapping a row marks it and asks the presenter to save it, and long-pressing a custom
 * row opens CustomAlgActivity. An EventBus event of type 31 triggers a reload, so the activity
 * stays registered from initData until onDestroy.
 */
package com.zx.xdt_ring.module.libai_cal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.CustomAlg
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.ble.BleServiceManager
import com.zx.xdt_ring.module.custom_alg.CustomAlgActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LibaiAlgActivity : BaseActivity<LibaiAlgPresenter, ILibaiAlgView>(), ILibaiAlgView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.ll_custom_alg)
    lateinit var llCustomAlg: LinearLayout

    override fun initData(savedInstanceState: Bundle?) {
        // This registration is paired with the unregister in onDestroy; without it onGetMsg would
        // never receive reload events.
        EventBus.getDefault().register(this)

        tvTitle.text = getString(R.string.libai_alg)
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        presenter?.getRemoteData(this)
    }

    override fun initPresenter(): LibaiAlgPresenter {
        return LibaiAlgPresenter()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_libai_cal
    }

    @OnClick(R.id.iv_back, R.id.ll_custom_alg)
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_custom_alg -> {
                showActivity(CustomAlgActivity::class.java)
            }
        }
    }

    override fun onGetAlgList(list: List<CustomAlg>) {
        // The custom-algorithm entry is revealed only when BleServiceManager reports new
        // algorithms enabled; no line here hides it again.
        val newAlg = BleServiceManager.getInstance().enableNewAlg()
        if (newAlg) {
            llCustomAlg.visibility = View.VISIBLE
        }
        // The adapter is built once; later results, such as reloads from onGetMsg or the
        // presenter's error path, replace its data through setList.
        if (recyclerView.adapter == null){
            recyclerView.adapter = object : RecyclerBaseAdapter<CustomAlg>(list, R.layout.item_libai_alg){
                override fun convert(holder: CommonViewHolder, position: Int) {
                    val item = mList[position]
                    val tvContent = holder.getView(R.id.tv_content) as TextView
                    val tvTips = holder.getView(R.id.tv_tips) as TextView
                    val ivSelect = holder.getView(R.id.iv_select) as ImageView

                    ivSelect.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                    tvContent.text = item.customName
                    tvTips.text = item.description

                    holder.itemView.isSelected = item.isSelected
                    holder.itemView.setOnClickListener {
                        // Tapping the row that is already selected does nothing, so no save
                        // request is sent twice for the same algorithm.
                        if (item.isSelected){
                            return@setOnClickListener
                        }
                        // Selection is exclusive, so only the tapped item stays marked, and the
                        // change is shown before the server confirms it; updateLibai's error path
                        // resets the marks.
                        for (it in mList){
                            it.isSelected = it == item
                        }

                        notifyDataSetChanged()

                        presenter?.updateLibai(item)
                    }

                    // Built-in rows cannot be edited, and custom ones open the editor with the
                    // item under the key data_string. Returning true consumes the long press so
                    // the click listener does not also fire.
                    holder.itemView.setOnLongClickListener {
                        if (!item.isCustom){
                            showMsg(getString(R.string.uneditable_alg))
                        } else{
                            val bundle = Bundle()
                            bundle.putSerializable("data_string", item)
                            showActivity(CustomAlgActivity::class.java, bundle)
                        }
                        return@setOnLongClickListener true
                    }
                }

            }
        } else {
            (recyclerView.adapter as RecyclerBaseAdapter<CustomAlg>).setList(list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMsg(msg: EventMsg) {
        // Only type 31 is handled, and it reloads the list through the presenter; other event
        // types are ignored.
        when (msg.type){
            31 -> {
                presenter?.getRemoteData(this)
            }
            else -> {

            }
        }
    }
}
