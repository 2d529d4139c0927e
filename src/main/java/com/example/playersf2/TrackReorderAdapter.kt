package com.example.playersf2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.playersf2.databinding.ItemTrackReorderBinding

/**
 * One cell per track for the reorder dialog. Drags reorder the given list in place, which is the
 * list the dialog saves.
 */
class TrackReorderAdapter(private val tracks: MutableList<TrackState>) :
    RecyclerView.Adapter<TrackReorderAdapter.ViewHolder>(), ItemTouchHelperAdapter {

    class ViewHolder(val binding: ItemTrackReorderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemTrackReorderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val track = tracks[position]
        // The number is the track's original position, so moved cells keep showing where they came from.
        holder.binding.tvTrackIndex.text = "${track.index + 1}"
        /**
         * A blank instrument name shows the placeholder "Vazio".
         */
        holder.binding.tvTrackName.text = track.instrumentName.ifBlank { "Vazio" }
    }

    override fun getItemCount(): Int = tracks.size

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The item is removed first, then inserted at the target in the shorter list. Moving 2 to
        // 1 in [a, b, c, d] gives [a, c, b, d].
        tracks.add(toPosition, tracks.removeAt(fromPosition))
        // Reports a move, not a change, so the dragged cell is kept and animated rather than
        // rebound.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Swiping is disabled, so the dialog always keeps its 8 tracks.
     */
    override fun onItemDismiss(position: Int) {}
}
