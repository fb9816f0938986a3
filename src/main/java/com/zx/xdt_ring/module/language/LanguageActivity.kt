/*
 * Lists the selectable languages and lets the user pick one. The presenter builds the list and
 * hands it back through onGetLanguageData. That callback creates the adapter on the first call and
 * only replaces its list afterwards. Tapping a row marks it as selected and asks the presenter to
 * apply that language. When the presenter reports success, the app restarts at the main screen in
 * a fresh task.
 */
package com.zx.xdt_ring.module.language

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.MenuBean
import com.zx.xdt_ring.module.main.MainActivity
import com.zx.xdt_ring.mvp.BaseActivity
import com.zx.xdt_ring.mvp.adapter.CommonViewHolder
import com.zx.xdt_ring.mvp.adapter.RecyclerBaseAdapter

class LanguageActivity : BaseActivity<LanguagePresenter, ILanguageView>(), ILanguageView {

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    override fun setLayoutId(): Int {
        return R.layout.activity_language
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.language)
        //初始化列表
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The data_bool extra defaults to false and is passed to the presenter before initData
        // builds the list.
        val isLanguageForApp = intent.getBooleanExtra("data_bool", false)
        presenter?.setAppLanguage(isLanguageForApp)
        presenter?.initData(this)
    }

    override fun initPresenter(): LanguagePresenter {
        return LanguagePresenter()
    }

    @OnClick(R.id.iv_back)
    fun onViewClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
    }

    override fun onGetLanguageData(list: MutableList<MenuBean>) {
        if (recyclerView.adapter == null) {
            recyclerView.adapter = object : RecyclerBaseAdapter<MenuBean>(list, R.layout.item_select_language) {
                override fun convert(holder: CommonViewHolder, position: Int) {
                    val item = mList[position]
                    val tvContent = holder.getView(R.id.tv_content) as TextView
                    val ivSelect = holder.getView(R.id.iv_select) as ImageView
                    holder.itemView.isSelected = item.isSelected
                    tvContent.text = item.lab
                    ivSelect.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
                    holder.itemView.setOnClickListener {
                        // Sets the flag only on rows equal to the tapped item and clears it on the
                        // rest, then redraws every row.
                        mList.forEach { it.isSelected = item == it }
                        notifyDataSetChanged()
                        presenter?.setRingLanguage(item)
                    }
                }
            }
        } else {
            val adapter = recyclerView.adapter as RecyclerBaseAdapter<MenuBean>
            adapter.setList(list)
        }
    }

    override fun onSetLanguageFinish() {
        // Wrapped in runOnUiThread because the call arrives from the presenter's network callback,
        // which may run off the main thread.
        runOnUiThread {
            val intent = Intent(this, MainActivity::class.java)
            // Clearing the task drops this screen and the rest of the back stack, so MainActivity
            // starts fresh.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

}
