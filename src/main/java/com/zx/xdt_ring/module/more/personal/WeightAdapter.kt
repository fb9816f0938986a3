package com.zx.xdt_ring.module.more.personal

import com.zx.xdt_ring.bean.MenuBean

/**
 * The weight picker's items look like the height picker's.
 */
class WeightAdapter(list: List<MenuBean>) : HeightAdapter(list)
