/*
 * Writes the message to Android Log, then any throwable's stack trace as a second entry.
 */
package com.mikepenz.iconics.i

import android.util.Log

internal class b_2 : c_2 {
    override fun a(priority: Int, tag: String, msg: String, e: Throwable?) {
        Log.println(priority, tag, msg)
        e?.let {
            Log.println(priority, tag, Log.getStackTraceString(it))
        }
    }
}
