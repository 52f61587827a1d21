/*
 * Declares the four click actions a protocol dialog reports back to its owner.
 */
package com.kh.chengyu.utils;

/**
 * Callback of the protocol dialog: its two buttons and its two agreement links.
 */
public interface OnClickCallback {
    void confirmClick();

    void cancelClick();

    void protocolClick();

    void privacyClick();
}
