/*
 * Looks up one stored book by its id and title, returning null when there is none. It runs on the
 * calling thread.
 */
package com.pelvivik.task;

import android.content.Context;

import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDbHelper;

public class GetBookByIdTask {

    public static PDFModel fetchFromDB(Context context, int id, String title) {
        return PDFDbHelper.getInstance(context).getBook(id, title);
    }
}
