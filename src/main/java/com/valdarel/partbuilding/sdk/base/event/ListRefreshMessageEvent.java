/*
 * A data-free signal: receivers react to its type alone.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 列表刷新事件：新建思想汇报/帮扶日志提交成功后发出，列表页收到后从第1页重新加载。
 */
public class ListRefreshMessageEvent {

    public ListRefreshMessageEvent() {
    }
}
