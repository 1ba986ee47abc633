/*
 * Turns a bound Room query over WishlistEntity into a list of WishlistItem objects. The view model
 * wraps it in LiveData from the database's invalidation tracker, which calls it again whenever
 * WishlistEntity changes. Each call runs the same bound query afresh and builds a new list.
 * Columns are looked up by name, so the query must return all twelve wishlist columns.
 */
package com.mobile.solution.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WishlistQueryCallable implements Callable {

    public final WishlistDao_Impl dao;
    public final RoomSQLiteQuery query;

    public WishlistQueryCallable(WishlistDao_Impl dao, RoomSQLiteQuery query){
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {

        // Runs the bound query on the dao's database with no cancellation signal; false means the
        // cursor is used as returned rather than copied first.
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);

        try {

            // Indices are resolved once, before the loop. getColumnIndexOrThrow throws if the
            // result lacks a named column, for example when a query selects fewer columns than the
            // table has.
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
            final int _cursorIndexOfProductTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productTitle");
            final int _cursorIndexOfFreecoupens = CursorUtil.getColumnIndexOrThrow(_cursor, "freecoupens");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfTotalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRatings");
            final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
            final int _cursorIndexOfCuttedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cuttedPrice");
            final int _cursorIndexOfCod = CursorUtil.getColumnIndexOrThrow(_cursor, "COD");
            final int _cursorIndexOfInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "inStock");
            final int _cursorIndexOfIsItRepairProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "is_it_repair_product");

            // Sized to the row count. A query matching no rows returns an empty list, not null.
            final List<WishlistItem> _result = new ArrayList<WishlistItem>(_cursor.getCount());

            while(_cursor.moveToNext()) {

                final WishlistItem _item;

                final String _tmpProductId;
                // Text columns that are NULL in a row come back as null strings.
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpProductImage;
                _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
                final String _tmpProductTitle;
                _tmpProductTitle = _cursor.getString(_cursorIndexOfProductTitle);
                final int _tmpFreecoupens;
                // Counts are read as int, narrowing the long that the insertion adapter bound.
                _tmpFreecoupens = _cursor.getInt(_cursorIndexOfFreecoupens);
                final String _tmpRating;
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
                final int _tmpTotalRatings;
                _tmpTotalRatings = _cursor.getInt(_cursorIndexOfTotalRatings);
                final String _tmpProductPrice;
                _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
                final String _tmpCuttedPrice;
                _tmpCuttedPrice = _cursor.getString(_cursorIndexOfCuttedPrice);
                final boolean _tmpCod;
                final int _tmp;
                // A stored 1 becomes true and 0 becomes false; any other non-zero value, such as
                // 2, also reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfCod);
                _tmpCod = _tmp != 0;

                final boolean _tmpInStock;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInStock);
                _tmpInStock = _tmp_1 != 0;

                final boolean _tmpIsItRepairProduct;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsItRepairProduct);
                _tmpIsItRepairProduct = _tmp_2 != 0;

               // _tmpId is passed ahead of _tmpProductId; this order must match the WishlistItem
               // constructor's parameters, or the user id and product id would be swapped.
               _item = new WishlistItem(_tmpId, _tmpProductId,
                        _tmpProductImage,_tmpProductTitle,_tmpFreecoupens,_tmpRating,_tmpTotalRatings,
                        _tmpProductPrice,_tmpCuttedPrice,_tmpCod, _tmpInStock, _tmpIsItRepairProduct);

                _result.add(_item);
            }

            return _result;

        } finally {
            // Closed on every path, including when a column lookup throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the query object to Room's pool when the garbage collector finalizes this
        // callable.
        query.release();
    }
}
