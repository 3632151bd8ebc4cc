/*
 * Loads a book's chapter catalog for a reading view, downloads chapter bodies into files and
 * reports the reading position. loadCategory asks the XsyReader SDK for the user's purchase
 * record, then getBookDetail fetches the book detail from the library API, turns each chapter into
 * a BookChapterBean marked with its purchased chapter sets, and hands the list to the view.
 * loadChapter asks the SDK for every chapter's content, collects the answers, and once all have
 * arrived writes each body to a BookManager file, telling the view after each one. mChapterSub
 * holds the running download so a new loadChapter or detachView can cancel it.
 */
package com.melnelix.qingqingyidu.bookcase.page.presenter;

import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.Book;
import com.mivabex.xsyread.tools.BuyBookInfo;
import com.mivabex.xsyread.tools.BuyBookInfoResp;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.bookcase.page.TxtChapter;
import com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean;
import com.melnelix.qingqingyidu.bookcase.page.bean.ChapterInfoBean;
import com.melnelix.qingqingyidu.bookcase.page.presenter.contract.ReadContract;
import com.melnelix.qingqingyidu.bookcase.page.presenter.contract.RxPresenter;
import com.melnelix.qingqingyidu.bookcase.page.util.BookManager;
import com.melnelix.qingqingyidu.bookcase.page.util.IOUtils;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;
import com.melnelix.qingqingyidu.library.api.bean.ReadRecordRequest;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {
    private final static String TAG = "ReadPresenter";
    /**
     * Subscription of the latest concatenated download, set in onSubscribe; null until the first
     * batch subscribes, and cancelled at the start of the next loadChapter and in detachView.
     */
    private Subscription mChapterSub;


    @Override
    public void loadCategory(String book_id) {

        // book_id goes through Integer.parseInt, so a non-numeric id throws before any request is
        // made.
        XsyReader.INSTANCE.getUserBuyInfo(Integer.parseInt(book_id), new Function1<BuyBookInfoResp, Unit>() {
            @Override
            public Unit invoke(BuyBookInfoResp buyBookInfoResp) {
                // Every branch ends in getBookDetail; only code 10000 with a result passes the
                // purchase's asset type and chapter sets, every other case passes 0 and null.
                if (buyBookInfoResp.getCode() == 10000) {
                    Book result = buyBookInfoResp.getResult();
                    // With code 10000 but a null result, the chapter list loads as for any other
                    // code.
                    if (result != null) {
                        BuyBookInfo user_book_chapter_list = result.getUser_book_chapter_list();
                        int asset_type = user_book_chapter_list.getAsset_type();
                        String chapter_sets = user_book_chapter_list.getChapter_sets();
                        // These two values decide the chapterSets given to every chapter built in
                        // getBookDetail.
                        getBookDetail(book_id,asset_type,chapter_sets);
                    } else {
                        getBookDetail(book_id,0,null);
                    }
                }else {
                    getBookDetail(book_id,0,null);
                }
                return Unit.INSTANCE;
            }
        });




    }

    /**
     * The request runs on the io scheduler and its answer is handled on the Android main thread;
     * the response is cast to BookDetailsResponse before use.
     */
    private void getBookDetail(String book_id, int asset_type,String chapter_sets){
        RetrofitApi.INSTANCE.getLIBRARY_API().getBookDetail(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        BookDetailsResponse.BookDetailDTO data = ((BookDetailsResponse) response).getData();
                        // With no data the view gets neither showCategory nor errorChapter.
                        if (data != null) {
                            List<BookDetailsResponse.BookDetailDTO.ChapterDTO> chapter = data.getChapter();
                            List<BookChapterBean> bookChapters = new ArrayList<>();
                            for (BookDetailsResponse.BookDetailDTO.ChapterDTO item : chapter) {
                                BookChapterBean chapterBean = new BookChapterBean();
                                // chapterSets is set only when chapter_sets is non-null: type 0
                                // gives "", type 1 the string as received, type 2 "ALL"; for
                                // example type 2 with "3,4" gives "ALL". Any other type, or the
                                // fallback call with 0 and null, leaves it unset.
                                switch (asset_type) {
                                    case 0:
                                        if (chapter_sets != null){
                                            chapterBean.setChapterSets("");
                                        }
                                        break;
                                    case 1:
                                        if (chapter_sets != null) {
                                            chapterBean.setChapterSets(chapter_sets);
                                        }
                                        break;
                                    case 2:
                                        if (chapter_sets != null){
                                            chapterBean.setChapterSets("ALL");
                                        }
                                        break;
                                }
                                chapterBean.setBookId(item.getBook_id());
                                chapterBean.setTitle(item.getChapter_name());
                                chapterBean.setChapterId(item.getChapterid());
                                chapterBean.setBookFromId(data.getBook_from_id());
                                // Only the string "1" counts as free; any other value makes the
                                // chapter paid.
                                chapterBean.setFree(item.is_free().equals("1") ? true : false);//是否收费(0收费1免费)
                                // pay_type comes from the book, not the chapter, so every chapter
                                // of one book gets the same value.
                                chapterBean.setPay_type(Integer.parseInt(data.getPay_type()));
                                bookChapters.add(chapterBean);
                            }
                            mView.showCategory(bookChapters);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The view may already be detached when the error arrives, so it is
                        // checked first.
                        if (mView != null) {
                            mView.errorChapter();
                        }
                    }
                });
    }

    @Override
    public void loadChapter(String bookId, final List<TxtChapter> bookChapters) {
        // start and end span the whole list, so one call downloads every chapter it is given; an
        // empty list starts no requests and writes nothing.
        final int start = 0;
        final int end = bookChapters.size();

        // 取消上一次的加载
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }

        // Both collections are filled from the SDK callbacks in the order the answers come back;
        // the list reaching end is the signal that every chapter has answered.
        final List<Single<ChapterInfoBean>> infoBeans = new ArrayList<>(bookChapters.size());
        final Queue<String> titles = new ArrayDeque<>(bookChapters.size());
        for (int i = start; i < end; i++) {
            TxtChapter bookChapter = bookChapters.get(i);
            XsyReader.INSTANCE.getBookContent(bookChapter.getBookId(), bookChapter.getChapterId(), bookChapter.getBook_from_id(), new Function1<com.mivabex.xsyread.tools.BookChapterBean, Unit>() {
                @Override
                public Unit invoke(com.mivabex.xsyread.tools.BookChapterBean chapter) {
                    // The SDK answers null on a failed request; Single.just(null) would throw.
                    if (chapter == null) {
                        if (mView != null) {
                            mView.errorChapter();
                        }
                        return Unit.INSTANCE;
                    }
                    // Single.just only wraps content the SDK already returned; the map copies the
                    // content into the body and the chapter name into the title.
                    Single<ChapterInfoBean> beanSingle = Single.just(chapter)
                            .map(new Function<com.mivabex.xsyread.tools.BookChapterBean, ChapterInfoBean>() {
                                @Override
                                public ChapterInfoBean apply(com.mivabex.xsyread.tools.BookChapterBean source) throws Exception {
                                    ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                                    chapterInfoBean.setBody(source.getContent());
                                    chapterInfoBean.setTitle(source.getName());
                                    return chapterInfoBean;
                                }
                            });
                    infoBeans.add(beanSingle);
                    // The title is queued right after its Single is added, so the queue order
                    // matches the list order.
                    titles.add(bookChapter.getTitle());

                    // 判断是否达到最大限度
                    if (infoBeans.size() == end) {
                        // concat subscribes to the Singles one after another in list order and
                        // emits their values in that order.
                        Single.concat(infoBeans)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ChapterInfoBean>() {
                                    // Initialised when the subscriber is created, so it holds the
                                    // first queued title; each onNext moves it on, pairing the nth
                                    // value with the nth title.
                                    String title = titles.poll();

                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        // Asks for all values at once, and stores the subscription
                                        // so a later loadChapter or detachView can cancel this
                                        // download.
                                        s.request(Long.MAX_VALUE);
                                        mChapterSub = s;
                                    }

                                    @Override
                                    public void onNext(ChapterInfoBean value) {
                                        // 存储数据
                                        File file = BookManager.getBookFile(bookId, title);
                                        BufferedWriter bw = null;
                                        try {
                                            // FileWriter replaces any existing file for this book
                                            // and title.
                                            bw = new BufferedWriter(new FileWriter(file));
                                            bw.write(value.getBody());
                                            bw.flush();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // Nothing was saved, so no part-written file may pass for a cached chapter.
                                            file.delete();
                                            mView.errorChapter();
                                            // The title still moves on after a failed write, so
                                            // later chapters keep their own titles.
                                            title = titles.poll();
                                            return;
                                        } finally {
                                            // Runs on both paths, including after the return in
                                            // the catch; bw is still null if opening the file
                                            // failed.
                                            IOUtils.close(bw);
                                        }
                                        // Called once for each chapter that was written.
                                        mView.finishChapter();
                                        title = titles.poll();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // 网络错误的处理
                                        if (bookChapters.get(start).getTitle()
                                                .equals(title)) {
                                            mView.errorChapter();
                                        }
                                        t.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                    return Unit.INSTANCE;
                }
            });

        }

    }

    /**
     * The read position is sent and then dropped: a success is ignored and an error is only
     * printed.
     */
    @Override
    public void readRecord(String book_id, String chapter_id) {
        ReadRecordRequest request = new ReadRecordRequest();
        request.setBook_id(book_id);
        request.setChapter_id(chapter_id);
        RetrofitApi.INSTANCE.getLIBRARY_API().readRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancelling after detaching stops the running download, so no more files are written and
        // no more calls reach the view.
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
