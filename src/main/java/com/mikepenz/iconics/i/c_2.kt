package com.mikepenz.iconics.i

/**
 * Interface to abstract the used logger.
 */
public interface c_2 {
    public fun a(priority: Int, tag: String, msg: String, throwable: Throwable?)

    public companion object {
        // Shared default instance, a b_2 that prints through android.util.Log.
        @JvmField
        val a: c_2 = b_2()
    }
}
