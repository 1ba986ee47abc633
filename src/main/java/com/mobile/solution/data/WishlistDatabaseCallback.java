package com.mobile.solution.data;

import com.mobile.solution.roomWishlist.WishlistDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the schema on a new database and checks that an existing one matches what the entities
 * expect.
 */
public class WishlistDatabaseCallback extends f.w.i_2.a {

    public final WishlistDatabase_Impl database;

    public WishlistDatabaseCallback(WishlistDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /*
    * Always called when Database is created on Device.
    * */
    @Override
    public void a(f.y.a.b _db){

        ((f.y.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `WishlistEntity` (`productId` TEXT NOT NULL, `id` TEXT, `productImage` TEXT, `productTitle` TEXT, `freecoupens` INTEGER NOT NULL, `rating` TEXT, `totalRatings` INTEGER NOT NULL, `productPrice` TEXT, `cuttedPrice` TEXT, `COD` INTEGER NOT NULL, `inStock` INTEGER NOT NULL, `is_it_repair_product` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
        f.y.a.f.a frameworkDb = (f.y.a.f.a) _db;
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `NewsRealm` (`nid` INTEGER NOT NULL, `news_title` TEXT, `category_name` TEXT, `news_date` TEXT, `news_image` TEXT, `news_description` TEXT, `video_url` TEXT, `video_id` TEXT, `content_type` TEXT, `comments_count` INTEGER NOT NULL, `added_date` INTEGER NOT NULL, PRIMARY KEY(`nid`))");
        frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the schema's hash; if the schema changes, the hash,
        // the version and these statements must change together.
        frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69a51bb8638ab2b516ca6c6ed3d8ce05')");
    }

    /**
     * Compares every column's type, NOT NULL flag and primary-key position with the live table;
     * any difference fails with expected and found text.
     */
    @Override
    public f.w.i_2.b b(f.y.a.b _db) {
        final HashMap<String, f.w.p.c.a> _columnsWishlistEntity = new HashMap<String, f.w.p.c.a>(12);
        // productId is the sole primary key (position 1) and must not be null, as in the CREATE
        // statement above.
        _columnsWishlistEntity.put("productId", new f.w.p.c.a("productId", "TEXT", true, 1, null, 1));
        _columnsWishlistEntity.put("id", new f.w.p.c.a("id", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("productImage", new f.w.p.c.a("productImage", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("productTitle", new f.w.p.c.a("productTitle", "TEXT", false, 0, null, 1));
        // Boolean and count fields are non-null INTEGER columns; the text fields may be null.
        _columnsWishlistEntity.put("freecoupens", new f.w.p.c.a("freecoupens", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("rating", new f.w.p.c.a("rating", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("totalRatings", new f.w.p.c.a("totalRatings", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("productPrice", new f.w.p.c.a("productPrice", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("cuttedPrice", new f.w.p.c.a("cuttedPrice", "TEXT", false, 0, null, 1));
        _columnsWishlistEntity.put("COD", new f.w.p.c.a("COD", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("inStock", new f.w.p.c.a("inStock", "INTEGER", true, 0, null, 1));
        _columnsWishlistEntity.put("is_it_repair_product", new f.w.p.c.a("is_it_repair_product", "INTEGER", true, 0, null, 1));
        final HashSet<f.w.p.c.b> _foreignKeysWishlistEntity = new HashSet<f.w.p.c.b>(0);
        final HashSet<f.w.p.c.d_2> _indicesWishlistEntity = new HashSet<f.w.p.c.d_2>(0);
        final f.w.p.c _infoWishlistEntity = new f.w.p.c("WishlistEntity", _columnsWishlistEntity, _foreignKeysWishlistEntity, _indicesWishlistEntity);
        final f.w.p.c _existingWishlistEntity = f.w.p.c.a(_db, "WishlistEntity");
        // Fails on the first mismatching table, so NewsRealm is checked only after WishlistEntity
        // passes.
        if (! _infoWishlistEntity.equals(_existingWishlistEntity)) {
            return new f.w.i_2.b(false, "WishlistEntity(com.mobile.solution.roomWishlist.WishlistEntity).\n"
                    + " Expected:\n" + _infoWishlistEntity + "\n"
                    + " Found:\n" + _existingWishlistEntity);
        }
        final HashMap<String, f.w.p.c.a> _columnsNewsRealm = new HashMap<String, f.w.p.c.a>(11);
        // nid is the non-null primary key; these columns must match the NewsRealm CREATE statement
        // exactly.
        _columnsNewsRealm.put("nid", new f.w.p.c.a("nid", "INTEGER", true, 1, null, 1));
        _columnsNewsRealm.put("news_title", new f.w.p.c.a("news_title", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("category_name", new f.w.p.c.a("category_name", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_date", new f.w.p.c.a("news_date", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_image", new f.w.p.c.a("news_image", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("news_description", new f.w.p.c.a("news_description", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("video_url", new f.w.p.c.a("video_url", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("video_id", new f.w.p.c.a("video_id", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("content_type", new f.w.p.c.a("content_type", "TEXT", false, 0, null, 1));
        _columnsNewsRealm.put("comments_count", new f.w.p.c.a("comments_count", "INTEGER", true, 0, null, 1));
        _columnsNewsRealm.put("added_date", new f.w.p.c.a("added_date", "INTEGER", true, 0, null, 1));
        final HashSet<f.w.p.c.b> _foreignKeysNewsRealm = new HashSet<f.w.p.c.b>(0);
        final HashSet<f.w.p.c.d_2> _indicesNewsRealm = new HashSet<f.w.p.c.d_2>(0);
        final f.w.p.c _infoNewsRealm = new f.w.p.c("NewsRealm", _columnsNewsRealm, _foreignKeysNewsRealm, _indicesNewsRealm);
        final f.w.p.c _existingNewsRealm = f.w.p.c.a(_db, "NewsRealm");
        if (! _infoNewsRealm.equals(_existingNewsRealm)) {
            return new f.w.i_2.b(false, "NewsRealm(com.mobile.solution.news.realm.table.NewsRealm).\n"
                    + " Expected:\n" + _infoNewsRealm + "\n"
                    + " Found:\n" + _existingNewsRealm);
        }
        // Both tables matched, so the database is accepted.
        return new f.w.i_2.b(true, null);
    }
}
