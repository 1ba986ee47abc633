/*
 * Holds the two prepared SQL operations that the wishlist runnables use directly: an upsert of a
 * whole item and a delete by product id. Both are built over the RoomDatabase passed in. Callers
 * reach them through the public fields after casting the dao, and they wrap each use in their own
 * transaction.
 */
package com.mobile.solution.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WishlistDao_Impl implements WishlistDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<WishlistItem> insertionAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public WishlistDao_Impl(RoomDatabase database) {
    this.database = database;
    new AtomicBoolean(false);
    this.insertionAdapter = new EntityInsertionAdapter<WishlistItem>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an item whose productId, the table's primary key, already exists
        // overwrite that row instead of failing. The twelve placeholders are filled in this column
        // order by bind.
        return "INSERT OR REPLACE INTO `WishlistEntity` (`productId`,`id`,`productImage`,`productTitle`,`freecoupens`,`rating`,`totalRatings`,`productPrice`,`cuttedPrice`,`COD`,`inStock`,`is_it_repair_product`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WishlistItem value) {
        // Nullable text fields bind SQL NULL when absent. The schema declares productId NOT NULL
        // with no default, so SQLite rejects a row whose productId is null.
        if (value.productId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.productId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.productImage == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productImage);
        }
        if (value.productTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productTitle);
        }
        long _tmp;
        _tmp = value.freecoupens;
        stmt.bindLong(5, _tmp);
        if (value.rating == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rating);
        }
        long _tmp_1;
        _tmp_1 = value.totalRatings;
        stmt.bindLong(7, _tmp_1);
        if (value.productPrice == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.productPrice);
        }
        if (value.cuttedPrice == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cuttedPrice);
        }
        final int _tmp_2;
        // Booleans are stored as INTEGER 1 or 0; WishlistQueryCallable reads any non-zero value
        // back as true.
        _tmp_2 = value.cod ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.inStock ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isItRepairProduct ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // A SharedSQLiteStatement compiles its query once and hands the statement out through acquire.
    // The caller must release it after use so that it can be handed out again.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM WishlistEntity WHERE productId = ?";
      }
    };
  }
}
