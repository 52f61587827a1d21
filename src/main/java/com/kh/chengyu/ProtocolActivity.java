/*
 * Declares the agreement page as a privacy page that loads a different address.
 */
package com.kh.chengyu;

/**
 * The user agreement, shown like the privacy policy in the same layout.
 */
public class ProtocolActivity extends PrivacyActivity {

    /**
     * Overrides only the page address, so layout and loading stay the privacy page's own.
     */
    @Override
    protected String getPageUrl() {
        return "https://www.app-maker.example/protocol.html";
    }
}
