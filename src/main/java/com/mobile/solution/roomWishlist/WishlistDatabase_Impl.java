/*
 * Room database implementation over two tables, WishlistEntity and NewsRealm. It builds the SQLite
 * open helper, registers both tables for change tracking and can empty them. The open helper
 * routes open events through WishlistDatabaseCallback, and onOpen must run before observed queries
 * can be told about table changes.
 */
package com.mobile.solution.roomWishlist;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mobile.solution.data.WishlistDao;
import com.mobile.solution.data.WishlistDatabaseCallback;
import com.mobile.solution.news.realm.RealmController;

public final class WishlistDatabase_Impl extends WishlistDatabase {
    public volatile WishlistDao wishlistDao;

    public volatile RealmController realmController;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The same identity hash is given as both the current and the legacy hash, and Room checks
        // it against the one stored in the database to detect a schema that does not match.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new WishlistDatabaseCallback(this, 1),
                "69a51bb8638ab2b516ca6c6ed3d8ce05", "69a51bb8638ab2b516ca6c6ed3d8ce05");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only tables named here notify observers of changes, so these names must match the tables
        // this database actually writes.
        return new InvalidationTracker(this, "WishlistEntity", "NewsRealm");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Each table is cleared with its own statement on the writable database.
        db.execSQL("DELETE FROM `WishlistEntity`");
        db.execSQL("DELETE FROM `NewsRealm`");
    }

    /** Called by WishlistDatabaseCallback when the database opens, so the LiveData queries track changes. */
    public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored before the tracker is set up, because tracking runs its
        // statements against this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
