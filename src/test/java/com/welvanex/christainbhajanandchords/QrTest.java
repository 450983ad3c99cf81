/*
 * Robolectric tests that share favourites as a QR picture, read it back with zxing, run it through
 * QRscanner and hand the scanner's result to Home. share() takes the picture QRgenerator shows;
 * scan() writes a picture to a PNG file, names it in the "camera.picture" system property, grants
 * the camera and opens the scanner from the Favourites menu. The property is cleared after every
 * test, and a further test covers a refused camera permission.
 */
package com.welvanex.christainbhajanandchords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 7 and 8: favourites shared as a QR code and scanned back. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {
    Home home;

    @Before
    public void start() {
        Home.sort_check = false;
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    @After
    public void noPicture() {
        // System properties are shared by the whole JVM, so clearing keeps one test's picture out
        // of the next.
        System.clearProperty("camera.picture");
    }

    /** Shares the Favourites book as a QR code and returns the picture QRgenerator shows. */
    Bitmap share() {
        HomeTest.drawer(home, R.id.favourites);
        // Option 1 of the long-press menu starts QRgenerator with the favourites to share.
        FavouritesMenu.choose(home, 0, R.id.option_1);
        QRgenerator generator = Robolectric.buildActivity(QRgenerator.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return ((BitmapDrawable) ((ImageView) generator.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
    }

    static String read(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB ints row by row, and RGBLuminanceSource turns them into grey levels
        // for the reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws if no code can be read, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Opens the scanner from the Favourites menu with the camera pointed at the picture. */
    QRscanner scan(Bitmap picture) throws Exception {
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code survives the file round trip; the quality value does
            // not apply to PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.picture", file.getPath());
        // Granting CAMERA first keeps the scanner from stopping at its permission request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Option 2 of the menu starts the scanner for a result.
        FavouritesMenu.choose(home, 0, R.id.option_2);
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        QRscanner scanner = Robolectric.buildActivity(QRscanner.class, open).setup().get();
        // Idling lets the frame analysis and its callback run before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void sharedFavouritesScanBackAsTheSameSongs() throws Exception {
        HomeTest.heart(home, 2);
        HomeTest.drawer(home, R.id.koras);
        HomeTest.heart(home, 0);
        Bitmap code = share();
        // Each favourite becomes its book letter and number, comma-joined: song 3 of the first
        // book is B3, song 1 of the second book is k1.
        assertEquals("B3,k1", read(code));

        QRscanner scanner = scan(code);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        // The scanner finishes with RESULT_OK and puts the decoded text under "keyName".
        assertEquals("B3,k1", result.getStringExtra("keyName"));

        Home.favourites.clear();
        // Clearing first shows Home rebuilds the whole list from the code, filling titles and
        // video links from the books.
        shadowOf(home).receiveResult(new Intent(home, QRscanner.class), Activity.RESULT_OK, result);
        assertEquals(2, Home.favourites.size());
        assertEquals("तिम्रो प्रेम महान", Home.favourites.get(0).title);
        // Only the video link's length is compared.
        assertEquals("Xa7pQ2mLk9s".length(), Home.favourites.get(1).video_link.length());
        assertEquals("आनन्दले नाचौं", Home.favourites.get(1).title);
        assertEquals("Favourites", home.getTitle().toString());
        assertEquals("कोरस १. आनन्दले नाचौं", HomeTest.row(home, 1));
    }

    @Test
    public void aCodeThatIsNotFavouritesIsRefused() throws Exception {
        HomeTest.heart(home, 0);
        HomeTest.drawer(home, R.id.favourites);
        // A code holding plain text is not a favourites code, so the scanner toasts, stays open
        // and sets no OK result.
        Bitmap other = new androidmads.library.qrgenearator.QRGEncoder("hello", null, "TEXT_TYPE", 200).encodeAsBitmap();
        QRscanner scanner = scan(other);
        assertEquals("Invalid QR code for Favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void deniedCameraPermissionIsSaid() {
        // Built without the permission granted, so the scanner asks for CAMERA as it starts.
        QRscanner scanner = Robolectric.buildActivity(QRscanner.class).setup().get();
        String[] asked = shadowOf(scanner).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The denial is passed in by hand because no permission dialog is shown to answer.
        scanner.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
