package library.api;

import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse;
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;
import com.melnelix.qingqingyidu.library.api.bean.OneChannelResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Two methods share the path /api/v1/chan/book. fetchChannelBooks pages by chan_id, and
 * fetchChannelBooksByPid sends only pid with no page or size. All query values are strings,
 * including page numbers.
 */
public interface LibraryApi {
    /**
     * 一级频道列表
     */
    @GET("/api/v1/chan/list")
    Single<OneChannelResponse> fetchChannelGroups();

    /**
     * 频道内容
     *
     * @param chanId 频道id
     * @param page   当前页数
     * @param psize  每页的数量
     * @return 频道书籍信息
     */
    @GET("/api/v1/chan/book")
    Single<ChannelListResponse> fetchChannelBooks(@Query("chan_id") String chanId, @Query("p") String page, @Query("psize") String psize);

    /**
     * 书籍详情
     *
     * @param bookId 书籍id
     * @return 书籍详细信息
     */
    @GET("/api/v1/book/detail")
    Single<BookDetailsResponse> fetchBookDetail(@Query("book_id") String bookId);

    /**
     * 注意，这里的pid是一级频道的id
     * 书籍频道首页，包括轮播图和下面的频道列表
     *
     * @param pid 频道id
     */
    @GET("/api/v1/chan/book")
    Single<ChannelListResponse> fetchChannelBooksByPid(@Query("pid") String pid);

    /**
     * 该书相关的推荐
     *
     * @param category_id 种类id
     * @return 推荐内容
     */
    @GET("/api/v1/book/recommend")
    Single<BookRecommendResponse> fetchRecommendBooks(@Query("category_id") String category_id);
}
