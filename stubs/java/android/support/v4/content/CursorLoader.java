// Stand-in for the support library's CursorLoader (android.support.v4.content.CursorLoader): a Loader that hands the query to the platform's CursorLoader.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
    private final android.content.CursorLoader query;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        query = new android.content.CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
        query.registerListener(0, new OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(android.content.Loader<Cursor> loader, Cursor data) {
                deliverResult(data);
            }
        });
    }

    @Override
    protected void onStartLoading() {
        query.startLoading();
    }

    @Override
    protected void onStopLoading() {
        query.stopLoading();
    }

    @Override
    protected void onForceLoad() {
        query.forceLoad();
    }

    @Override
    protected void onReset() {
        query.reset();
    }
}
