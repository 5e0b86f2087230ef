/*
 * Stores a range in seconds, default -1; start() and end() multiply by 1000, so 90 gives 90000 ms.
 */
package com.lorreza.models.zoro

data class SKIP(val start: Int = -1, val end: Int = -1){

    fun end(): Long = end.times(1000L)
    fun start(): Long = start * 1000L

}
