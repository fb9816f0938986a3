/*
 * Hosts two child tabs, PrayFragment and OrientationFragment, in one container and switches
 * between them by hide/show so each keeps its state, while a header shows the user's name and
 * avatar. initData registers on the EventBus, builds or recovers both children, shows tab 0 and
 * fills the header, and onDestroy unregisters. Clicks on the two tab labels call switchFragment,
 * and a click on the personal area opens a LoginDialog or MoreActivity depending on whether
 * Constant.user is set. Bus events of type 7, 8 and 24 redraw the header.
 */
package com.zx.xdt_ring.module.main.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.OnClick

import com.zx.xdt_ring.R
import com.zx.xdt_ring.bean.EventMsg
import com.zx.xdt_ring.def.Constant
import com.zx.xdt_ring.module.main.home.orientation.OrientationFragment
import com.zx.xdt_ring.module.main.home.pray.PrayFragment
import com.zx.xdt_ring.module.more.MoreActivity
import com.zx.xdt_ring.mvp.BaseFragment
import com.zx.xdt_ring.util.GlideUtil
import com.zx.xdt_ring.widget.LoginDialog

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomePresenter, IHomeView>(), IHomeView {
    /**
     * Index 0 is the PrayFragment and index 1 the OrientationFragment; the index is also the tag
     * passed to add, which is how initData finds them again.
     */
    private lateinit var fragments: Array<Fragment>
    /**
     * Child that is visible now and gets hidden at the start of the next switch.
     */
    private var currentShowFragment: Fragment? = null

    @BindView(R.id.tv_orientation)
    lateinit var tvOrientation: TextView

    @BindView(R.id.tv_libai)
    lateinit var tvLibai: TextView

    @BindView(R.id.tv_user_name)
    lateinit var tvName: TextView

    @BindView(R.id.iv_home_head)
    lateinit var ivHomeHead: ImageView
    override fun setLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // After a restore the child manager already holds the children added before: they are
        // reused, and the first switch hides the second tab if it was restored.
        fragments = arrayOf(
            childFragmentManager.findFragmentByTag("0") ?: PrayFragment(),
            childFragmentManager.findFragmentByTag("1") ?: OrientationFragment()
        )
        // takeIf yields null when the orientation child was never added, so the first switch hides
        // nothing.
        currentShowFragment = fragments[1].takeIf { it.isAdded }
        switchFragment(0)

        showUser()
    }


    override fun initPresenter(): HomePresenter {
        return HomePresenter()
    }

    private fun showUser() {
        val user = Constant.user
        if (user != null) {
            tvName.text = user.userName
            // measuredWidth and measuredHeight stay 0 until the view has been measured; they go to
            // GlideUtil as they stand, with the current drawable as the last argument.
            val wh = ivHomeHead.measuredWidth
            val h = ivHomeHead.measuredHeight
            GlideUtil.loadImageUrl(
                requireContext(),
                user.headicon,
                wh,
                h,
                ivHomeHead,
                ivHomeHead.drawable
            )
        } else {
            // Without a user the avatar and name are reset, so a redraw after the user is cleared
            // removes the old picture and name.
            ivHomeHead.setImageResource(R.mipmap.head_default)
            tvName.text = getString(R.string.login)
        }
    }

    @OnClick(R.id.tv_libai,R.id.layout_personal,R.id.tv_orientation)
    fun onViewClick(v : View) {
        when (v.id) {
            R.id.layout_personal -> {
                val user = Constant.user
                // Constant.user is read at click time, so a login made after the header was drawn
                // still leads to MoreActivity.
                if (user == null) {
                    val dialog = LoginDialog(
                        requireActivity()
                    )
                    dialog.show()
                } else {
                    showActivity(MoreActivity::class.java)
                }
            }
            R.id.tv_libai ->{
                switchFragment(0)
            }
            R.id.tv_orientation ->{
                switchFragment(1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread, so the view updates below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(msg: EventMsg) {
        when (msg.type) {
            // Types 7 and 8 both re-read Constant.user and redraw the header.
            7 -> {
                showUser()
            }
            8 -> {
                showUser()
            }
            24 -> {
                // Type 24 carries a file path as a String in data; any other data type throws
                // ClassCastException here.
                val s = msg.data as String
                val file = File(s)
                val wh = ivHomeHead.measuredWidth
                val h = ivHomeHead.measuredHeight
                GlideUtil.loadHeadImageFile(requireContext(), file, wh, h, ivHomeHead)
            }
        }
    }

    /**
     * Builds one transaction that hides the current child, then shows the target if it is already
     * added or adds it under tag index.toString(); commitNowAllowingStateLoss runs it at once and
     * does not throw after state has been saved. Example: the first click on tab 1 hides
     * PrayFragment and adds OrientationFragment with tag "1"; clicking tab 1 again hides and shows
     * that same fragment in one transaction.
     */
    private fun switchFragment(index: Int) {
        val transAction = childFragmentManager.beginTransaction()
        currentShowFragment?.let { transAction.hide(it) }

        //添加
        if (fragments[index].isAdded) {
            transAction.show(fragments[index])
        } else {
            transAction.add(R.id.fl_container, fragments[index], index.toString())
        }
        // Set before the commit; it is read only by the next switch.
        currentShowFragment = fragments[index]
        //提交事物
        transAction.commitNowAllowingStateLoss()

        // Exactly one label is selected for index 0 or 1.
        tvLibai.isSelected  = index == 0
        tvOrientation.isSelected  = index == 1

    }

}
