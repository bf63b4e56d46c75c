package com.zallatia.unipaysdk.io;

import com.zallatia.unipaysdk.UMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader wave parser: decodes the reader's UART signal (8 data bits, least significant first, one
 * start and one stop bit) from the recorded samples and hands each whole packet, 0x02, a
 * little-endian length, the payload, two check bytes and 0x03, to the client's result list.
 */
public class RWaveParser {

    /**
     * The owner of the result list the parser fills.
     */
    public interface Client {
    }

    public final IOManager _client;
    public boolean _cfg_log;
    public boolean _cfg_logAll;
    public int _cfg_samplingRate = 48000;
    public int _cfg_baud = 9600;
    public boolean _cfg_sdThresholdResolve_high;
    public boolean _cfg_sdThresholdResolve_low;
    /**
     * Set once a sound louder than the threshold has been heard since the last purge.
     */
    public boolean _sd_snd;

    public long _log_samples;
    public long _pos;
    public boolean _level = true;
    public long _startPos = -1;
    public int _bit;
    public int _byte;
    public final List<Byte> _packet = new ArrayList<>();

    public RWaveParser(IOManager client) {
        _client = client;
    }

    public int threshold() {
        if (_cfg_sdThresholdResolve_high) {
            return 4000;
        }
        return _cfg_sdThresholdResolve_low ? 500 : 1500;
    }

    public void purge() {
        _sd_snd = false;
        _pos = 0;
        _level = true;
        _startPos = -1;
        _packet.clear();
    }

    public void logClear() {
        _log_samples = 0;
    }

    public void logBegin() {
        if (_cfg_log) {
            UMLog.i("RWave", "log begin at sample " + _pos);
        }
    }

    public void parseWaveData(short[] data, int length) {
        int threshold = threshold();
        double samplesPerBit = (double) _cfg_samplingRate / _cfg_baud;
        if (_cfg_logAll) {
            _log_samples += length;
        }
        for (int i = 0; i < length; i++, _pos++) {
            int s = data[i];
            if (Math.abs(s) > threshold) {
                _sd_snd = true;
                _level = s > 0;
            }
            if (_startPos < 0) {
                if (!_level) {
                    _startPos = _pos;
                    _bit = 0;
                    _byte = 0;
                }
                continue;
            }
            long center = _startPos + Math.round((_bit + 1.5) * samplesPerBit);
            if (_pos != center) {
                continue;
            }
            if (_bit < 8) {
                if (_level) {
                    _byte |= 1 << _bit;
                }
                _bit++;
            } else {
                if (_level) {
                    onByte((byte) _byte);
                }
                _startPos = -1;
            }
        }
    }

    public void onByte(byte b) {
        if (_packet.isEmpty() && b != 0x02) {
            return;
        }
        _packet.add(b);
        if (_packet.size() < 3) {
            return;
        }
        int size = (_packet.get(1) & 0xff) | ((_packet.get(2) & 0xff) << 8);
        if (_packet.size() < size + 6) {
            return;
        }
        byte[] packet = new byte[_packet.size()];
        for (int i = 0; i < packet.length; i++) {
            packet[i] = _packet.get(i);
        }
        _packet.clear();
        if (packet[packet.length - 1] != 0x03) {
            return;
        }
        List<byte[]> results = _client._rpd_responseParseResults;
        if (results != null) {
            synchronized (results) {
                results.add(packet);
            }
        }
    }
}
