/*
 * Feeds activity results into MainActivity and checks what each one changes: camera and gallery
 * portraits and the profile company on the member tab, the picked city on the shop tab, plus the
 * size and layout of the number dialog. Every result goes through deliver, which first records a
 * matching startActivityForResult so Robolectric routes it to onActivityResult. Image tests write
 * JPEGs into the external-storage cache folder prepared before each test and read back the shown
 * bitmap's width.
 */
package pts.LianShang.pts829;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Random;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pts.LianShang.widget.NumberAlterWindow;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    private File cacheDir;
    private File portrait;
    private File cache;

    /** Stands in for the system's gallery: one row (size, id, DATA) and the image's bytes. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each delivery and read on every query, so one provider can return
         * different rows over a test.
         */
        static File image;
        static String size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.SIZE, "_id", MediaStore.Images.Media.DATA});
            // SIZE is passed as text, so a test can give an empty or a numeric value.
            cursor.addRow(new Object[]{size, 1, image.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opening the content URI reads the bytes of the same image file whose path the row
            // reports.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // None of the tests write to this provider: insert returns no URI, and delete and
            // update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Each test starts with storage mounted; one test unmounts it later to check the
        // missing-card path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cacheDir = new File(Environment.getExternalStorageDirectory(), "LianShangImageCache");
        cacheDir.mkdirs();
        // The activity reads the camera photo from portrait.jpeg and writes downsampled copies to
        // imagecache.jpeg, as the assertions below show.
        portrait = new File(cacheDir, "portrait.jpeg");
        cache = new File(cacheDir, "imagecache.jpeg");
    }

    /** A noisy JPEG: 100 x 80 stays under 100 KB, 1200 x 900 goes well over it. */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width gives each image size the same pixels on every run.
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Random colours leave JPEG little to compress, which pushes 1200 x 900 far past
                // 102400 bytes while 100 x 80 stays small.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ImageIO.write(image, "jpeg", file);
    }

    /** Delivers a result to the activity as the system does for a screen it started. */
    private static void deliver(MainActivity activity, int requestCode, int resultCode, Intent data) {
        Intent request = new Intent("request" + requestCode);
        // Robolectric matches a result to a recorded start, so a start with the same request code
        // is made first.
        activity.startActivityForResult(request, requestCode);
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    private static MainActivity startOnTab(int button) {
        MainActivity activity = MainActivityTest.start();
        // Tapping the tab creates its fragment, so its views exist when results arrive.
        MainActivityTest.tap(activity, button);
        return activity;
    }

    private static Drawable portraitOf(MainActivity activity) {
        return ((ImageView) activity.findViewById(R.id.image_portrait)).getDrawable();
    }

    private static int portraitWidth(MainActivity activity) {
        // The cast holds because image results set the portrait as a BitmapDrawable.
        return ((BitmapDrawable) portraitOf(activity)).getBitmap().getWidth();
    }

    @Test
    public void cameraPortraitIsShownAndLargeOnesAreDownsampled() throws Exception {
        MainActivity activity = startOnTab(R.id.btn_main_a4);
        writeJpeg(portrait, 100, 80);
        // 100 x 80 is under 102400 bytes, so it is shown at full width and no cache file is
        // written.
        deliver(activity, 401, Activity.RESULT_OK, null);
        assertEquals(100, portraitWidth(activity));
        assertFalse(cache.exists());

        writeJpeg(portrait, 1200, 900);
        // Checks the premise that the second image crosses the 102400-byte threshold.
        assertTrue(portrait.length() > 102400);
        deliver(activity, 401, Activity.RESULT_OK, null);
        // Above the threshold the image is decoded at a quarter of its size: 1200 wide becomes
        // 300, and a smaller cache copy is written.
        assertEquals(300, portraitWidth(activity));
        assertTrue(cache.length() > 0 && cache.length() < portrait.length());

        Drawable shown = portraitOf(activity);
        // By default Robolectric decodes any bytes; turning that off makes the 200000 zero bytes
        // fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files.write(portrait.toPath(), new byte[200000]);
        deliver(activity, 401, Activity.RESULT_OK, null);
        // A failed decode keeps the same portrait drawable object.
        assertSame(shown, portraitOf(activity));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        deliver(activity, 401, Activity.RESULT_OK, null);
        // With storage unmounted the result only raises this toast and the portrait is untouched.
        assertEquals("没有储存卡", ShadowToast.getTextOfLatestToast());
        assertSame(shown, portraitOf(activity));
    }

    @Test
    public void galleryPortraitIsShownAndLargeOnesAreDownsampled() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Intent picked = new Intent().setData(Uri.parse("content://test.gallery/images/1"));
        MainActivity activity = startOnTab(R.id.btn_main_a4);
        Drawable placeholder = portraitOf(activity);
        Gallery.image = new File(cacheDir, "picked.jpeg");
        writeJpeg(Gallery.image, 1200, 900);

        // An empty SIZE column leaves the placeholder in place.
        Gallery.size = "";
        deliver(activity, 402, Activity.RESULT_OK, picked);
        assertSame(placeholder, portraitOf(activity));

        // A reported size of 2048 bytes is under the threshold, so the full 1200-wide image is
        // shown without a cache file, even though the real file is larger: the choice follows the
        // SIZE column.
        Gallery.size = "2048";
        deliver(activity, 402, Activity.RESULT_OK, picked);
        assertEquals(1200, portraitWidth(activity));
        assertFalse(cache.exists());

        // Reporting the real length crosses the threshold, so the image is shown a quarter wide
        // and a smaller cache copy is written.
        Gallery.size = String.valueOf(Gallery.image.length());
        deliver(activity, 402, Activity.RESULT_OK, picked);
        assertEquals(300, portraitWidth(activity));
        assertTrue(cache.length() > 0 && cache.length() < Gallery.image.length());
    }

    @Test
    public void profileEditShowsTheNewCompanyOnlyWhenOk() {
        MainActivity activity = startOnTab(R.id.btn_main_a4);
        TextView company = activity.findViewById(R.id.text_company);
        // A canceled result is ignored, and the label keeps its default company string.
        deliver(activity, 403, Activity.RESULT_CANCELED, new Intent().putExtra("company", "Old Co"));
        assertEquals(activity.getString(R.string.company), company.getText().toString());
        deliver(activity, 403, Activity.RESULT_OK, new Intent().putExtra("company", "New Co"));
        assertEquals("New Co", company.getText().toString());
    }

    @Test
    public void cityPickerShowsTheChosenCity() {
        MainActivity activity = startOnTab(R.id.btn_main_a3);
        // The picker returns both the city name and an id; only the name is checked on screen.
        deliver(activity, 301, Activity.RESULT_OK, new Intent().putExtra("city", "杭州").putExtra("id", "7"));
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.text_city)).getText().toString());
    }

    @Test
    public void numberAlterWindowIsACentredDialogOfItsLayout() {
        MainActivity activity = MainActivityTest.start();
        NumberAlterWindow window = new NumberAlterWindow(activity, android.R.style.Theme_Dialog);
        window.show();
        assertSame(window, ShadowDialog.getLatestDialog());
        assertTrue(window.isShowing());
        WindowManager.LayoutParams params = window.getWindow().getAttributes();
        // The dialog window is 300 by 240 and centred.
        assertEquals(300, params.width);
        assertEquals(240, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        ViewGroup content = window.findViewById(android.R.id.content);
        // The first child of the content view is the title text of the dialog's layout.
        assertEquals(activity.getString(R.string.modify_number), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
