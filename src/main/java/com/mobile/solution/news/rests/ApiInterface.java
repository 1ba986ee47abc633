package com.mobile.solution.news.rests;

import com.mobile.solution.news.callbacks.CallbackCategories;
import com.mobile.solution.news.callbacks.CallbackCategoryDetails;
import com.mobile.solution.news.callbacks.CallbackComments;
import com.mobile.solution.news.callbacks.CallbackNewsDetail;
import com.mobile.solution.news.callbacks.CallbackRecent;
import com.mobile.solution.news.callbacks.ProductSearchCallBack;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news server's calls (see RestAdapter for its address).
 */
public interface ApiInterface {

    /**
     * The only call that sends api_key. Paging is by page number and page size.
     */
    @GET("api/get_recent_posts")
    Call<CallbackRecent> getRecentPost(@Query("api_key") String apiKey, @Query("page") int page, @Query("count") int count);

    @GET("api/get_video_posts")
    Call<CallbackRecent> getVideoPost(@Query("page") int page, @Query("count") int count);

    @GET("api/get_category_index")
    Call<CallbackCategories> getAllCategories();

    /**
     * id selects the category, and the page and count page through its posts.
     */
    @GET("api/get_category_posts")
    Call<CallbackCategoryDetails> getCategoryDetailsByPage(@Query("id") long id, @Query("page") int page, @Query("count") int count);

    /**
     * The id is a boxed Long; Retrofit leaves a null query value out of the URL.
     */
    @GET("api/get_news_detail")
    Call<CallbackPostDetail> getNewsDetail(@Query("id") Long id);

    @GET("api/get_post_detail")
    Call<CallbackNewsDetail> getPostDetail(@Query("id") long id);

    /**
     * Comments are looked up by the post's nid.
     */
    @GET("api/get_comments")
    Call<CallbackComments> getComments(@Query("nid") long nid);

    /**
     * There is no page parameter, so each search is a single request of up to count posts.
     */
    @GET("api/get_search_results")
    Call<CallbackRecent> getSearchPosts(@Query("search") String search, @Query("count") int count);

    /**
     * Retrofit URL-encodes the search text as a query value.
     */
    @GET("api/get_search_products")
    Call<ProductSearchCallBack> getSearchProducts(@Query("search") String search);
}
