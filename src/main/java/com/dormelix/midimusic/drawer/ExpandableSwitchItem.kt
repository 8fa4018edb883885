/*
 * Concrete expandable switch drawer item, inheriting all behavior from its base.
 */
package com.dormelix.midimusic.drawer

class ExpandableSwitchItem : AbstractExpandableSwitchItem<ExpandableSwitchItem>()
