package com.brabelio.rtms.client

import okhttp3.Request

/**
 * Hook for settings of the WebSocket upgrade request beyond its URL. OkHttp adds the upgrade
 * headers itself, so the request needs nothing more here.
 */
internal fun Request.Builder.configure(): Request.Builder {
    return this
}
