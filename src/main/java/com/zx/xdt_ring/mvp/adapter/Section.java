/*
 * Lets one adapter mix row kinds, each naming its own layout.
 */
package com.zx.xdt_ring.mvp.adapter;

/**
 * One row of a SectionRecyclerBaseAdapter; its layout id is also the row's view type.
 */
public interface Section {
    int getLayoutId();
}
