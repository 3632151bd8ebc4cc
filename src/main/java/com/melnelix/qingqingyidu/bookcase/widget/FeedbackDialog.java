/*
 * Bottom dialog for reporting problems with one chapter. The four check boxes are collected in a
 * fixed order when the view is built, and submit turns each checked box into its 1-based position
 * as the report type. The list is sent with the book and chapter ids through RetrofitApi on an io
 * thread, and the answer is handled on the main thread. A zero code shows success, clears the
 * boxes and closes the dialog; any other code shows the server message; a network error shows a
 * failure toast.
 */
package com.melnelix.qingqingyidu.bookcase.widget;

import android.view.View;
import android.widget.CheckBox;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.bookcase.api.bean.ChapterFeedbackRequest;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;
import com.melnelix.qingqingyidu.utils.ToastUtil;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 章节反馈：勾选问题类型后提交
 */
public class FeedbackDialog extends BaseDialogFragment {
    //反馈类型 1 错别字 2 内容缺失 3 章节重复 4 其他
    private static final int[] REPORT_TYPE_IDS = {R.id.cb_feedback_typo, R.id.cb_feedback_missing,
            R.id.cb_feedback_repeat, R.id.cb_feedback_other};
    /**
     * The ids are fixed at construction and sent unchanged with every submit.
     */
    private final int bookId;
    private final int chapterId;
    /**
     * Kept in the same order as REPORT_TYPE_IDS, so index 0 is type 1.
     */
    private final List<CheckBox> typeBoxes = new ArrayList<>();

    public FeedbackDialog(int bookId, int chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback;
    }

    @Override
    public String getTagName() {
        return "FeedbackDialog";
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }

    @Override
    public void initViews(View view) {
        // Emptied first so that a rebuilt view does not add a second set of boxes.
        typeBoxes.clear();
        for (int id : REPORT_TYPE_IDS) {
            typeBoxes.add(view.findViewById(id));
        }
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.tv_feedback_cancel).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData(View view) {
    }

    private void submit() {
        List<Integer> reportType = new ArrayList<>();
        for (int i = 0; i < typeBoxes.size(); i++) {
            if (typeBoxes.get(i).isChecked()) {
                // The type is the position plus one, so checking typo and other gives [1, 4].
                reportType.add(i + 1);
            }
        }
        // When nothing is checked, no request is sent.
        if (reportType.isEmpty()) {
            ToastUtil.showShort("请选择反馈类型");
            return;
        }
        ChapterFeedbackRequest request = new ChapterFeedbackRequest();
        request.setBook_id(bookId);
        request.setChapter_id(chapterId);
        request.setReport_type(reportType);
        RetrofitApi.INSTANCE.getBOOKCASE_API().chapterFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Code 0 is success; any other code keeps the dialog open with the boxes
                        // still ticked.
                        if (response.getCode() == 0) {
                            ToastUtil.showShort("反馈成功");
                            for (CheckBox box : typeBoxes) {
                                box.setChecked(false);
                            }
                            dismissDialog();
                        } else {
                            ToastUtil.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error gets the same toast and leaves the dialog
                        // open.
                        ToastUtil.showShort("反馈失败");
                    }
                });
    }
}
