/*
 * Wraps a BaseResp whose result is a WeekReadtimelen holding two int values, today_readtime and
 * today_time, each with a plain getter and setter.
 */
package com.mivabex.xsyread.tools;

/**
 * 近期一周阅读
 */
public final class WeekReadtimelenResp extends BaseResp {
    /**
     * Null until setResult is called; both int fields of a new WeekReadtimelen read 0 until they
     * are set.
     */
    private WeekReadtimelen result;

    public final WeekReadtimelen getResult() {
        return this.result;
    }

    public final void setResult(WeekReadtimelen result) {
        this.result = result;
    }

    public static final class WeekReadtimelen {
        private int today_readtime;
        private int today_time;

        public final int getToday_readtime() {
            return this.today_readtime;
        }

        public final int getToday_time() {
            return this.today_time;
        }

        public final void setToday_readtime(int today_readtime) {
            this.today_readtime = today_readtime;
        }

        public final void setToday_time(int today_time) {
            this.today_time = today_time;
        }
    }
}
