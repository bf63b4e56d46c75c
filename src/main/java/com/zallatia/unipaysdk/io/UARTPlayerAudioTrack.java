/*
 * Turns command bytes into 8-bit mono PCM waveforms and loads them into a static AudioTrack for
 * playback. adjustFrame derives per-bit sample patterns from the output frequency and a baud rate
 * and stores them in shared fields. getWaveBufferData reads those fields to encode each byte, so
 * adjustFrame must run first for the same baud rate. getCommandAudioTrack ties the two together,
 * either for the given command or, when the coverage flag is set, for a set-baud command at each
 * of three rates joined back to back.
 */
package com.zallatia.unipaysdk.io;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zallatia.unipay.Common;
import com.zallatia.unipay.StructConfigParameters;

import java.util.ArrayList;
import java.util.List;

public class UARTPlayerAudioTrack extends PlayerAudioTrack {
	public byte H = -1;//highLevel
	public byte L = 1;//lowLevel
	/**
	 * Single centre sample that, when the ratio is 3, sits between the two halves of each encoded
	 * bit.
	 */
	public byte[] midFrame = new byte[]{-128};
	
	public byte[] lineFrame = null;//emitted for high nibble 7
	/**
	 * Filled by adjustFrame with one H sample per frame in a bit period (two when the ratio is 3);
	 * negativeFrame holds the same count of L samples.
	 */
	public byte[] positiveFrame = null;
	public byte[] negativeFrame = null;
	public byte[] positiveFrameLine = null;//emitted for high nibble 0xF
	public byte[] peak2idleSmooth = new byte[20];//emitted for high nibble 6
	
	/**
	 * Rebuilds every frame field for one baud rate. The samples per bit are the output frequency
	 * divided by the baud, rounded; with an output frequency of 48000, 9600 baud gives 5, 4800
	 * gives 10 and 2400 gives 20. Only ratios 3, 5, 10 and 20 build arrays.
	 */
	public final void adjustFrame(int baud) {
		StructConfigParameters parameters = this.config;
		int playerFrequency = parameters.frequencyOutput;
		
		// Nulling first means a ratio outside the switch cases leaves these two frames null rather
		// than keeping a previous baud's frames.
		this.positiveFrame = null;
		this.negativeFrame = null;
		
		// Direction 1 swaps the levels so H is the low sample and L the high one; otherwise H and
		// L take their default levels.
		if(1 == parameters.directionOutputWave) {
			this.H = 1;
			this.L = -1;
			// Rising ramp 6, 12, ... 120 over the 20 samples.
			for(int i = 0; 20 > i; i++) {
				this.peak2idleSmooth[i] = (byte)(6 * (i + 1));
			}
		} else {
			this.H = -1;
			this.L = 1;
			// Falling ramp 249, 243, ... 135, stored as signed bytes -7 down to -121.
			for(int i = 0; 20 > i; i++) {
				this.peak2idleSmooth[i] = (byte)(255 - 6 * (i + 1));
			}
		}
		
		int bitFramesCount = (int)Math.round(playerFrequency / (double)baud);
		
		switch(bitFramesCount){
		case 3:
			// For a ratio of 3, each half-bit gets 2 samples; midFrame supplies the fifth sample
			// of each bit in getWaveBufferData.
			this.positiveFrame = new byte[2];
			this.positiveFrameLine = new byte[2];
			this.negativeFrame = new byte[2];
			this.lineFrame = new byte[2];
			
			for(int i = 0; 2 > i; i++) {
				this.positiveFrame[i] = this.H;
				this.negativeFrame[i] = this.L;
				this.lineFrame[i] = (byte)0x80;
			}
			break;
		case 5:
		case 10:
		case 20:
			this.positiveFrame = new byte[bitFramesCount];
			this.positiveFrameLine = new byte[bitFramesCount];
			this.negativeFrame = new byte[bitFramesCount];
			this.lineFrame = new byte[bitFramesCount];
			
			for(int i = 0; bitFramesCount > i; i++) {
				this.positiveFrame[i] = this.H;
				this.negativeFrame[i] = this.L;
				this.lineFrame[i] = (byte)0x80;
			}
			break;
		}
		
		// positiveFrameLine is a separate array holding the same samples as positiveFrame.
		System.arraycopy(this.positiveFrame, 0, this.positiveFrameLine, 0, this.positiveFrame.length);
	}

	@SuppressWarnings("deprecation")
	@Override
	public AudioTrack getCommandAudioTrack(byte[] command) {
		StructConfigParameters parameters = this.config;
		int streamType = AudioManager.STREAM_MUSIC;
		int playerFrequency = parameters.frequencyOutput;
		int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		int audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		int mode = AudioTrack.MODE_STATIC;
		
		// When the coverage flag is set, the command argument is not encoded; only the generated
		// set-baud commands are.
		boolean coverAllBaudRate = Common.coverAllBaudRate;
		int baud = parameters.baudRate;
		List<byte[]> vecCmdbuffer = new ArrayList<>();
		byte[] cmdbuffer = null;
		int bitFramesCount = (int)Math.round(playerFrequency / (double)baud);
		if(coverAllBaudRate) {
			// Each rate needs its own adjustFrame call before encoding, because getWaveBufferData
			// reads the frame fields it sets. The fields are left set for the last rate, 2400.
			int[] baudRates = new int[]{9600,4800,2400};
			for(int baudRate : baudRates) {
				byte[] cmdSetBaudRate = Common.makeSetBaudAndLevelCommand(this.config, baudRate);
				this.adjustFrame(baudRate);
				bitFramesCount = (int)Math.round(playerFrequency / (double)baudRate);
				byte[] cmdSetBaudRate_Bits = this.getWaveBufferData(cmdSetBaudRate, bitFramesCount);
				vecCmdbuffer.add(cmdSetBaudRate_Bits);
			}
			// Concatenates the per-rate waveforms in list order: 9600, then 4800, then 2400.
			if(0 < vecCmdbuffer.size()) {
				int bufferLength = 0;
				for(int i = 0; i < vecCmdbuffer.size(); i++) {
					byte[] ss = vecCmdbuffer.get(i);
					bufferLength = bufferLength + ss.length;
				}
				cmdbuffer = new byte[bufferLength];
				int offset = 0;
				for(int i = 0; i < vecCmdbuffer.size(); i++) {
					System.arraycopy(vecCmdbuffer.get(i), 0, cmdbuffer, offset, vecCmdbuffer.get(i).length);
					offset = offset + vecCmdbuffer.get(i).length;
				}
				vecCmdbuffer.clear();
			}
		} else {
			this.adjustFrame(this.config.baudRate);
			cmdbuffer = this.getWaveBufferData(command, bitFramesCount);
		}
		
		int bufferSizeInBytes = cmdbuffer.length;
		// In static mode the buffer size is the exact waveform length, so the whole waveform must
		// be written before playback.
		AudioTrack outTrack = new AudioTrack(streamType, playerFrequency, channelConfig, audioFormat, bufferSizeInBytes, mode);
		// 开始写入pcm
		int writeByteCounts = outTrack.write(cmdbuffer, 0, cmdbuffer.length);
		// A short write releases the track and throws. The track is only returned if the whole
		// buffer was written and its state is initialized.
		while(writeByteCounts != bufferSizeInBytes) {
			outTrack.release();
			outTrack = null;
			
			throw new RuntimeException();
		}
		
		if(AudioTrack.STATE_INITIALIZED != outTrack.getState()) {
			throw new RuntimeException();
		}
		
		return outTrack;
	}
	
	/**
	 * Encodes each byte of srcBuffer as PCM frames; the high nibble selects
	 * a data byte (0) or one of the special frames (6, 7, 0xF).
	 * Returns null when nothing was encoded.
	 */
	public final byte[] getWaveBufferData(byte[] srcBuffer, int bitFramesCount) {
		List<byte[]> vecCmdbuffer = new ArrayList<>();

		// Ratio 3 path: each bit is a two-sample half, the one-sample midFrame, then the opposite
		// two-sample half.
		if(bitFramesCount == 3) {
			if(srcBuffer != null) {
				for(int i = 0; i < srcBuffer.length; i++) {
					byte b = srcBuffer[i];
					// Size is 4 + 10*2 = 24: a 2-sample leading negative frame, four bits of 5
					// samples each, and a 2-sample trailing positive frame.
					byte[] cmdbuffer = new byte[4 + 10*this.positiveFrame.length];
					System.arraycopy(this.negativeFrame, 0, cmdbuffer, 0, this.negativeFrame.length);
					int offset = 0 + this.negativeFrame.length;
					// Only a high nibble of 0 carries data. 6, 7 and 0xF replace the buffer with a
					// fixed frame. Any other value leaves the leading negative frame followed by
					// zero bytes.
					int nibble = (b >> 4) & 0x0F;
					switch(nibble){
						case 0:
							for(int j = 0; 4 > j; j++){
								// Bits are taken least significant first. A 0 bit emits positive
								// then negative, and a 1 bit emits negative then positive; e.g.
								// 0x05 gives 1, 0, 1, 0.
								int bit = (b >> j) & 0x01;
								if(0 == bit){
									System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
									offset = offset + this.positiveFrame.length;
									System.arraycopy(this.midFrame, 0, cmdbuffer, offset, this.midFrame.length);
									offset = offset + this.midFrame.length;
									System.arraycopy(this.negativeFrame, 0, cmdbuffer, offset, this.negativeFrame.length);
									offset = offset + this.negativeFrame.length;
								} else {
									System.arraycopy(this.negativeFrame, 0, cmdbuffer, offset, this.negativeFrame.length);
									offset = offset + this.negativeFrame.length;
									System.arraycopy(this.midFrame, 0, cmdbuffer, offset, this.midFrame.length);
									offset = offset + this.midFrame.length;
									System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
									offset = offset + this.positiveFrame.length;
								}
							}
							// A trailing positive frame fills the last slot, so the data buffer is
							// exactly full.
							System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
							offset = offset + this.positiveFrame.length;
							break;
						case 7:
							// Special bytes discard the data-sized buffer and emit only their own
							// frame.
							cmdbuffer = new byte[this.lineFrame.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.lineFrame, 0, cmdbuffer, offset, this.lineFrame.length);
								offset = offset + this.lineFrame.length;
							}
							break;
						case 6:
							cmdbuffer = new byte[this.peak2idleSmooth.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.peak2idleSmooth, 0, cmdbuffer, offset, this.peak2idleSmooth.length);
								offset = offset + this.peak2idleSmooth.length;
							}
							break;
						case 0x0F:
							cmdbuffer = new byte[this.positiveFrameLine.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.positiveFrameLine, 0, cmdbuffer, offset, this.positiveFrameLine.length);
								offset = offset + this.positiveFrameLine.length;
							}
							break;
					}
					vecCmdbuffer.add(cmdbuffer);
				}
			}
		} else if(bitFramesCount == 5 || bitFramesCount == 10 || bitFramesCount == 20) {
			if(srcBuffer != null) {
				for(int i = 0; i < srcBuffer.length; i++) {
					byte b = srcBuffer[i];
					// Size is 10 frames: a leading negative, two per bit for four bits, and a
					// trailing positive. With 5 samples per frame a data byte takes 50 samples.
					byte[] cmdbuffer = new byte[10*this.positiveFrame.length];
					System.arraycopy(this.negativeFrame, 0, cmdbuffer, 0, this.negativeFrame.length); 
					int offset = 0 + this.negativeFrame.length;
					int nibble = (b >> 4) & 0x0F;
					switch(nibble) {
						case 0:
							for(int j = 0; 4 > j; j++){
								int bit = (b >> j) & 0x01;
								if(0 == bit){
									System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
									offset = offset + this.positiveFrame.length;
									System.arraycopy(this.negativeFrame, 0, cmdbuffer, offset, this.negativeFrame.length);
									offset = offset + this.negativeFrame.length;
								} else {
									System.arraycopy(this.negativeFrame, 0, cmdbuffer, offset, this.negativeFrame.length);
									offset = offset + this.negativeFrame.length;
									System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
									offset = offset + this.positiveFrame.length;
								}
							}
							System.arraycopy(this.positiveFrame, 0, cmdbuffer, offset, this.positiveFrame.length);
							offset = offset + this.positiveFrame.length;
							break;
						case 7:
							cmdbuffer = new byte[this.lineFrame.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.lineFrame, 0, cmdbuffer, offset, this.lineFrame.length);
								offset = offset + this.lineFrame.length;
							}
							break;
						case 6:
							cmdbuffer = new byte[this.peak2idleSmooth.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.peak2idleSmooth, 0, cmdbuffer, offset, this.peak2idleSmooth.length);
								offset = offset + this.peak2idleSmooth.length;
							}
							break;
						case 0x0F:
							cmdbuffer = new byte[this.positiveFrameLine.length];
							offset = 0;
							for(int j = 0; 1 > j; j++) {
								System.arraycopy(this.positiveFrameLine, 0, cmdbuffer, offset, this.positiveFrameLine.length);
								offset = offset + this.positiveFrameLine.length;
							}
							break;
					}
					vecCmdbuffer.add(cmdbuffer);
				}
			}
		}
		
		// Joins the per-byte buffers in input order. The result stays null when srcBuffer is null
		// or empty, or when the ratio is not 3, 5, 10 or 20.
		byte[] bRet = null;
		if(0 < vecCmdbuffer.size()) {
			int bufferLength = 0;
			for(int i = 0; i < vecCmdbuffer.size(); i++) {
				byte[] s = vecCmdbuffer.get(i);
				bufferLength = bufferLength + s.length;
			}
			bRet = new byte[bufferLength];
			int offset = 0;
			for(int i = 0; i < vecCmdbuffer.size(); i++) {
				System.arraycopy(vecCmdbuffer.get(i), 0, bRet, offset, vecCmdbuffer.get(i).length);
				offset = offset + vecCmdbuffer.get(i).length;
			}
			vecCmdbuffer.clear();
		}
		
		return bRet;
	}
}
