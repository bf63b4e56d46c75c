/*
 * Looks up an audio profile for this phone in an XML reader configuration file. loadProfileByModel
 * walks the start tags and hands the first matching element to readProfile. readProfile fills a
 * new StructConfigParameters, one field per attribute, through attr. When an attribute is absent,
 * its field keeps the default from StructConfigParameters. The constructor records the phone's
 * manufacturer and model once; matching compares the model.
 */
package com.zallatia.unipaysdk.config;

import android.content.Context;
import android.os.Build;
import android.util.Xml;

import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipay.UniPayReaderMsg;
import com.zallatia.unipaysdk.UMLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Finds the audio profile for this phone in a reader configuration file: an element whose model
 * attribute names this phone's model, with the profile values as attributes under the same names
 * the app stores them by.
 */
public class UniMagConfigHelper {
    public final UniPayReaderMsg _umrMsg;
    public final Context _context;
    public final int _readerType;
    public final int _flags;
    public final String _strManufacture;
    public final String _strMP;

    public UniMagConfigHelper(UniPayReaderMsg umrMsg, Context context, int readerType, int flags) {
        _umrMsg = umrMsg;
        _context = context;
        _readerType = readerType;
        _flags = flags;
        _strManufacture = Build.MANUFACTURER;
        // Matching later compares against this value, ignoring case.
        _strMP = Build.MODEL;
    }

    /**
     * Null when the file can't be read or holds no profile for this model.
     */
    public StructConfigParameters loadProfileByModel(String path) {
        // A null path returns null without opening anything.
        if (path == null) {
            return null;
        }
        // try-with-resources closes the stream on every exit, including the early return from
        // inside the loop.
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // The first element that matches wins. A later element for the same model is never
            // reached.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String model = parser.getAttributeValue(null, "model");
                // An element that names this model but has no BaudRate attribute is passed over,
                // and the scan goes on to later elements.
                if (model != null && model.equalsIgnoreCase(_strMP) && parser.getAttributeValue(null, "BaudRate") != null) {
                    return readProfile(parser);
                }
            }
        } catch (Exception e) {
            // Any failure lands here, including a NumberFormatException from readProfile on the
            // matching element. The caller then gets null, the same as when no model matches.
            UMLog.w("Config", "config file not loaded: " + e);
        }
        return null;
    }

    public StructConfigParameters readProfile(XmlPullParser p) {
        StructConfigParameters c = new StructConfigParameters();
        // Each call passes the field's current value as the fallback, so missing attributes keep
        // 48000 for both frequencies, 9600 for the baud rate and zero elsewhere.
        c.directionOutputWave = (short) attr(p, "DirectionOutputWave", c.directionOutputWave);
        c.frequencyInput = attr(p, "FrequenceInput", c.frequencyInput);
        c.frequencyOutput = attr(p, "FrequenceOutput", c.frequencyOutput);
        c.iRecordBufferSize = attr(p, "RecordBufferSize", c.iRecordBufferSize);
        c.iRecordReadBufferSize = attr(p, "RecordReadBufferSize", c.iRecordReadBufferSize);
        c.iWaveDirection = attr(p, "WaveDirection", c.iWaveDirection);
        // The short casts narrow without a check: "70000" parses to 70000 and is stored as 4464.
        c.highThreshold = (short) attr(p, "highThreshold", c.highThreshold);
        c.lowThreshold = (short) attr(p, "lowThreshold", c.lowThreshold);
        c.min = (short) attr(p, "Min", c.min);
        c.max = (short) attr(p, "Max", c.max);
        c.baudRate = attr(p, "BaudRate", c.baudRate);
        c.preAmbleFactor = (short) attr(p, "PreAmbleFactor", c.preAmbleFactor);
        // The byte cast wraps the same way, so "300" becomes 44.
        c.shuttleChannel = (byte) attr(p, "ShuttleChannel", c.shuttleChannel);
        c.forceHeadsetPlug = (short) attr(p, "ForceHeadsetPlug", c.forceHeadsetPlug);
        c.useVOICE_RECOGNIZITION = (short) attr(p, "UseVoiceRecognition", c.useVOICE_RECOGNIZITION);
        // Read directly rather than through attr, because attr parses integers only. Without this
        // attribute the volume stays 0.0.
        String volume = p.getAttributeValue(null, "VolumeLevelAdjust");
        if (volume != null) {
            c.volumeLevelAdjust = Float.parseFloat(volume.trim());
        }
        return c;
    }

    public static int attr(XmlPullParser p, String name, int fallback) {
        String value = p.getAttributeValue(null, name);
        // Surrounding spaces are trimmed, so " 9600 " gives 9600. Text that is not an integer
        // throws a NumberFormatException to the caller.
        return value == null ? fallback : Integer.parseInt(value.trim());
    }
}
