/*
 * Checks the serial number screen, for a typed code and for one read by the camera scanner. scan
 * drives a real CaptureActivity under Robolectric: it fires the preview surface callbacks and
 * reads the private camera field. It then feeds one all-white frame and waits for the private
 * decoding flag to clear, draws a QR code into the same frame, and waits for the activity to
 * finish with a result. openFromHome follows the home menu to ScanActivity. The tests check the
 * shown code and date and the toast for each rejected input.
 */
package com.huawei.ifield.ontom.scan;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.barcode.CaptureActivity;
import com.huawei.ifield.ontom.homepage.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** Job 18, scan: checking an ONT serial number typed in or scanned with the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    static final String SERIAL = "210231012345C9876543";

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Plays the camera for a CaptureActivity started with the given intent: the preview surface
     * appears, then one frame showing a blank image and one showing the code as a QR code. Returns
     * the result the scanner gives back.
     */
    public static Intent scan(Intent request, String code) throws Exception {
        // setup takes the activity through create, start and resume before the surface callbacks
        // are fired.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Each registered callback is told the surface was created, as the platform would do when
        // the preview appears; the camera field is read only after this step.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is private, so it is reached by reflection to get the preview size and to
        // push frames through its shadow.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Width × height × 3 / 2 is the size of a 4:2:0 frame: a full luma plane plus chroma at
        // half that size, so 640 × 480 would give 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte set to 0xff makes an all-white image with nothing to decode.
        Arrays.fill(frame, (byte) 0xff);
        // The decoder gets a copy, so drawing the QR code into frame afterwards cannot alter the
        // buffer it may still be working on.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        // Waiting for decoding to turn false keeps the second frame from arriving while the blank
        // one is still being processed.
        waitUntil("the blank frame to be decoded", () -> !decoding(capture));
        // The code is drawn as a square with side size.height in the top-left of the luma plane,
        // leaving the chroma bytes white.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // A luma row is size.width bytes long, so pixel (x, y) sits at y × width + x; dark
                // modules become 0 and light ones 0xff.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Finishing is the sign that the scanner accepted a code and set its result, which is then
        // checked for RESULT_OK.
        waitUntil("the scanner to return a code", capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }

    /**
     * The flag is read again on each call, so waitUntil sees it change while the decode runs.
     */
    private static boolean decoding(CaptureActivity capture) {
        try {
            java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("decoding");
            field.setAccessible(true);
            return field.getBoolean(capture);
        } catch (ReflectiveOperationException e) {
            // The reflective failure is rethrown unchecked, so decoding declares no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static ScanActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_scan);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    @Test
    public void typedSerialNumberShowsItsYearAndMonthAndBadOnesAreRefused() {
        ScanActivity scan = openFromHome();
        EditText input = (EditText) scan.findViewById(R.id.input);
        // Surrounding spaces and lower case test that the screen trims and upper-cases the input
        // before showing it.
        input.setText(" " + SERIAL.toLowerCase() + " ");
        scan.findViewById(R.id.confirm).performClick();
        assertEquals(SERIAL, ((TextView) scan.findViewById(R.id.code)).getText().toString());
        assertEquals("2012" + text(R.string.year) + "9" + text(R.string.month),
                ((TextView) scan.findViewById(R.id.date)).getText().toString());

        // Each bad input gets its own toast: one changed character at index 13 with the length
        // kept gives the format error, dropping the first character gives the invalid-code error,
        // and an empty field gives the empty-code message.
        input.setText(SERIAL.substring(0, 13) + "D" + SERIAL.substring(14));
        scan.findViewById(R.id.confirm).performClick();
        assertEquals(text(R.string.barcode_is_incorrect_format), latestToast());
        input.setText(SERIAL.substring(1));
        scan.findViewById(R.id.confirm).performClick();
        assertEquals(text(R.string.invalidate_barcode), latestToast());
        input.setText("");
        scan.findViewById(R.id.confirm).performClick();
        assertEquals(text(R.string.barcode_null), latestToast());
    }

    @Test
    public void scannedSerialNumberIsCheckedAndAForeignCodeRefused() throws Exception {
        ScanActivity scan = openFromHome();
        scan.findViewById(R.id.scan).performClick();
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The scanner is started with the scanMode extra Scan21, and the same request intent is
        // replayed into CaptureActivity below.
        assertEquals("Scan21", request.getStringExtra("scanMode"));
        Intent result = scan(request, SERIAL);
        assertEquals(SERIAL, result.getStringExtra("scan_barcode"));
        // receiveResult delivers the scanner's intent to the screen as a returned activity result.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(SERIAL, ((TextView) scan.findViewById(R.id.code)).getText().toString());

        // A code that is not a serial number is refused with a toast, and the previously shown
        // serial stays on screen.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("scan_barcode", "http://example.org"));
        assertEquals(text(R.string.barcode_not_correct), latestToast());
        assertEquals(SERIAL, ((TextView) scan.findViewById(R.id.code)).getText().toString());
    }
}
