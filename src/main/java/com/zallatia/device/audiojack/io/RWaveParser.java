package com.zallatia.device.audiojack.io;

public class RWaveParser {

	/**
	 * The owner of the parser's results.
	 */
	public interface Client {
	}

	public final Client _client;
	public boolean _cfg_log;
	public boolean _cfg_logAll;

	public RWaveParser(Client client) {
		_client = client;
	}
}
