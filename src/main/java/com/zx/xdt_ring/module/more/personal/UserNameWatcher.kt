/*
 * Recomputes the name field's filters before every edit from the text as it stands then.
 */
package com.zx.xdt_ring.module.more.personal

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.zx.xdt_ring.util.StringUtils

/**
 * Limits the nick name like the task name: the screen's typeFilter, and at most 32 characters,
 * or 16 once the text holds a Chinese character.
 */
class UserNameWatcher(private val etName: EditText, private val activity: PersonalActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // A character typed in this edit is not yet in s, so the new limit applies from the
        // following change; null text counts as not Chinese.
        val isZh = s?.any { StringUtils.isChineseChar(it.toString()) } ?: false
        // Setting filters replaces all earlier ones, so typeFilter has to be passed again each
        // time.
        etName.filters = arrayOf(activity.typeFilter, InputFilter.LengthFilter(if (isZh) 16 else 32))
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
