package com.brabelio.rtms.client

interface RTMClient {

    /**
     * Naming the companion CREATOR lets Java callers write RTMClient.CREATOR.create(...). Every
     * client gets its own OkHttpClient and socket.
     */
    companion object CREATOR {
        /**
         * Creates an instance of an RTMClient which implements the RTM Protocol
         * @param options Provides options which define how this RTMClient will behave
         * @param listener Events which occur are presented via this Interface
         * @return Instance of a RTMClient
         */
        fun create(options: RTMOptions, listener: RTMClientListener): RTMClient {
            return Client(options, listener)
        }
    }

    /**
     * Attempts to connect to the realtime server
     * @param params Initialisation parameters used to authenticate this connection.
     */
    fun connect(params: Map<String, Any>)

    /**
     * Closes any opened web socket connectons neatly. This method can be 
     * invoked to log the user out.
     */
    fun close()

    /**
     * Subscribe to events occuring within the given list of tags
     * @param tags A list of tags which will receive events for
     */
    fun subscribe(tags: Array<out String>)
    
    /**
     * Unsubscribe to events occuring within the given list of tags
     * @param tags A list of tags which will stop receiving events for
     */
    fun unsubscribe(tags: Array<out String>)

}
