/*
 * Drives the audio link to a jack-connected reader: the constructor builds a TonePlayer, a
 * CommandPlayer for the device type held in the static IDT_Device.connectedDevice, a Recorder, and
 * an RWaveParser that calls back into this object as its client. Other threads wait on the two
 * public mutex objects, and notifyIoManager and notifyTaskFinished wake them. resetPlayer and the
 * volume methods read connectedDevice each time they run, so they follow the current device type.
 * A background thread is started and stopped through startRecordThread and stopRecordThread, which
 * coordinate through the isRecording flag.
 */
package com.zallatia.device.audiojack.io;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;

import com.zallatia.device.Common;
import com.zallatia.device.IDT_Device;
import com.zallatia.device.OnReceiverListener;
import com.zallatia.device.ReaderInfo;
import com.zallatia.unipaysdk.io.Recorder;
import com.zallatia.unipaysdk.io.TonePlayer;

import java.util.List;
import java.util.Objects;

public class IOManager implements RWaveParser.Client{

	/*
	 * to player
	 */
	public CommandPlayer _player = null;

	/*
	 * to tone player
	 */
	public final TonePlayer _tonePlayer;

	/*
	 * to receiver listener
	 */
	public final OnReceiverListener _umrMsg;


	public final Recorder _recorder;

	public final RWaveParser _rWaveParser;

	public final Context _context;

	public IDT_Device.TaskExport _taskExport;

	/**
	 * The players and the Recorder are built here, but the mutex fields are initialized in their
	 * own declarations, so they already exist before this body runs.
	 */
	public IOManager(OnReceiverListener receiverListener, Context context, IDT_Device.TaskExport processorExport) {
		_taskExport = processorExport;
		_context = context;
		_umrMsg = receiverListener;
		_tonePlayer = new TonePlayer();
		// A null processorExport fails here with NullPointerException after only the TonePlayer
		// exists, so no CommandPlayer, Recorder or parser is created for it.
		Objects.requireNonNull(_taskExport);
		_player = new CommandPlayer( IDT_Device.connectedDevice );
		_recorder = new Recorder(context);

		// Passing this makes this object the parser's RWaveParser.Client; parser logging is
		// switched off right after construction.
		_rWaveParser = new RWaveParser(this);
		_rWaveParser._cfg_log = false;
		_rWaveParser._cfg_logAll = false;
		// reading the table loads and initializes Common
		int[] crcTable = Common.CrcTable;

		// Uses the external storage root when it is mounted and the app's private files directory
		// otherwise; only a path prefix is stored, and no file is created.
		String appRootDir = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory() : context.getFilesDir()).getAbsolutePath();
		_rWaveParserLogPrefix = appRootDir + "/IDT_Log_Wave";
	}

	/*
	 * log path prefix for the R wave parser
	 */
	public String _rWaveParserLogPrefix;

	/*
	 * for RPD result transmit cache
	 */
	public List<byte[]> _rpd_responseParseResults = null;


	/**
	 * Wakes every thread waiting on mutexNotifyDataReady; the null check matters because the field
	 * is public and not final.
	 */
	public void notifyIoManager()
	{
		if(mutexNotifyDataReady!= null)
		{
			synchronized(mutexNotifyDataReady)
			{
				mutexNotifyDataReady.notifyAll();
			}
		}
	}

	/**
	 * The cached response list is emptied before the waiters are woken, so a woken thread finds no
	 * results left from the finished task.
	 */
	public void notifyTaskFinished()
	{
		// cacher clear
		if(_rpd_responseParseResults!=null)
			_rpd_responseParseResults.clear();

		if(mutexNotifyTaskDown!= null)
		{
			synchronized(mutexNotifyTaskDown)
			{
				mutexNotifyTaskDown.notifyAll();
			}
		}
	}

	public Object mutexNotifyDataReady = new Object();
	public Object mutexNotifyTaskDown = new Object();

	/**
	 * The order matters: the tone player is released, the current command is stopped, and its
	 * AudioTrack is released and detached before a new CommandPlayer replaces the old one.
	 */
	public void resetPlayer() {
		_tonePlayer.release();
		_player.stopCommand();

		AudioTrack track = _player.track;
		if (track != null) {
			track.release();
			_player.track = null;
		}
		Objects.requireNonNull(_taskExport);
		_player = new CommandPlayer( IDT_Device.connectedDevice );

	}

	/**
	 * The four listed reader types get two steps below the maximum and all others get the maximum;
	 * for example, with a stream maximum of 15 these readers end at 13.
	 */
	public void setDeviceMediaVolumeToMax(){
		int maxMinusArg = 0;
		Objects.requireNonNull(_taskExport);
		if( IDT_Device.connectedDevice == ReaderInfo.DEVICE_TYPE.DEVICE_UNIPAY ||
			IDT_Device.connectedDevice == ReaderInfo.DEVICE_TYPE.DEVICE_UNIJACK ||
			IDT_Device.connectedDevice == ReaderInfo.DEVICE_TYPE.DEVICE_VP3300_AJ ||
					IDT_Device.connectedDevice == ReaderInfo.DEVICE_TYPE.DEVICE_UNIPAY_I_V
			){
			maxMinusArg = 2;
		}
		setDeviceMediaVolumeToMaxMinusArg( maxMinusArg );
	}


	/**
	 * Set device media volume to max, minus an integer, indicated by the `maxMinusArg` parameter.
	 * @param maxMinusArg amount subtracted from the maximum volume; values at or below zero count as zero
	 */
	public void setDeviceMediaVolumeToMaxMinusArg(int maxMinusArg){
		AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		if( maxMinusArg <= 0 ){
			maxMinusArg = 0;
		}
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume is written only when it differs from the target, and flag 0 asks AudioManager
		// for no UI or sound on the change.
		int maxIdx = maxVolume - maxMinusArg;
		if( audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != maxIdx){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxIdx, 0);
			audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}


	public static class RPDResult {

	}
	public boolean isRecording = false;
	public RecordRunnable recordRunnable = null;
	
	/**
	 * Calling this while a thread is running first stops and joins that thread, so at most one
	 * record thread is started from here.
	 */
	public void startRecordThread()
	{
		if(isRecording == true)
			this.stopRecordThread();
		
		isRecording = true;
		recordRunnable = new RecordRunnable();
		recordRunnable.start();
	} 
	
	public void stopRecordThread()
	{
		if(isRecording == false)
			return;
		
		// The flag is cleared first, then the method waits 200 ms and joins until the thread is no
		// longer alive, retrying the join when interrupted.
		isRecording = false;		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if(recordRunnable != null)
		{
			while(recordRunnable.isAlive())
			{
				try {
					recordRunnable.join();
				}
				catch(InterruptedException e) {
				}
			}

			recordRunnable = null;
		}

	}
	/**
	 * The finally block always clears isRecording, so a later startRecordThread does not try to
	 * stop a thread that has already ended.
	 */
	public class RecordRunnable extends Thread{
		@Override
		public void run() {
			setName("Decode Background");

			try{

				throw new IllegalStateException(
						"not configured");
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				isRecording = false;
				
			}
		}
	}

	public interface ResponseProcessor{

	}

	public interface ICancel {
	}



}
