package com.zallatia.device;

/**
 * What an audio-jack reader reports to its owner.
 */
public interface OnReceiverListener {
}
