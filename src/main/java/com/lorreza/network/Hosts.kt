package com.lorreza.network

/**
 * Where the app's servers are. Each is a setting (a system property) whose default is what the code
 * gives; runs and tests point them at the stub server.
 */
object Hosts {
    /** The manga site, `https://mangafire.to/` in the code. */
    @JvmStatic
    fun mangaSite(): String = System.getProperty("lorreza.manga.site", "https://mangafire.to/")

    /**
     * The app's own API (player config and sources, drama books, manga config). The code names no
     * host for it, so by default it is the stub server's default address on this machine.
     */
    @JvmStatic
    fun api(): String = System.getProperty("lorreza.api", "http://127.0.0.1:8787/api/")
}
