/*
 * Declares the Retrofit endpoints for the library section: channel and column listings, book
 * categories, per-category book lists, book details, recommendations, adding a book to the shelf
 * and posting a reading record. Each method returns an RxJava Single, so a call emits exactly one
 * parsed response or one error. With Retrofit's RxJava adapter, the HTTP request is sent only when
 * the Single is subscribed.
 */
package com.melnelix.qingqingyidu.library.api

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse
import com.melnelix.qingqingyidu.library.api.bean.BookListResponse
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse
import com.melnelix.qingqingyidu.library.api.bean.CategoryResponse
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse
import com.melnelix.qingqingyidu.library.api.bean.JoinBookRequest
import com.melnelix.qingqingyidu.library.api.bean.JoinBookResponse
import com.melnelix.qingqingyidu.library.api.bean.OneChannelResponse
import com.melnelix.qingqingyidu.library.api.bean.ReadRecordRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LibraryApi {

    /**
     * 获取有频道栏目的上层栏目列表
     */
    @GET("/api/v1/chan/list")
    fun getOneChannel(): Single<OneChannelResponse>

    /**
     * 获取书籍图书频道列表
     */
    @GET("/api/v1/chan/book")
    fun getChannelList(@Query("pid") pid: String): Single<ChannelListResponse>

    /**
     * 获取书籍图书栏目列表
     */
    @GET("/api/v1/chan/book")
    fun getColumnList(@Query("chan_id") chan_id: String, @Query("p") p: String, @Query("psize") psize: String): Single<ChannelListResponse>

    /**
     * G读分类列表
     */
    @GET("/api/v1/book/cat")
    fun getCategory(): Single<CategoryResponse>

    /**
     * 获取分类下书籍列表
     */
    @GET("/api/v1/book/list")
    fun getBookList(@Query("k") k: String, @Query("p") p: String, @Query("category_id") category_id: String): Single<BookListResponse>

    /**
     * 获取书籍详情
     */
    @GET("/api/v1/book/detail")
    fun getBookDetail(@Query("book_id") book_id: String): Single<BookDetailsResponse>

    /**
     * 获取推荐书籍列表
     */
    @GET("/api/v1/book/recommend")
    fun getRecommend(@Query("category_id") category_id: String): Single<BookRecommendResponse>

    /**
     * 加入书架
     */
    @POST("/api/v1/book/shelf")
    fun joinBook(@Body request: JoinBookRequest): Single<JoinBookResponse>

    /**
     * 阅读记录
     */
    @POST("/api/v1/book/history")
    fun readRecord(@Body request: ReadRecordRequest): Single<BaseResponse>
}
