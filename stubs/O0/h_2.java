// Stand-in for the image picker's ExifDataCopier: copies the Exif tags a picked image carries to
// its scaled copy.
package O0;

import android.media.ExifInterface;

import java.io.IOException;

public final class h_2 {
    private static final String[] TAGS = {
            ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_PROCESSING_METHOD, ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_WHITE_BALANCE
    };

    public static void d(o0.h_2 source, o0.h_2 target) throws IOException {
        for (String tag : TAGS) {
            String value = source.exif.getAttribute(tag);
            if (value != null) {
                target.exif.setAttribute(tag, value);
            }
        }
        target.exif.saveAttributes();
    }
}
