package devicemedia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's gallery: the system's media provider (MediaStore's images), which
 * belongs to the host, not to this app. Under the MediaStore authority it keeps each inserted
 * image's row and its bytes in a file of its own, and answers the image's content URI, as
 * MediaStore.Images.Media.insertImage expects. The start environment registers it, as a device
 * has its media provider.
 */
public class MediaImagesProvider extends ContentProvider {

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private File file(Uri uri) {
        File folder = new File(getContext().getCacheDir(), "media_images");
        folder.mkdirs();
        return new File(folder, String.valueOf(ContentUris.parseId(uri)));
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) return 0;
        row.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (rows.remove(ContentUris.parseId(uri)) == null) return 0;
        file(uri).delete();
        return 1;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!rows.containsKey(ContentUris.parseId(uri))) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, so every query gives these three
        // columns, unlike MediaStore, which honours them.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (uri.getLastPathSegment().equals(String.valueOf(row.getKey())) || !uri.getLastPathSegment().matches("\\d+")) {
                cursor.addRow(new Object[]{row.getKey(), row.getValue().get(columns[1]), row.getValue().get(columns[2])});
            }
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : row.getAsString(MediaStore.Images.Media.MIME_TYPE);
    }
}
