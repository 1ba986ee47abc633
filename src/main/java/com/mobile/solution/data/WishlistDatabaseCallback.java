/*
 * Tells Room's open helper how to create, drop and check the schema of the wishlist database,
 * which holds a WishlistEntity table and a NewsRealm table. createAllTables and dropAllTables
 * cover the same two app tables. onValidateSchema compares the live tables column by column
 * against the expected layout, so a column change must be mirrored in all three places. The insert
 * and query code that name those columns must change with it. onOpen forwards to the database
 * object so it can run its own open handling.
 */
package com.mobile.solution.data;

import com.mobile.solution.roomWishlist.WishlistDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public class WishlistDatabaseCallback extends RoomOpenHelper.Delegate {

    public final WishlistDatabase_Impl database;

    public WishlistDatabaseCallback(WishlistDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /*
    * Always called when Database is created on Device.
    * */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db){

        // productId is the sole primary key, so an insert with an existing productId replaces the
        // earlier row. The NOT NULL INTEGER columns hold the two counts and the three 1/0 flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WishlistEntity` (`productId` TEXT NOT NULL, `id` TEXT, `productImage` TEXT, `productTitle` TEXT, `freecoupens` INTEGER NOT NULL, `rating` TEXT, `totalRatings` INTEGER NOT NULL, `productPrice` TEXT, `cuttedPrice` TEXT, `COD` INTEGER NOT NULL, `inStock` INTEGER NOT NULL, `is_it_repair_product` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsRealm` (`nid` INTEGER NOT NULL, `news_title` TEXT, `category_name` TEXT, `news_date` TEXT, `news_image` TEXT, `news_description` TEXT, `video_url` TEXT, `video_id` TEXT, `content_type` TEXT, `comments_count` INTEGER NOT NULL, `added_date` INTEGER NOT NULL, PRIMARY KEY(`nid`))");
        // Room keeps a single row in room_master_table holding a hash of the schema and compares
        // it on later opens. The hash literal below must therefore change whenever these tables
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69a51bb8638ab2b516ca6c6ed3d8ce05')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped. room_master_table is left for createAllTables,
        // whose INSERT OR REPLACE overwrites its single row.
        _db.execSQL("DROP TABLE IF EXISTS `WishlistEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsRealm`");
    }

    /**
     * Nothing extra runs after the tables are created.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Forwards the newly opened connection to the database object's own onOpen handling.
        database.onOpen(_db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected WishlistEntity layout. Each Column gives the name, the SQL type,
        // whether the column is NOT NULL, and its position in the primary key: 1 for productId and
        // 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsWishlistEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsWishlistEntity.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, 1));
        _columnsWishlistEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("productImage", new TableInfo.Column("productImage", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("productTitle", new TableInfo.Column("productTitle", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("freecoupens", new TableInfo.Column("freecoupens", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("totalRatings", new TableInfo.Column("totalRatings", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("productPrice", new TableInfo.Column("productPrice", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("cuttedPrice", new TableInfo.Column("cuttedPrice", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("COD", new TableInfo.Column("COD", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("inStock", new TableInfo.Column("inStock", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("is_it_repair_product", new TableInfo.Column("is_it_repair_product", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWishlistEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWishlistEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWishlistEntity = new TableInfo("WishlistEntity", _columnsWishlistEntity, _foreignKeysWishlistEntity, _indicesWishlistEntity);
        // TableInfo.read loads the real columns, foreign keys and indices from the device
        // database. equals compares them with the expected set, and a mismatch ends validation
        // with a message showing both layouts.
        final TableInfo _existingWishlistEntity = TableInfo.read(_db, "WishlistEntity");
        if (! _infoWishlistEntity.equals(_existingWishlistEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "WishlistEntity(com.mobile.solution.roomWishlist.WishlistEntity).\n"
                    + " Expected:\n" + _infoWishlistEntity + "\n"
                    + " Found:\n" + _existingWishlistEntity);
        }
        // NewsRealm is checked the same way, and only after WishlistEntity has matched; nid is its
        // sole primary-key column.
        final HashMap<String, TableInfo.Column> _columnsNewsRealm = new HashMap<String, TableInfo.Column>(11);
        _columnsNewsRealm.put("nid", new TableInfo.Column("nid", "INTEGER", true, 1, null, 1));
        _columnsNewsRealm.put("news_title", new TableInfo.Column("news_title", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_date", new TableInfo.Column("news_date", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_image", new TableInfo.Column("news_image", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_description", new TableInfo.Column("news_description", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, 1));
        _columnsNewsRealm.put("added_date", new TableInfo.Column("added_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsRealm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsRealm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsRealm = new TableInfo("NewsRealm", _columnsNewsRealm, _foreignKeysNewsRealm, _indicesNewsRealm);
        final TableInfo _existingNewsRealm = TableInfo.read(_db, "NewsRealm");
        if (! _infoNewsRealm.equals(_existingNewsRealm)) {
            return new RoomOpenHelper.ValidationResult(false, "NewsRealm(com.mobile.solution.news.realm.table.NewsRealm).\n"
                    + " Expected:\n" + _infoNewsRealm + "\n"
                    + " Found:\n" + _existingNewsRealm);
        }
        // Reached only when both tables match, which lets Room keep using the existing file.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
