/*
 * Callbacks a pager fires for low balance, pending KYC verification and missing screen name.
 */
package com.ralvetro.slidergame.model.slidemenu;

public interface PagerActionListener {
    void onLowBalance();

    void showKYCVerificationPendingDialog();

    void onMissingScreenName();
}
