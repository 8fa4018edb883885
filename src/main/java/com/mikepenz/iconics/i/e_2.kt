package com.mikepenz.iconics.i

import android.content.Context
import android.util.TypedValue

public object e_2 {
    /**
     * Converts a `dp` value to as `px` value.
     */
    @JvmStatic
    public fun a(context: Context, dp: Number): Int {
        val metrics = context.resources.displayMetrics
        val comp = TypedValue.COMPLEX_UNIT_DP
        // toInt truncates. At density 2.625, 3 dp gives 7.875 px, which is returned as 7.
        return TypedValue.applyDimension(comp, dp.toFloat(), metrics).toInt()
    }
}
