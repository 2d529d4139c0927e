/*
 * Callbacks for moving a list item between positions or dismissing one.
 */
package com.example.playersf2

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
