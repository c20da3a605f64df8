/*
 * Loads an image from the app's assets as a Drawable, and can decode it at reduced size so large
 * assets need less memory.
 */
package pts.LianShang.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GetDataFromAssets {

    /**
     * Decodes an asset image, sampleSize being the decode's inSampleSize (1 = full size); null
     * when the asset is missing.
     */
    public static Drawable getDrawableFromAssets(Context context, String fileName, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 keeps every second pixel in each direction, so a 400 x 300 asset decodes
        // to 200 x 150; values below 1 act as 1.
        options.inSampleSize = sampleSize;
        try {
            InputStream in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // Any failure to open or read the asset yields null, so callers must check the result.
            return null;
        }
    }
}
