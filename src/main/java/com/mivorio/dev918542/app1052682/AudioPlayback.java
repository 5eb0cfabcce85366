/*
 * Playback state names; a broadcast carrying Paused's name ends an awaited pause.
 */
package com.mivorio.dev918542.app1052682;

final class AudioPlayback {

    private AudioPlayback() {
    }

    enum State {
        Paused
    }
}
