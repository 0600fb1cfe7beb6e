/*
 * Exposes travel data to other apps through a content provider. A shared static UriMatcher routes
 * each URI to one of three codes: the app_config row, the travel collection or a single travel
 * item. onCreate takes the TravelDao from the database singleton. Insert, delete and update reach
 * that DAO for item URIs only. query builds an in-memory MatrixCursor instead of reading the
 * database, and only the app_config code fills it. delete and update notify observers of the URI
 * after calling the DAO.
 */
package com.miui.smarttravel.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.List;

/**
 * Description: Provide database features for other applications
 */
public class SmartTravelProvider extends ContentProvider {

    /**
     * Full content URIs for the two top-level paths, under the same authority the matcher
     * registers below.
     */
    private static final Uri APP_CONFIG_PROVIDER_URI = Uri.parse("content://com.miui.smarttravel.provider/app_config");
    private static final Uri TRAVEL_PROVIDER_URI = Uri.parse("content://com.miui.smarttravel.provider/travel");
    /**
     * Static, so one matcher serves every instance; it returns NO_MATCH (-1) for any URI that fits
     * none of the registered paths.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int APP_CONFIG_CODE = 1;
    private static final int TRAVEL_CODE = 2;
    private static final int TRAVEL_ITEM_CODE = 3;

    /**
     * Assigned in onCreate; every DAO call below relies on onCreate having run first.
     */
    public TravelDao travelDao;

    static {
        // The "*" segment matches exactly one path segment. So "travel/abc" gives
        // TRAVEL_ITEM_CODE, "travel" alone gives TRAVEL_CODE, and "travel/a/b" matches nothing.
        uriMatcher.addURI("com.miui.smarttravel.provider", "app_config", APP_CONFIG_CODE);
        uriMatcher.addURI("com.miui.smarttravel.provider", "travel", TRAVEL_CODE);
        uriMatcher.addURI("com.miui.smarttravel.provider", "travel/*", TRAVEL_ITEM_CODE);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the DAO comes from the database singleton
        // bound to this provider's context.
        travelDao = AppDatabase.getInstance(getContext()).getTravelDao();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        // getContext() is null only before the provider is attached, and queries in that window
        // get no cursor.
        if (context == null) {
            return null;
        }

        MatrixCursor matrixCursor = null;
        switch (uriMatcher.match(uri)) {
            case APP_CONFIG_CODE:
                // A one-column, one-row cursor whose user_agreed value is 1 when privacy consent
                // was given and 0 otherwise.
                matrixCursor = new MatrixCursor(new String[]{"user_agreed"});
                int privacyAgreed = NotificationHelper.isPrivacyAgreed() ? 1 : 0;
                Object[] row = new Object[]{privacyAgreed};
                matrixCursor.addRow(row);
                break;

            // The collection URI leaves matrixCursor null, so callers receive a null cursor.
            case TRAVEL_CODE:
                break;

            case TRAVEL_ITEM_CODE:
                // For "travel/abc" the segments are ["travel", "abc"], so index 1 is the item
                // segment; this branch still returns no cursor.
                List<String> segments = uri.getPathSegments();
                if (segments != null && segments.size() >= 1) {
                    String tripCode = segments.get(1);
                }
                break;

            default:
                // if do not match
                break;
        }

        if (matrixCursor != null) {
            // Registers the cursor so that a notifyChange on the same URI, as delete and update
            // issue, tells its observers to re-query.
            matrixCursor.setNotificationUri(context.getContentResolver(), uri);
        }

        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case APP_CONFIG_CODE:
                // MIME types follow the Android cursor convention: "item" for single-row URIs,
                // "dir" for the collection, and null for unmatched URIs.
                return "vnd.android.cursor.item/com.miui.smarttravel.provider.app_config";
            case TRAVEL_CODE:
                return "vnd.android.cursor.dir/com.miui.smarttravel.provider.travel";
            case TRAVEL_ITEM_CODE:
                return "vnd.android.cursor.item/com.miui.smarttravel.provider.travel";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (getContext() == null) {
            return null;
        }

        // Only item URIs insert. The DAO returns one row id per entity and the first is appended,
        // so id 42 turns ".../travel/abc" into ".../travel/abc/42".
        switch (uriMatcher.match(uri)) {
            case TRAVEL_ITEM_CODE:
                TravelEntity travel = new TravelEntity();
                long[] ids = travelDao.insertTravel(travel);
                return ContentUris.withAppendedId(uri, ids[0]);
            default:
                break;
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }

        // Stays 0 for config, collection and unmatched URIs, none of which delete anything.
        int delCount = 0;
        switch (uriMatcher.match(uri)) {
            case APP_CONFIG_CODE:
                break;
            case TRAVEL_CODE:
                break;
            case TRAVEL_ITEM_CODE:
                delCount = travelDao.deleteTravelByTripId("-1");
                // Observers of this URI are notified even when the DAO reports zero removed rows.
                context.getContentResolver().notifyChange(uri, null);
                break;
            default:
                // if do not match
                break;
        }

        return delCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }

        // Stays 0 unless an item URI is matched, in which case it is the count the DAO reports.
        int updateCount = 0;
        switch (uriMatcher.match(uri)) {
            case APP_CONFIG_CODE:
                break;
            case TRAVEL_CODE:
                break;
            case TRAVEL_ITEM_CODE:
                TravelEntity travel = new TravelEntity();
                updateCount = travelDao.updateTravel(travel);
                // Notifies after the update so a cursor registered on this URI by query
                // re-queries.
                context.getContentResolver().notifyChange(uri, null);
                break;
            default:
                // if do not match
                break;
        }

        return updateCount;
    }
}
