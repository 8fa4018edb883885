/*
 * An internal object with no members, visible only inside its module.
 */
package com.mikepenz.iconics.g

internal object a_2
