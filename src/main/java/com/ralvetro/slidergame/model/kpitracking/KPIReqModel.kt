/*
 * Carries a flat set of nullable fields that Gson maps to and from JSON under the exact keys given
 * in each @SerializedName annotation, whatever the Kotlin property is called. The fields cover an
 * icon click time, grid row and column, device, browser, user and lobby details. Every property
 * defaults to null, so callers can construct it empty and assign only the values they have.
 */
package com.ralvetro.slidergame.model.kpitracking

import com.google.gson.annotations.SerializedName

/**
 * Property types decide the JSON value types: isMobile is a String, so it is written as a quoted
 * string rather than a boolean, and gameIconClickTime is a Double. Because the fields are var and
 * part of the data class constructor, changing one after construction also changes equals and
 * hashCode.
 */
data class KPIReqModel(
    @SerializedName("browserVersion"     ) var browserVersion     : Int?    = null,
    @SerializedName("rowNumber"          ) var rowNumber          : Int?    = null,
    @SerializedName("channelId"          ) var channelId          : String? = null,
    @SerializedName("vendorId"           ) var vendorId           : String? = null,
    @SerializedName("isMobile"           ) var isMobile           : String? = null,
    @SerializedName("gameIconClickTime"  ) var gameIconClickTime  : Double? = null,
    @SerializedName("brandId"            ) var brandId            : String? = null,
    @SerializedName("gamePosition"       ) var gamePosition       : Int?    = null,
    @SerializedName("operatingSystem"    ) var operatingSystem    : String? = null,
    @SerializedName("colNumber"          ) var colNumber          : Int?    = null,
    @SerializedName("operatingSystemVersion") var operatingSystemVersion: String? = null,
    @SerializedName("gameVariantName"       ) var gameVariantName       : String? = null,
    @SerializedName("subCategory"           ) var subCategory           : Int? = null,
    @SerializedName("iconSize"              ) var iconSize              : Int? = null,
    @SerializedName("category"              ) var category              : String? = null,
    @SerializedName("lobbyType"             ) var lobbyType             : String? = null,
    @SerializedName("deviceMake"            ) var deviceMake            : String? = null,
    @SerializedName("secureToken"           ) var secureToken           : String? = null,
    @SerializedName("invokerProductId"      ) var invokerProductId      : String? = null,
    @SerializedName("clientVersion"         ) var clientVersion         : Int? = null,
    @SerializedName("deviceModel"           ) var deviceModel           : String? = null,
    @SerializedName("userId"                ) var userId                : String? = null,
    @SerializedName("tableId"               ) var tableId               : Int? = null,
    @SerializedName("userAgent"             ) var userAgent             : String? = null,
    @SerializedName("browser"               ) var browser               : Int? = null
)
