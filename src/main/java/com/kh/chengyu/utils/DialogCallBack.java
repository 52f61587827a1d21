/*
 * Single-method callback that showTipDialog invokes after its confirm button closes the tip.
 */
package com.kh.chengyu.utils;

public interface DialogCallBack {
    void confirmClick();
}
