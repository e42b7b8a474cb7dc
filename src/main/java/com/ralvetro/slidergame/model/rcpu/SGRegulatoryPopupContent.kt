/*
 * Carries the display strings for a session's regulatory popups and toaster as one immutable value
 * with generated equality.
 */
package com.ralvetro.slidergame.model.rcpu

data class SGRegulatoryPopupContent(
    val sessionTitle: String,
    val kycUnverifiedPopupDesc: String,
    val rcpuToasterTitle: String,
    val rcpuToasterDesc: String,
    val rcpuToasterContinueButton: String,
    val rcpuToasterLeaveButton: String,
    val singleGameInstanceTitle: String,
    val singleGameInstanceDesc: String,
)
