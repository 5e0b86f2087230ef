/*
 * Splits loaded chapter or volume lists into range tabs of RANGE_SIZE items each, labelled by the
 * first and last item's number in list order. For example, 120 chapters give three tabs holding
 * 50, 50 and 20 items. An empty list gives no tabs, so first() is never called on an empty chunk.
 */
@file:JvmName("ReadItems")

package app.util

import com.lorreza.manga.models.Chapter
import com.lorreza.manga.models.ReadTabs
import com.lorreza.manga.models.ReadType
import com.lorreza.manga.models.Volume

/** How many chapters or volumes one range tab holds. */
const val RANGE_SIZE = 50

/** The range tabs of the chapter list, in list order: one per RANGE_SIZE chapters, first to last number. */
fun List<Chapter>.toChapterItems(): ArrayList<ReadTabs> =
    chunked(RANGE_SIZE).mapTo(ArrayList()) { range(it.first().number, it.last().number, ReadType.CHAPTERS) }

/** The range tabs of the volume list, as for chapters. */
fun List<Volume>.toVolumeItems(): ArrayList<ReadTabs> =
    chunked(RANGE_SIZE).mapTo(ArrayList()) { range(it.first().number, it.last().number, ReadType.VOLUMES) }

/**
 * Numbers are compared as text. When the first and last number are equal, as in a final chunk of
 * one item, the label is that number alone; otherwise it is from - to, such as 1 - 50.
 */
private fun range(from: String, to: String, type: ReadType) =
    ReadTabs(if (from == to) from else "$from - $to", type, from, to)
