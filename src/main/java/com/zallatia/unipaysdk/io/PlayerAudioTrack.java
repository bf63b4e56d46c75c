/*
 * Abstract source of an AudioTrack that plays a command's bytes, built with the configuration held
 * here.
 */
package com.zallatia.unipaysdk.io;

import android.media.AudioTrack;

import com.zallatia.unipay.StructConfigParameters;

public  abstract class PlayerAudioTrack {

    public  abstract AudioTrack getCommandAudioTrack(final byte[] cmd);

    public StructConfigParameters config;
}
