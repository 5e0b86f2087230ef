/*
 * Carries only an UpdateConfig, with no logic of its own.
 */
package com.lorreza.network.responses

import com.lorreza.models.UpdateConfig

data class MangaConfig(
    val updateConfig: UpdateConfig,
)
