/*
 * Methods a settings view offers for unbinding, a version check, downloads with progress and an
 * upgrade dialog with progress; both progress displays have matching dismiss calls.
 */
package com.zx.xdt_ring.module.more

import com.zx.xdt_ring.bean.VersionBean
import com.zx.xdt_ring.mvp.IBaseView

interface ISettingView : IBaseView {

    fun onUnBindSuccess()

    fun showIndicator()

    fun showLatestVersion(msgNoNewVersion: Int)

    fun showDownloading(progress: Int)

    fun dismissDownloading()

    fun showUpgradeDialog(result: VersionBean)

    fun showUpgradeProgress(progress: Int)

    fun dismissUpgradeProgress()

    fun onStartSendData()

}
