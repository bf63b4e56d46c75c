/*
 * Base for card reader drivers: a subclass implements the lifecycle and swipe operations and
 * reports what happens by calling the notify methods. Each notify method forwards its event to the
 * single registered listener and does nothing when none is set. The Context given at construction
 * is kept for subclasses to reach through getContext. The listener groups events into connecting
 * with timeout, disconnection, auto-configuration progress, and swiping with timeout.
 */
package com.bradetia.sb.cardreader;

import android.content.Context;

public abstract class CardReader {
	
	/**
	 * Receives every event raised through the notify methods below, one method per event.
	 */
	public interface CardReaderListener {
		//
		// Card reader opening connection with timeout
		//
		public void onCardReaderConnecting();
		public void onCardReaderConnected();
		public void onCardReaderConnectTimeout();
		
		//
		// Card reader disconnection
		//
		public void onCardReaderDisconnected();
		
		//
		// Auto configuration process
		//
		public void onAutoConfigurationUpdate(int progress);
		
		//
		// CardSwipe process with timeout
		//
		public void onCardReaderSwipeReady();
		public void onCardReaderProcecesingSwipe();
		/**
		 * Gets the track and buffer exactly as passed to notifyCardReaderSwipeCompleted.
		 */
		public void onCardReaderSwipeCompleted(byte track, byte[] cardSwipeDataBuffer);
		public void onCardReaderSwipeTimeout();
	}
	
	private Context _context = null;
	
	/**
	 * Holds one listener at a time; null leaves every notification silent.
	 */
	private CardReaderListener _listener = null;
	
	public CardReader(Context context) {
		this._context = context;
	}
	
	// getters
	public Context getContext() {
		return this._context;
	}
	
	// abstract methods
	public abstract boolean init();
	public abstract void release();
	public abstract boolean initAutoConfiguration();
	public abstract void initCardSwipe();
	public abstract void cancelCardSwipe();
	
	// notifiers
	public void notifyAutoConfigurationUpdate(int progress) {
		if (this._listener != null) {
			this._listener.onAutoConfigurationUpdate(progress);
	    }	
	}
	
	public void notifyCardReaderConnectTimeout() {
		if (this._listener != null) {
			this._listener.onCardReaderConnectTimeout();
	    }
	}
	
	public void notifyCardReaderConnected() {
		if (this._listener != null) {
			this._listener.onCardReaderConnected();
	    }
	}
	
	public void notifyCardReaderConnecting() {
		if (this._listener != null) {
			this._listener.onCardReaderConnecting();
	    }
	}
	
	public void notifyCardReaderDisconnected() {
		if (this._listener != null) {
			this._listener.onCardReaderDisconnected();
	    }
	}
	
	public void notifyCardReaderProccesingSwipe() {
		if (this._listener != null) {
			this._listener.onCardReaderProcecesingSwipe();
	    }
	}
	
	public void notifyCardReaderSwipeCompleted(byte track, byte[] cardSwipeDataBuffer) {
		if (this._listener != null) {
			this._listener.onCardReaderSwipeCompleted(track, cardSwipeDataBuffer);
	    }
	}
	
	public void notifyCardReaderSwipeReady() {
		if (this._listener != null) {
			this._listener.onCardReaderSwipeReady();
	    }
	}
	
	public void notifyCardReaderSwipeTimeout() {
		if (this._listener != null) {
			this._listener.onCardReaderSwipeTimeout();
	    }
	}
	
	// listener
	public void setListener(CardReaderListener listener) {
		// Replaces any earlier listener, and passing null stops notifications.
		this._listener = listener;
	}
}
