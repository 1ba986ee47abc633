package com.mobile.solution.data;

import f.w.m_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the insert and delete statements for WishlistEntity; both are tied to the database passed
 * in.
 */
public final class WishlistDao_Impl implements WishlistDao {
  public final f.w.h_2 database;

  public final f.w.b<WishlistItem> insertionAdapter;

  public final m_2 deleteAdapter;

  public WishlistDao_Impl(f.w.h_2 database) {
    this.database = database;
    new AtomicBoolean(false);
    this.insertionAdapter = new f.w.b<WishlistItem>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `WishlistEntity` (`productId`,`id`,`productImage`,`productTitle`,`freecoupens`,`rating`,`totalRatings`,`productPrice`,`cuttedPrice`,`COD`,`inStock`,`is_it_repair_product`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes follow the column order in the INSERT; moving a column means renumbering
      // every bind after it.
      @Override
      public void d(f.y.a.f.f_2 stmt, WishlistItem value) {
        // productId is NOT NULL, so binding null here makes the insert fail.
        if (value.productId == null) {
          stmt.b.bindNull(1);
        } else {
          stmt.b.bindString(1, value.productId);
        }
        if (value.id == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.id);
        }
        if (value.productImage == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.productImage);
        }
        if (value.productTitle == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.productTitle);
        }
        long _tmp;
        _tmp = value.freecoupens;
        stmt.b.bindLong(5, _tmp);
        if (value.rating == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.rating);
        }
        long _tmp_1;
        _tmp_1 = value.totalRatings;
        stmt.b.bindLong(7, _tmp_1);
        if (value.productPrice == null) {
          stmt.b.bindNull(8);
        } else {
          stmt.b.bindString(8, value.productPrice);
        }
        if (value.cuttedPrice == null) {
          stmt.b.bindNull(9);
        } else {
          stmt.b.bindString(9, value.cuttedPrice);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0, and are read back as non-zero means true.
        _tmp_2 = value.cod ? 1 : 0;
        stmt.b.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.inStock ? 1 : 0;
        stmt.b.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isItRepairProduct ? 1 : 0;
        stmt.b.bindLong(12, _tmp_4);
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.deleteAdapter = new m_2(database) {
      @Override
      public String b() {
        // Matches at most one row, because productId is the primary key.
        return "DELETE FROM WishlistEntity WHERE productId = ?";
      }
    };
  }
}
