/*
 * Declares the Retrofit endpoints for the bookcase: shelf listing and deletion, browsing history,
 * keyword search, shelf and typed recommendations, and chapter error reports. Each call returns an
 * RxJava Single that emits one parsed response or an error, and the request is sent only when it
 * is subscribed. Paging uses p for the page and psize for the page size. getHistoryList and
 * getSearchList take these in a different argument order from getBookcase, so callers must match
 * by name.
 */
package com.melnelix.qingqingyidu.bookcase.api

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.bookcase.api.bean.BookcaseResponse
import com.melnelix.qingqingyidu.bookcase.api.bean.ChapterFeedbackRequest
import com.melnelix.qingqingyidu.bookcase.api.bean.DeleteBookRequest
import com.melnelix.qingqingyidu.bookcase.api.bean.HistoryResponse
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse
import com.melnelix.qingqingyidu.library.api.bean.BookcaseRecommendResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface BookcaseApi {

    /**
     * 获取书架列表
     */
    @GET("/api/v1/book/shelf")
    fun getBookcase(
        @Query("p") p: Int,
        @Query("psize") psize: Int,
    ): Single<BookcaseResponse>

    /**
     * 获取最近浏览历史
     */
    @GET("/api/v1/book/history")
    fun getHistoryList(
        @Query("psize") psize: Int,
        @Query("p") p: Int,
    ): Single<HistoryResponse>

    /**
     * 查询
     */
    @GET("/api/v1/book/list")
    fun getSearchList(@Query("k") k: String, @Query("psize") psize: Int, @Query("p") p: Int): Single<SearchResultResponse>

    /**
     * 删除书籍
     */
    @HTTP(method = "DELETE", path = "/api/v1/book/shelf", hasBody = true)
    fun deleteBook(@Body request: DeleteBookRequest): Single<BaseResponse>

    /**
     * 书架推荐
     */
    @GET("/api/v1/book/shelf/recom")
    fun getBookcaseRecommend(): Single<BookcaseRecommendResponse>


    /**
     * 推荐
     */
    @GET("/api/v1/book/recommend")
    fun getRecommend(@Query("type") type: String, @Query("psize") psize: String): Single<BookRecommendResponse>

    /**
     * 章节反馈
     */
    @POST("/api/v1/book/report")
    fun chapterFeedback(@Body request: ChapterFeedbackRequest): Single<BaseResponse>
}
