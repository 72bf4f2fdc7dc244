/*
 * Reorders list items by drag through an ItemTouchHelper, passing each move to the adapter through
 * OnItemMovedListener. Swiping is disabled by passing zero swipe directions. getDragDirs and
 * canDropOver both rely on isAddTile, which treats the last adapter position as fixed.
 */
package app.listeners2

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImagesListingAdapter

/** Drag (any direction) reorders the pages; the trailing add-pages tile neither moves nor is moved over. */
class SwipeCallback(adapter: ImagesListingAdapter) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
) {

    /**
     * This assignment compiles only because ImagesListingAdapter implements OnItemMovedListener.
     */
    private val listener: OnItemMovedListener = adapter

    interface OnItemMovedListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * ItemTouchHelper calls this for each neighbour crossed, so a long drag reports a series of
     * single steps, such as 0→1 and then 1→2. Returning true tells the helper the move has been
     * applied.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        listener.onItemMoved(fromPosition, toPosition)
        return true
    }

    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isAddTile(recyclerView, viewHolder)) 0 else super.getDragDirs(recyclerView, viewHolder)

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        !isAddTile(recyclerView, target)

    /**
     * With 5 items the last index is 4, and only a holder at position 4 counts as the tile. The
     * adapter must be attached, or the !! throws.
     */
    private fun isAddTile(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder) =
        holder.adapterPosition == recyclerView.adapter!!.itemCount - 1

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * The swipe directions are 0, so ItemTouchHelper never calls this.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // No-op
    }
}
