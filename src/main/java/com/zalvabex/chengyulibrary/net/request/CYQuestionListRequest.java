/*
 * Adds a page number, 0 until setPage runs, to the common fields.
 */
package com.zalvabex.chengyulibrary.net.request;

/**
 * 题目列表
 */
public class CYQuestionListRequest extends CYBaseRequestData {

    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
