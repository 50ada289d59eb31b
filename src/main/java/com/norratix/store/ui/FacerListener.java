/*
 * Single callback asking for one page by queue id, index, sort and category.
 */
package com.norratix.store.ui;

/**
 * 获取维面列表
 */
public interface FacerListener {

	public void requestPage(int queueId, int index, String sort, String category);
}
