/*
 * Runs a book search screen: it shows a stored hint term, hot-search labels and up to eight
 * history labels, fetches live suggestions as the user types, and switches to a full result list
 * on submit or on a history tap. Each fetch goes through SearchModel, and its answer comes back in
 * success by response name. The latest answer is kept in mSearchList and isHaveBook, which
 * searchResult() later reads. isHistory marks a fetch whose answer must go straight to the result
 * list instead of the suggestion list. History is kept in shared preferences as one comma-joined
 * string, with the newest entry last.
 */
package com.melnelix.qingqingyidu.bookcase.mvvm.view_model

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter
import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.base.BaseViewModel
import com.melnelix.qingqingyidu.bookcase.adapter.SearchAdapter
import com.melnelix.qingqingyidu.bookcase.adapter.SearchResultAdapter
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse
import com.melnelix.qingqingyidu.bookcase.mvvm.model.SearchModel
import com.melnelix.qingqingyidu.databinding.BookcaseActivitySearchBinding
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity
import com.melnelix.qingqingyidu.utils.hideKeyboard
import com.melnelix.qingqingyidu.utils.setVisible
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool

class SearchViewModel : BaseViewModel<BookcaseActivitySearchBinding>() {

    /**
     * Set on each getSearchList answer: true when its book part is non-empty, false when only
     * recommendations came back.
     */
    private var isHaveBook = false
    /**
     * Set only by the private searchResult(key). success then shows the next answer as results and
     * resets it to false.
     */
    private var isHistory = false

    private lateinit var mSearchAdapter: SearchAdapter
    private lateinit var mSearchResultAdapter: SearchResultAdapter
    private val mModel = SearchModel(this)

    /**
     * Book entries followed by recommend entries from the latest answer. It is replaced on every
     * answer, so it always reflects the last text searched.
     */
    private var mSearchList: MutableList<SearchResultResponse.SearchResultDTO.BookDTO> = ArrayList()


    //搜索历史，每添加一项就+“，”分隔
    private var mHistoryStr = ""
    /**
     * Stored search content shown as the field hint. It is also used as the search term when the
     * user submits before any answer has arrived.
     */
    private var mBookName = ""
    fun initView() {
        mBookName =
            SharedPreferencesTool.getSharedPreferencesString("SEARCH_CONTENT") ?: ""
        mDataBinding.etSearch.hint = mBookName
        mModel.getRecommend()

        //加载历史搜索信息
        val searchHistoryStr =
            SharedPreferencesTool.getSharedPreferencesString("USER_SEARCH_HISTORY")
        if (!searchHistoryStr.isNullOrEmpty()) {
            // Reversed so labels are added newest first; for stored "a,b,c" the labels read c, b,
            // a.
            val searchHistoryArray = searchHistoryStr.split(",").reversed()
            var i = 0
            run flowable@{
                searchHistoryArray.forEach {
                    // Stops after eight labels, which are the eight newest. Older entries are also
                    // left out of mHistoryStr, so they drop out of storage on the next save.
                    if (i == 8) {
                        return@flowable
                    }
                    // mHistoryStr is rebuilt in stored order (newest last), with a trailing comma
                    // after every entry.
                    mHistoryStr = "$it,$mHistoryStr"
                    val textView = mModel.buildHistoryLabel(it, mContext)
                    textView.setOnClickListener {
                        searchResult(textView.text.toString())
                    }
                    mDataBinding.flowSearchHistory.addView(textView)
                    i++
                }
            }
        }


        //初始化搜索列表适配器

        mSearchAdapter = SearchAdapter(mContext)
        mDataBinding.rvSearch.adapter = mSearchAdapter
        mDataBinding.rvSearch.layoutManager = LinearLayoutManager(mContext)
        mSearchAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<SearchResultResponse.SearchResultDTO.BookDTO> {
            override fun onItemClick(
                item: SearchResultResponse.SearchResultDTO.BookDTO,
                position: Int
            ) {
                val intent = Intent(mContext, BookDetailsActivity::class.java)
                intent.putExtra("BOOK_ID", item.book_id)
                mContext.startActivity(intent)
            }

        })


        //初始化搜索结果适配器
        mSearchResultAdapter = SearchResultAdapter(mContext)
        mDataBinding.rvSearchResult.adapter = mSearchResultAdapter
        mDataBinding.rvSearchResult.layoutManager = LinearLayoutManager(mContext)
        mSearchResultAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<SearchResultResponse.SearchResultDTO.BookDTO> {
            override fun onItemClick(
                item: SearchResultResponse.SearchResultDTO.BookDTO,
                position: Int
            ) {
                val intent = Intent(mContext, BookDetailsActivity::class.java)
                intent.putExtra("BOOK_ID", item.book_id)
                mContext.startActivity(intent)
            }

        })

    }

    /**
     * count is the length of the new text. Empty text turns the button into cancel; any other text
     * turns it into search and fetches page 1 of suggestions.
     */
    fun searchChanged(content: String, count: Int) {
        if (count == 0) {
            mDataBinding.tvCancel.text = "取消"
            mDataBinding.ivClose.visibility = View.INVISIBLE
        } else {
            mDataBinding.tvCancel.text = "搜索"
            mDataBinding.ivClose.visibility = View.VISIBLE
            mModel.getSearchList(content, 1)
        }
    }

    /**
     * Empties the field and the suggestion list and hides the result panel.
     */
    fun clearText() {
        hideKeyboard(mContext)
        mDataBinding.etSearch.setText("")
        mSearchAdapter.dataList.clear()
        mSearchAdapter.notifyDataSetChanged()
        mDataBinding.clMatching.setVisible(false)

    }

    /**
     * Decides by the button label that searchChanged set: finish the screen when it reads cancel,
     * otherwise show results.
     */
    fun cancelOrSearch() {
        if (mDataBinding.tvCancel.text == "取消") (mContext as Activity).finish() else searchResult()
    }

    /**
     * 点击历史记录的搜索
     */
    private fun searchResult(key: String) {
        isHistory = true
        mDataBinding.etSearch.setText(key)
        hideKeyboard(mContext)
        mModel.getSearchList(key, 1)

    }

    fun searchResult() {
        hideKeyboard(mContext)
        // With no answer yet, it searches the hint term instead, and the results then come in
        // through success.
        if (mSearchList.isEmpty()) {
            mDataBinding.etSearch.setText(mBookName)
            searchResult(mBookName)
        } else {
            mSearchAdapter.dataList.clear()
            mSearchAdapter.notifyDataSetChanged()
            // Both branches show the panel and the same list; tvMatching is visible only when the
            // answer had no book entries.
            if (isHaveBook) {
                mDataBinding.clMatching.setVisible(true)
                mDataBinding.tvMatching.setVisible(false)
                mSearchResultAdapter.setData(mSearchList)
            } else {
                mDataBinding.clMatching.setVisible(true)
                mDataBinding.tvMatching.setVisible(true)
                mSearchResultAdapter.setData(mSearchList)
            }
            val searchContent = mDataBinding.etSearch.text.toString()
            // Only a term equal to a stored entry is not added again.
            if (!mHistoryStr.split(",").contains(searchContent)) {
                // Appends with a trailing comma; "a,b," becomes "a,b,c,", and the trailing comma
                // is cut before saving, giving "a,b,c".
                mHistoryStr += "${mDataBinding.etSearch.text},"
                val textView = mModel.buildHistoryLabel(searchContent, mContext)
                textView.setOnClickListener {
                    searchResult(textView.text.toString())
                }
                // Index 0 puts the new label first, matching the newest-first order that initView
                // uses.
                mDataBinding.flowSearchHistory.addView(textView, 0)
                SharedPreferencesTool.putSharedPreferences(
                    "USER_SEARCH_HISTORY",
                    mHistoryStr.subSequence(0, mHistoryStr.length - 1)
                )
            }
        }
    }

    override fun success(json: BaseResponse) {
        // The base class handles the response first; this method then routes it by responseName.
        super.success(json)
        when (json.responseName) {
            "getRecommend" -> {
                (json as BookRecommendResponse).data?.let {
                    if (it.isNotEmpty()) {
                        for (book in it) {
                            // Adds one label per recommended book, built from its name, hot flag
                            // and id.
                            mDataBinding.flowHotSearch.addView(
                                mModel.buildLabel(book.book_name, mContext, book.is_hot, book.book_id)
                            )
                        }
                    }
                }
            }
            "getSearchList" -> {
                (json as SearchResultResponse).data?.let {
                    isHaveBook = !it.book.isNullOrEmpty()
                    mSearchList.clear()
                    mSearchList.addAll(it.book)
                    mSearchList.addAll(it.recommend)
                    // The suggestion list mirrors mSearchList, with book entries first and
                    // recommendations after them.
                    mSearchAdapter.dataList.clear()
                    mSearchAdapter.dataList.addAll(it.book)
                    mSearchAdapter.dataList.addAll(it.recommend)
                    mSearchAdapter.notifyDataSetChanged()
                    // A history-triggered or fallback search skips the suggestions and shows
                    // results at once, using the same visibility rules as searchResult().
                    if (isHistory) {
                        mSearchAdapter.dataList.clear()
                        mSearchAdapter.notifyDataSetChanged()
                        if (isHaveBook) {
                            mDataBinding.clMatching.setVisible(true)
                            mDataBinding.tvMatching.setVisible(false)
                            mSearchResultAdapter.setData(mSearchList)
                        } else {
                            mDataBinding.clMatching.setVisible(true)
                            mDataBinding.tvMatching.setVisible(true)
                            mSearchResultAdapter.setData(mSearchList)
                        }
                        isHistory = false
                    }

                }
            }
        }
    }

}
