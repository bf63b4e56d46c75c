/*
 * Only mode 3 builds a UART player, and startPlayingCommand2 throws until that player has a
 * config; it then replaces any clip still playing with one built from the given bytes.
 */
package com.zallatia.unipaysdk.io;

import android.media.AudioTrack;

/**
 * Plays one command clip at a time through the player's AudioTrack.
 */
public class CommandPlayer {

    /**
     * The clip being played, or null.
     */
    public AudioTrack track;
    public PlayerAudioTrack player;

    public CommandPlayer(int mode) {
        if (mode != 3) {
            return;
        }
        player = new UARTPlayerAudioTrack();
    }

    public void checkInitializationState() {
        if (player == null || player.config == null) {
            throw new IllegalStateException("Player not initialized");
        }
    }

    public void startPlayingCommand2(byte[] pc) {

        checkInitializationState();

        stopCommand();
        track = player.getCommandAudioTrack(pc);

        track.play();
    }

    public void stopCommand() {
        if (track != null) {
            track.stop();
            // Releasing frees the track, and the null makes a second stopCommand call do nothing.
            track.release();
            track = null;
        }
    }
}
