/*
 * Wraps one shared Gson instance for writing objects as JSON and parsing JSON into a caller-given
 * type.
 */
package com.brabelio.rtms.client

import com.google.gson.Gson
import java.lang.reflect.Type

internal object JsonUtil {

    private var gson: Gson = Gson()
    
    fun fromJSON(json: String, type: Type): Any {
        return gson.fromJson(json, type)
    }

    fun toJSON(obj: Any): String {
        return gson.toJson(obj)
    }
    
}
