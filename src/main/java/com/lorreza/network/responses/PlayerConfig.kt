/*
 * Bundles an UpdateConfig with Rule entries, blocked and redirect string lists, startJS and
 * finishJS strings, flags for clearing cache and cookies, and embed and video header maps that
 * default to empty HashMaps.
 */
package com.lorreza.network.responses

import com.lorreza.models.Rule
import com.lorreza.models.UpdateConfig

data class PlayerConfig(
    val updateConfig: UpdateConfig,
    val rules: List<Rule>,
    val blocked: List<String>,
    val startJS: String,
    val finishJS: String,
    val clearCache: Boolean,
    val clearCookies: Boolean,
    val embedHeaders: Map<String, String> = HashMap(),
    val videoHeaders: Map<String, String> = HashMap(),
    val redirects: List<String>
)
