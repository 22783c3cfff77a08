/*
 * Row tap callback, passing the item and the list's type.
 */
package com.alrelor.adapter;

import com.alrelor.util.YTType;

public interface OnItemClickListener<T> {
    void onItemClick(T model, YTType mode);
}
