// Stand-in for ML Kit's barcode scanner client (BarcodeScanning.getClient()), whose detector is native Android code
// (libbarhopper_v3.so) that the JVM can't load: it decodes the camera frame's luminance (Y) plane with ZXing and
// hands back what it read as ML Kit's Barcode. Its shadow is listed in robolectric.properties.
package com.bradetia.servicebridge.barcodescan;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BarcodeScanning.class, isInAndroidSdk = false)
public class BarcodeScannerStandIn {

    @Implementation
    protected static BarcodeScanner getClient() {
        return new Scanner();
    }

    static class Scanner implements BarcodeScanner {
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            // Only an InputImage made from a media Image is read here, and its rotation is not
            // applied, unlike ML Kit, which takes every InputImage source and honours its
            // rotation.
            Image.Plane luminance = image.getMediaImage().getPlanes()[0];
            ByteBuffer buffer = luminance.getBuffer().duplicate();
            byte[] y = new byte[buffer.remaining()];
            buffer.get(y);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(y, luminance.getRowStride(), y.length / luminance.getRowStride(),
                    0, 0, image.getWidth(), image.getHeight(), false);
            try {
                Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                // The task is already complete and holds at most one barcode, whereas ML Kit
                // completes its task later and can report several barcodes in one frame.
                return Tasks.forResult(Collections.singletonList(new Barcode(new Read(read))));
            } catch (NotFoundException e) {
                return Tasks.forResult(Collections.emptyList());
            }
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getDetectorType() {
            return Detector.TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
        }
    }

    /** A barcode ZXing read: its text, bytes and format. */
    static class Read implements BarcodeSource {
        private final Result read;

        Read(Result read) {
            this.read = read;
        }

        @Override
        public int getFormat() {
            // Only these four ZXing formats map to an ML Kit format and the rest give
            // FORMAT_UNKNOWN, though ML Kit recognises more.
            switch (read.getBarcodeFormat()) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        @Override
        public int getValueType() {
            // This is always TYPE_TEXT, where ML Kit classifies values such as URLs and fills the
            // matching getters, which return null here.
            return Barcode.TYPE_TEXT;
        }

        @Override
        public String getDisplayValue() {
            return read.getText();
        }

        @Override
        public String getRawValue() {
            return read.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return read.getRawBytes();
        }

        @Override
        public Rect getBoundingBox() {
            return null;
        }

        @Override
        public Point[] getCornerPoints() {
            return null;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }
    }
}
