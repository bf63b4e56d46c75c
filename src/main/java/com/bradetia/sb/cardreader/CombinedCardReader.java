package com.bradetia.sb.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bradetia.servicebridge.logs.SysLog;

import java.util.List;

/**
 * Drives several card readers, using one at a time at _currentCardReaderIndex. A headset plug
 * starts a round that tries each reader in turn, beginning with the last successful one, then
 * falls back to auto configuration.
 */
public class CombinedCardReader extends CardReader {
	private static final String PREF_NAME = "CombinedCardReader";
	private static final String PREF_KEY_LAST_SUCCESSFUL_READER_INDEX = "com.bradetia.sb.cardreader.CombinedCardReader.PREF_KEY_LAST_SUCCESSFUL_READER_INDEX";
	
	private int _currentCardReaderIndex = 0;
	
	private List<CardReader> _cardReaders;
	
	private int _attemptCount = 0;
	
	/**
	 * Tells which phase a connect timeout belongs to: false while plain init is being tried, true
	 * once auto configuration has begun.
	 */
	private boolean _autoConfigurationStarted = false;
	
	/**
	 * While true, a connect timeout is reported as a swipe timeout and the reader is kept.
	 */
	private boolean _cardSwipeStarted = false;
	
	public CombinedCardReader(Context context, List<CardReader> cardReaders) {
		super(context);
		
		this._cardReaders = cardReaders;
		
		// Children report events as if from the current reader. The listener never checks which
		// child raised them.
		for(CardReader cardReader: this._cardReaders) {
			cardReader.setListener(new CardReaderListener() {
				// Each attempt takes an equal share of the scale: with two readers, attempt 1 at
				// progress 40 reports (100 + 40) / 2 = 70.
				@Override
				public void onAutoConfigurationUpdate(int progress) {
					// equal share for each card reader
					notifyAutoConfigurationUpdate((CombinedCardReader.this._attemptCount * 100 + progress) / CombinedCardReader.this._cardReaders.size());
				}

				@Override
				public void onCardReaderConnectTimeout() {
					if (_cardSwipeStarted) {
						_cardSwipeStarted = false;
						
						notifyCardReaderSwipeTimeout();
					} else {
						// current card reader not responding
						CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).release();
						
						// Timeout during plain init: count this reader, move on, try the remaining
						// ones, then start auto configuration.
						if (!CombinedCardReader.this._autoConfigurationStarted) {
		                    // timeout occured in initCurrentCardReader();
							
		                    // count this attempt
		                    CombinedCardReader.this._attemptCount++;
		                    
		                	// Goes on to auto configuration once every reader has been counted in this round.
		                	if (CombinedCardReader.this._attemptCount <= CombinedCardReader.this._cardReaders.size()) {
		                		// lets try again to connect all card readers
		                		CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).release();
		                		
		                        // next card reader pick and try to connect
		                        if (CombinedCardReader.this._currentCardReaderIndex + 1 < CombinedCardReader.this._cardReaders.size()) {
		                            CombinedCardReader.this._currentCardReaderIndex++; 
		                        } else {
		                            CombinedCardReader.this._currentCardReaderIndex = 0;
		                        }
						        
		                		while(CombinedCardReader.this._attemptCount < CombinedCardReader.this._cardReaders.size()) {
									// try next card reader
									if (initCurrentCardReader()) {
										// current card reader connected and responding
										return;
									} else {
										// current card reader not responding
										CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).release();

										// next card reader pick and try to connect
										
										if (CombinedCardReader.this._currentCardReaderIndex + 1 < CombinedCardReader.this._cardReaders.size()) {
											CombinedCardReader.this._currentCardReaderIndex++; 
										} else {
											CombinedCardReader.this._currentCardReaderIndex = 0;
										}

										// count this attempt
										CombinedCardReader.this._attemptCount++;
									}
								}
		                		
		                		// auto detection required
		                		
		                        // reset attempt counter
		                        CombinedCardReader.this._attemptCount = 0;
		                        
		                        // Set before starting so the next timeout lands in the auto
		                        // configuration branch.
		                        CombinedCardReader.this._autoConfigurationStarted = true;
		                        
								// try current card reader
								initCurrentCardReader();
								
								CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).initAutoConfiguration();
		                	} else {
		                		// stop searching for card reader
		                		notifyCardReaderConnectTimeout();
		                	}
		                } else {
		                	// timeout occured in CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).initAutoConfiguration();
		                	
		                    // count this attempt
		                	CombinedCardReader.this._attemptCount++;
		                	
		                	// Each further timeout moves auto configuration to the next reader
		                	// until all readers have been counted.
		                	if (CombinedCardReader.this._attemptCount < CombinedCardReader.this._cardReaders.size()) {
		                		// lets try again
		                		
		                        // next card reader pick and try to connect
		                        if (CombinedCardReader.this._currentCardReaderIndex + 1 < CombinedCardReader.this._cardReaders.size()) {
		                            CombinedCardReader.this._currentCardReaderIndex++; 
		                        } else {
		                            CombinedCardReader.this._currentCardReaderIndex = 0;
		                        }
								                		
		                        CombinedCardReader.this._autoConfigurationStarted = true;
		                        
		                		// try current card reader
		                		initCurrentCardReader();
		                		
		                		CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).initAutoConfiguration();
		                	} else {
		                		// stop searching for card reader
		                		notifyCardReaderConnectTimeout();
		                	}
		                }
					}
				}

				@Override
				public void onCardReaderConnected() {
					// Saved so the next plug starts from this reader.
					getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_KEY_LAST_SUCCESSFUL_READER_INDEX, _currentCardReaderIndex).apply();
					
					notifyCardReaderConnected();
				}

				@Override
				public void onCardReaderConnecting() {
					notifyCardReaderConnecting();
				}

				// Ignored, because disconnection is reported from the headset unplug broadcast.
				@Override
				public void onCardReaderDisconnected() {
				}

				@Override
				public void onCardReaderProcecesingSwipe() {
					notifyCardReaderProccesingSwipe();
				}

				@Override
				public void onCardReaderSwipeCompleted(byte track, byte[] cardSwipeDataBuffer) {
					notifyCardReaderSwipeCompleted(track, cardSwipeDataBuffer);
				}

				@Override
				public void onCardReaderSwipeReady() {
					notifyCardReaderSwipeReady();
				}
				// Ignored, because swipe timeouts come from connect timeouts while
				// _cardSwipeStarted is set.
				@Override
				public void onCardReaderSwipeTimeout() {
				}
			});
		}
	}
	
	private boolean initCurrentCardReader() {
		return this._cardReaders.get(_currentCardReaderIndex).init();
	}

	@Override
	public void cancelCardSwipe() {
		this._cardSwipeStarted = false;
		
		this._cardReaders.get(_currentCardReaderIndex).cancelCardSwipe();
	}

	private BroadcastReceiver _headsetChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The -1 default is used only for the log. The check below defaults to 0, so a missing
			// extra counts as unplugged.
			int state = intent.getIntExtra("state", -1);
			
			SysLog.print(PREF_NAME + " headsetChangeReciever " + state);

			if (intent.getIntExtra("state", 0) == 1) {
				// starting initializing of card reader
                notifyCardReaderConnecting();

                // Cleared so timeouts from this round are handled as plain init failures.
                CombinedCardReader.this._autoConfigurationStarted = false;
                
                // open previously used card reader
                CombinedCardReader.this._currentCardReaderIndex = CombinedCardReader.this.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_KEY_LAST_SUCCESSFUL_READER_INDEX, 0);

                // reset attempt counter
                CombinedCardReader.this._attemptCount = 0;
                
                // Tries each reader once, wrapping around: with 3 readers and saved index 2, the
                // order is 2, 0, 1.
                while(CombinedCardReader.this._attemptCount < CombinedCardReader.this._cardReaders.size()) {
					// try next card reader
					if (initCurrentCardReader()) {
						// current card reader connected and responding
						return;
					} else {
						// current card reader not responding
						CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).release();

						// next card reader pick and try to connect
						
						if (CombinedCardReader.this._currentCardReaderIndex + 1 < CombinedCardReader.this._cardReaders.size()) {
							CombinedCardReader.this._currentCardReaderIndex++; 
						} else {
							CombinedCardReader.this._currentCardReaderIndex = 0;
						}

						// count this attempt
						CombinedCardReader.this._attemptCount++;
					}
				}
                
                // auto detection required
                CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).release();
                
                CombinedCardReader.this._autoConfigurationStarted = true;
                
                // reset attempt counter
                CombinedCardReader.this._attemptCount = 0;
				// try current card reader
				initCurrentCardReader();
				
				// After a full failed loop the index has wrapped back to the saved reader, so auto
				// configuration starts there.
				CombinedCardReader.this._cardReaders.get(_currentCardReaderIndex).initAutoConfiguration();
			} else {
				CombinedCardReader.this._cardSwipeStarted = false;
				
				for(CardReader cardReader: CombinedCardReader.this._cardReaders) {
					cardReader.release();
				}
				
				// The headset plug broadcast is sticky, so registering delivers the current state
				// at once. That initial unplugged state is not reported as a disconnect.
				if (!isInitialStickyBroadcast()) {
					notifyCardReaderDisconnected();
				}
			}
		}
	};
	
	@Override
	public boolean init() {
        // register receiver for headset plug events
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		// Connection starts from the plug broadcast, possibly right away through the sticky
		// intent. A true result only means the receiver is registered.
		this.getContext().registerReceiver(this._headsetChangeReceiver, filter);
		
		return true;
	}

	@Override
	public boolean initAutoConfiguration() {
		return this._cardReaders.get(_currentCardReaderIndex).initAutoConfiguration();
	}

	@Override
	public void initCardSwipe() {
		// Set before delegating so a connect timeout during the swipe is reported as a swipe
		// timeout.
		this._cardSwipeStarted = true;
		
		this._cardReaders.get(_currentCardReaderIndex).initCardSwipe();
	}

	@Override
	public void release() {
		try {
			// unregisterReceiver throws if the receiver is not registered. Ignoring that lets
			// release run before init or twice.
			this.getContext().unregisterReceiver(this._headsetChangeReceiver);
		} catch(Exception e) { }
        
		for(CardReader cardReader: this._cardReaders) {
			cardReader.release();
		}
	}
}
