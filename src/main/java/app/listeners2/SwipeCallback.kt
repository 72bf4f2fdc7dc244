package app.listeners2

import adapter.DocumentsAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2

class SwipeCallback(adapter: DocumentsAdapter) : n_2.d() {

    /**
     * This assignment compiles only while DocumentsAdapter implements OnItemMovedListener.
     */
    private val listener: OnItemMovedListener = adapter

    interface OnItemMovedListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * Passes the positions of the dragged holder and the target holder to the adapter.
     */
    override fun e(recyclerView: RecyclerView, viewHolder: RecyclerView.a0_2, target: RecyclerView.a0_2) {
        val fromPosition = viewHolder.c()
        val toPosition = target.c()
        listener.onItemMoved(fromPosition, toPosition)
    }

    override fun b(recyclerView: RecyclerView, viewHolder: RecyclerView.a0_2) {
        // No-op
    }

    override fun f(viewHolder: RecyclerView.a0_2) {
        // No-op
    }
}
