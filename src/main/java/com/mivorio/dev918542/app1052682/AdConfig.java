/*
 * Names where a banner goes; CONTENT is its single location.
 */
package com.mivorio.dev918542.app1052682;

final class AdConfig {

    private AdConfig() {
    }

    enum Location {
        CONTENT
    }
}
