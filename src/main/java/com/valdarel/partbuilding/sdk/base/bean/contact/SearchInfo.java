/*
 * Bundles the parameters of one paged contact or file search. The constructor sets the text, page
 * number, page size and has-more flag, while mDepartmentId stays null and mRefresh false unless
 * assigned later.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

/**
 * 功能：搜索联系人，找文件传入的参数
 */
public class SearchInfo {
    public String mSearchText;// 搜索关键字
    public String mDepartmentId;// 如果有部门ID，查询结果只能在部门ID内搜索
    public int mPageNumber = 0; // 页号从0开始
    public int mPageSize = 0; // 每页多少行
    public boolean mHasMore;
    public boolean mRefresh = false; // 满足刷新名字的需求

    public SearchInfo(String searchText, int pageNumber, int pageSize, boolean hasMore) {
        this.mSearchText = searchText;
        this.mPageNumber = pageNumber;
        this.mPageSize = pageSize;
        this.mHasMore = hasMore;
    }
}
