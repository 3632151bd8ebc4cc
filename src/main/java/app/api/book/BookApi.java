/*
 * Declares the book endpoints as a Retrofit interface; each method returns an RxJava Single that
 * emits one parsed response or an error, and the presenters obtain it through ApiClient and
 * subscribe to it. Paging uses p for the page number and psize for the page size.
 */
package app.api.book;

import com.novel.app.base.BaseResponse;

import com.melnelix.qingqingyidu.bookcase.api.bean.BookcaseResponse;
import com.melnelix.qingqingyidu.bookcase.api.bean.ChapterFeedbackRequest;
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse;
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse;
import com.melnelix.qingqingyidu.library.api.bean.BookcaseRecommendResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookApi {
   @GET("/api/v1/book/shelf")
   Single<BookcaseResponse> getBookshelf(@Query("p") int page, @Query("psize") int pageSize);

   @GET("/api/v1/book/shelf/recom")
   Single<BookcaseRecommendResponse> getBookshelfRecommend();

   /**
    * The count is sent as text in psize; TagPresenter passes "6" together with type "hot".
    */
   @GET("/api/v1/book/recommend")
   Single<BookRecommendResponse> getRecommendBooks(@Query("type") String type, @Query("psize") String count);

   @GET("/api/v1/book/list")
   Single<SearchResultResponse> searchBooks(@Query("k") String keyword, @Query("psize") int count, @Query("p") int page);

   @POST("/api/v1/book/report")
   Single<BaseResponse> reportFeedback(@Body ChapterFeedbackRequest request);
}
