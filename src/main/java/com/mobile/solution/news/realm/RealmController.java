/*
 * Contract for stored NewsRealm entries: read all of them or one by id as LiveData, delete by id,
 * and save one.
 */
package com.mobile.solution.news.realm;

import androidx.lifecycle.LiveData;

import com.mobile.solution.news.realm.table.NewsRealm;

import java.util.List;

public interface RealmController {

    LiveData<List<NewsRealm>> getAll();

    LiveData<NewsRealm> getNewsById(long newsId);

    void deleteByNewsId(long newsId);

    void saveNewsSingle(NewsRealm newsEntity);
}
