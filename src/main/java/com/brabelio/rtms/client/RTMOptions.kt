/*
 * Scales both timing counts by multiplier; defaults give 9900.0 ms between pings and a 14850.0 ms
 * inactivity limit.
 */
package com.brabelio.rtms.client

class RTMOptions @JvmOverloads constructor(val url: String, 
                healthCheckCount: Int = 10000, 
                inactivityCount: Int = 15000,
                multiplier: Double = 0.99) {

    val healthCheckInterval = healthCheckCount * multiplier
    val inactivityThreshold = inactivityCount * multiplier

}
