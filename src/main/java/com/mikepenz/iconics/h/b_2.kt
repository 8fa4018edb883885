package com.mikepenz.iconics.h

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.mikepenz.iconics.Iconics

/**
 * Holds the information of a font.
 */
public interface b_2 {

    /**
     * The resolved [Typeface], or [Typeface.DEFAULT] if the font can't be loaded
     */
    public fun a(): Typeface {
        // Catching Throwable turns any loading failure into null instead of reaching the caller.
        val font: Typeface? = try {
            ResourcesCompat.getFont(Iconics.applicationContext, b())
        } catch (e: Throwable) {
            null
        }

        // getFont may also return null; both cases end at Typeface.DEFAULT.
        return font ?: Typeface.DEFAULT
    }

    /**
     * The font resourceId
     */
    public fun b(): Int

    /**
     * The font name
     */
    public fun c(): String
}
