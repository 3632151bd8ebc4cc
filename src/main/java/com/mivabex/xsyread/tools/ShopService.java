/*
 * Retrofit declaration of the shop, payment, account and chapter-reading endpoints.
 */
package com.mivabex.xsyread.tools;

import java.util.Map;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a form-encoded POST that returns an RxJava 1 Observable of a typed response, so no
 * request is sent until it is subscribed. Most calls take a FieldMap, so the caller builds the
 * whole parameter map. The user space, order status, chapter content and novel detail calls
 * instead pass named fields, with the novel id sent as an int.
 */
public interface ShopService {
    //商品列表
    @FormUrlEncoded
    @POST("/recharge/product_list")
    Observable<ProductResp> getProductList(@FieldMap Map<String, String> params);

    //充值类型列表
    @FormUrlEncoded
    @POST("/recharge/type_list")
    Observable<PayTypeResp> getPayTypeList(@FieldMap Map<String, String> params);

    //充值记录
    @FormUrlEncoded
    @POST("/pay/order_list ")
    Observable<PayOrderResp> getPayOrderList(@FieldMap Map<String, String> params);

    //消费记录
    @FormUrlEncoded
    @POST("/consume/order_list ")
    Observable<ConsumeOrderResp> getConsumeOrderList(@FieldMap Map<String, String> params);

    //系统初始化
    @FormUrlEncoded
    @POST("/public/sys_init")
    Observable<SysInitResp> sysInit(@FieldMap Map<String, String> params);

    //用户空间
    @FormUrlEncoded
    @POST("/user/user_space")
    Observable<UserInfoBean> getUserSpace(@Field("id") String id);

    //创建订单
    @FormUrlEncoded
    @POST("/pay/buy")
    Observable<BuyResp> createOrder(@FieldMap Map<String, String> params);

    //订单状态
    @FormUrlEncoded
    @POST("/pay/order_status")
    Observable<OrderStatusResp> getOrderStatus(@Field("order_id") String orderId);



    //章节阅读
    @FormUrlEncoded
    @POST("/chapterefs/content")
    Observable<ContentLocalResp> fetchChapterContent(@Field("book_from_id") String bookFromId,
                                              @Field("book_id") String bookId,
                                              @Field("chapter_id") String chapterId);

    //书籍详情
    @FormUrlEncoded
    @POST("/novel/detail")
    Observable<BuyBookInfoResp> getNovelDetail(@Field("nid") int novelId);

    //章节购买
    @FormUrlEncoded
    @POST("/book/buy")
    Observable<ChapterBuyResp> buyChapter(@FieldMap Map<String, String> params);



}
