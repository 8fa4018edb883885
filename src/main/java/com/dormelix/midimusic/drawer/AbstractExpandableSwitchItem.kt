package com.dormelix.midimusic.drawer

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.materialdrawer.holder.BaseViewHolder
import com.mikepenz.materialdrawer.icons.MaterialDrawerFont
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener
import com.mikepenz.materialdrawer.interfaces.OnDrawerItemClickListener
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.dormelix.midimusic.R

/**
 * Item is the concrete subclass itself, so the with* builders can return it for chaining.
 */
abstract class AbstractExpandableSwitchItem<Item : AbstractExpandableSwitchItem<Item>> : AbstractDrawerItem<Item, AbstractExpandableSwitchItem.SwitchItemViewHolder>() {
    /**
     * Flag indicating a checked item
     */
    var isChecked = false
        set(checked) {
            field = checked
        }
    private var overlay: b.e.b.p.b_2? = null
    var collapsedArrowRotation = 0
        private set
    /**
     * Arrow angles in degrees. 0 leaves the expand_more icon as drawn, and 180 turns it upside
     * down when expanded.
     */
    var expandedArrowRotation = 180
        private set
    private var enabled = true
    var onCheckedChangeListener: OnCheckedChangeListener? = null
        private set

    /**
     * a overwrite of the default arrow rotation listener.. in case you want to use a custom click listener for the arrow
     */
    override var onDrawerItemClickListener: OnDrawerItemClickListener? =
        OnDrawerItemClickListener { view, position, drawerItem ->
            if (drawerItem is AbstractExpandableSwitchItem<*> && drawerItem.isEnabled && view != null) {
                // Animates toward the angle that matches the new selection. bindView restores the
                // same angle without animation.
                if (drawerItem.isSelected) {
                    ViewCompat.animate(view.findViewById(R.id.material_drawer_arrow)).rotation(
                        expandedArrowRotation.toFloat()
                    ).start()
                } else {
                    ViewCompat.animate(view.findViewById(R.id.material_drawer_arrow)).rotation(
                        collapsedArrowRotation.toFloat()
                    ).start()
                }
            }
            toggleListener?.onItemClick(view, position, drawerItem)
            // Yields false when no itemClickListener is set, so the click is not reported as
            // consumed.
            itemClickListener != null && itemClickListener!!.onItemClick(
                view,
                position,
                drawerItem
            )
        }

    var itemClickListener: OnDrawerItemClickListener? = null
        private set

    /** Set by bindView: toggles the switch of a row that can't be selected. */
    private var toggleListener: OnDrawerItemClickListener? = null

    override fun bindView(viewHolder: SwitchItemViewHolder, payloads: List<Any?>) {
        super.bindView(viewHolder, payloads)
        val ctx = viewHolder.itemView.context

        //bind the basic view parts
        bindViewHelper(viewHolder)

        //set the switch state
        viewHolder.switchView.setOnCheckedChangeListener(null)
        // Set while the listener is detached, so restoring bound state on a recycled row never
        // fires checkedChangeListener or the user's listener.
        viewHolder.switchView.isChecked = isChecked
        viewHolder.switchView.setOnCheckedChangeListener(checkedChangeListener)

        //set the switch enabled
        viewHolder.switchView.isEnabled = enabled

        //set the listener that the onDrawerItemClickListener runs before the caller's
        toggleListener = object : OnDrawerItemClickListener {
            override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*>): Boolean {
                // A tap on a row that can't be selected toggles the switch instead. Returning
                // false leaves the click unconsumed.
                if (!isSelectable) {
                    isChecked = !isChecked
                    viewHolder.switchView.isChecked = isChecked
                }
                return false
            }
        }

        //arrow drawable
        if (viewHolder.arrowView.drawable is IconicsDrawable) {
            val icon = viewHolder.arrowView.drawable as IconicsDrawable
            // the overlay is never assigned, so the item color is always used
            icon.color(IconicsColor.colorInt(if (overlay != null) throw NullPointerException() else getColor(ctx)))
        }

        // Reset any rotations
        viewHolder.arrowView.clearAnimation()
        // Set directly, with no animation, so a recycled view always shows the angle for the
        // current isSelected.
        if (!isSelected) {
            viewHolder.arrowView.rotation = collapsedArrowRotation.toFloat()
        } else {
            viewHolder.arrowView.rotation = expandedArrowRotation.toFloat()
        }

        //call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, viewHolder.itemView)
    }

    override fun getViewHolder(v: View): SwitchItemViewHolder {
        return SwitchItemViewHolder(v)
    }

    /**
     * keeps the checked state in sync with the [SwitchCompat] and reverts the change while the item is disabled
     */
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isEnabled) {
                    // Stored before notifying, so the listener already sees the new item state.
                    this@AbstractExpandableSwitchItem.isChecked = isChecked
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener!!.onCheckedChanged(
                            this@AbstractExpandableSwitchItem,
                            buttonView,
                            isChecked
                        )
                    }
                } else {
                    // While disabled, the toggle is undone with this listener detached, so the
                    // revert does not re-enter onCheckedChanged.
                    buttonView.setOnCheckedChangeListener(null)
                    buttonView.isChecked = !isChecked
                    buttonView.setOnCheckedChangeListener(this)
                }
            }
        }

    override val layoutRes: Int
        get() = R.layout.drawer_item_expandable_switch

    override val type: Int
        get() = R.id.drawer_item_expandable_switch

    class SwitchItemViewHolder(view: View) : BaseViewHolder(
        view
    ) {
        val switchView: SwitchCompat
        var arrowView: ImageView
            private set

        init {
            //get the views
            switchView = view.findViewById<View>(R.id.material_drawer_switch) as SwitchCompat
            arrowView = view.findViewById(R.id.material_drawer_arrow)
            // Starts black. bindView recolors it with the item color because it is an
            // IconicsDrawable.
            arrowView.setImageDrawable(
                IconicsDrawable(view.context, MaterialDrawerFont.Icon.mdf_expand_more).size(
                    IconicsSize.dp(16)
                ).padding(
                    IconicsSize.dp(2)
                ).color(IconicsColor.colorInt(Color.BLACK))
            )
        }
    }

    /**
     * defines the checked state of this item
     */
    fun withChecked(checked: Boolean): Item {
        this.isChecked = checked
        // The cast holds only if each subclass passes itself as Item, as ExpandableSwitchItem
        // does.
        return this as Item
    }

    /**
     * defines the listener which is notified when the checked state changes
     */
    fun withOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener): Item {
        this.onCheckedChangeListener = onCheckedChangeListener
        return this as Item
    }

    /**
     * defines the onDrawerItemClickListener which will be used if an item in the list is clicked
     */
    open fun withOnDrawerItemClickListener(onDrawerItemClickListener: OnDrawerItemClickListener): Item {
        // This is the listener the default onDrawerItemClickListener forwards to, after the
        // arrow and bindView's toggle.
        this.itemClickListener = onDrawerItemClickListener
        return this as Item
    }
}
