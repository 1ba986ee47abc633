/*
 * Implements RealmController on a Room database with one table, NewsRealm, of eleven columns. The
 * constructor prepares two reusable pieces, an insert-or-replace adapter and a delete statement,
 * which the write methods reuse. Both writes refuse to run on the main thread and wrap their
 * single statement in a transaction. The two reads don't query at once: they return LiveData from
 * the database's invalidation tracker, which runs the query when the LiveData is observed and
 * again whenever the NewsRealm table changes. Each read maps cursor columns to NewsRealm fields by
 * name, and its pooled query is released only when its Callable is finalized.
 */
package com.mobile.solution.news.realm;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.mobile.solution.news.realm.table.NewsRealm;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RealmController_Impl implements RealmController {
    /**
     * Database that every statement, transaction and tracked query here runs on; all methods share
     * it.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by saveNewsSingle for every insert.
     */
    public final EntityInsertionAdapter<NewsRealm> __insertionAdapterOfNewsRealm;

    /**
     * Compiled delete statement shared across calls; each deleteByNewsId acquires it, binds its
     * one argument and releases it afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByNewsId;

    public RealmController_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a new row that clashes with an existing unique key, such as a
        // primary key, replaces the old row instead of failing the insert.
        this.__insertionAdapterOfNewsRealm = new EntityInsertionAdapter<NewsRealm>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `NewsRealm` (`nid`,`news_title`,`category_name`,`news_date`,`news_image`,`news_description`,`video_url`,`video_id`,`content_type`,`comments_count`,`added_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsRealm value) {
                // Parameters follow the column list in createQuery, so index 1 is nid and 11 is
                // added_date. The three numeric fields are primitives and are always bound as
                // longs. Each string field is checked first, so a null title, for example, becomes
                // SQL NULL at index 2 through bindNull instead of being passed to bindString.
                stmt.bindLong(1, value.nid);
                if (value.news_title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.news_title);
                }
                if (value.category_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.category_name);
                }
                if (value.news_date == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.news_date);
                }
                if (value.news_image == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.news_image);
                }
                if (value.news_description == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.news_description);
                }
                if (value.video_url == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.video_url);
                }
                if (value.video_id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.video_id);
                }
                if (value.content_type == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.content_type);
                }
                stmt.bindLong(10, value.comments_count);
                stmt.bindLong(11, value.added_date);
            }
        };
        // The delete takes one parameter, the nid; an id that no row has deletes nothing and
        // raises no error.
        this.__preparedStmtOfDeleteByNewsId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM NewsRealm WHERE nid = ?";
                return _query;
            }
        };
    }

    @Override
    public void saveNewsSingle(final NewsRealm newsEntity) {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, so callers must run this on a background thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNewsRealm.insert(newsEntity);
            // Reached only if the insert did not throw; without this mark, endTransaction rolls
            // the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, committing or rolling back, so the transaction is
            // always closed.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByNewsId(final long newsId) {
        __db.assertNotMainThread();
        // The same compiled statement may come back on every call, so its argument is rebound each
        // time before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNewsId.acquire();
        _stmt.bindLong(1, newsId);
        __db.beginTransaction();
        try {
            // Deletes every row whose nid equals newsId; zero matches is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hand the shared statement back so it can be reused
            __preparedStmtOfDeleteByNewsId.release(_stmt);
        }
    }

    @Override
    public LiveData<List<NewsRealm>> getAll() {
        // No WHERE and no ORDER BY, so the list holds every stored row in whatever order SQLite
        // returns them.
        final String _sql = "SELECT * FROM NewsRealm";
        // Taken from a shared pool with zero arguments; it goes back to the pool only in the
        // Callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing is read yet: the LiveData runs call() when it becomes active and runs it again
        // each time a write such as saveNewsSingle or deleteByNewsId invalidates the NewsRealm
        // table. The false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NewsRealm"}, false, new Callable<List<NewsRealm>>() {
            @Override
            public List<NewsRealm> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
                    final int _cursorIndexOfNewsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfNewsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "news_date");
                    final int _cursorIndexOfNewsImage = CursorUtil.getColumnIndexOrThrow(_cursor, "news_image");
                    final int _cursorIndexOfNewsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "news_description");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                    final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
                    final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
                    // Sized to the cursor's row count; an empty table yields an empty list, not
                    // null.
                    final List<NewsRealm> _result = new ArrayList<NewsRealm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NewsRealm _item;
                        _item = new NewsRealm();
                        // Cursor.getString returns null for SQL NULL, so a string field stored
                        // through bindNull comes back as null.
                        _item.nid = _cursor.getLong(_cursorIndexOfNid);
                        _item.news_title = _cursor.getString(_cursorIndexOfNewsTitle);
                        _item.category_name = _cursor.getString(_cursorIndexOfCategoryName);
                        _item.news_date = _cursor.getString(_cursorIndexOfNewsDate);
                        _item.news_image = _cursor.getString(_cursorIndexOfNewsImage);
                        _item.news_description = _cursor.getString(_cursorIndexOfNewsDescription);
                        _item.video_url = _cursor.getString(_cursorIndexOfVideoUrl);
                        _item.video_id = _cursor.getString(_cursorIndexOfVideoId);
                        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
                        _item.comments_count = _cursor.getLong(_cursorIndexOfCommentsCount);
                        _item.added_date = _cursor.getLong(_cursorIndexOfAddedDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed even if mapping throws, so no rerun leaves a cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query once this Callable is garbage-collected; until then the
                // statement stays reserved for this LiveData.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<NewsRealm> getNewsById(final long newsId) {
        // SQLite treats == the same as =, so this matches rows whose nid equals newsId.
        final String _sql = "SELECT * FROM NewsRealm WHERE nid == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once here, before the LiveData exists; every rerun of call() reuses this same
        // argument.
        _statement.bindLong(_argIndex, newsId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"NewsRealm"}, false, new Callable<NewsRealm>() {
            @Override
            public NewsRealm call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfNid = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
                    final int _cursorIndexOfNewsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfNewsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "news_date");
                    final int _cursorIndexOfNewsImage = CursorUtil.getColumnIndexOrThrow(_cursor, "news_image");
                    final int _cursorIndexOfNewsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "news_description");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                    final int _cursorIndexOfCommentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_count");
                    final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
                    final NewsRealm _result;
                    // Only the first row is mapped. When no row matches, for example after
                    // deleteByNewsId has removed it, the LiveData delivers null, so observers must
                    // handle a null value.
                    if (_cursor.moveToFirst()) {
                        _result = new NewsRealm();
                        _result.nid = _cursor.getLong(_cursorIndexOfNid);
                        _result.news_title = _cursor.getString(_cursorIndexOfNewsTitle);
                        _result.category_name = _cursor.getString(_cursorIndexOfCategoryName);
                        _result.news_date = _cursor.getString(_cursorIndexOfNewsDate);
                        _result.news_image = _cursor.getString(_cursorIndexOfNewsImage);
                        _result.news_description = _cursor.getString(_cursorIndexOfNewsDescription);
                        _result.video_url = _cursor.getString(_cursorIndexOfVideoUrl);
                        _result.video_id = _cursor.getString(_cursorIndexOfVideoId);
                        _result.content_type = _cursor.getString(_cursorIndexOfContentType);
                        _result.comments_count = _cursor.getLong(_cursorIndexOfCommentsCount);
                        _result.added_date = _cursor.getLong(_cursorIndexOfAddedDate);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Same pooling rule as in getAll: the query goes back to the pool only when this
                // Callable is finalized.
                _statement.release();
            }
        });
    }
}
