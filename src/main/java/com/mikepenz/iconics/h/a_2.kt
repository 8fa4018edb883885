package com.mikepenz.iconics.h

/**
 * Implement this interface to provide icons.
 */
public interface a_2 {

    /**
     * Font definition where the icon is located.
     */
    public fun b(): b_2

    /**
     * Char representing the icon.
     */
    public fun a(): Char
}
