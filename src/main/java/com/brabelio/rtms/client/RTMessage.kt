package com.brabelio.rtms.client

/**
 * On the wire this is a JSON object with "method" and "params". Gson fills the fields directly, so
 * a field missing from the JSON stays null.
 */
internal data class RTMessage(
    var method: String, 
    var params: Map<String, Any>? = null) {
    
    /**
     * Converts the Message to a JSON String
     * @return JSON String of this Message
     */
    fun toJsonString(): String {
        return JsonUtil.toJSON(this)        
    }

    companion object {

        /**
         * Creates a Message from a given JSON String
         * @param json JSON String to parse into a Message class
         * @return Message Parsed from JSON string
         */
        fun fromJson(json: String): RTMessage {
            return JsonUtil.fromJSON(json, RTMessage::class.java) as RTMessage
        }
    }

}
