/*
 * Keyed byte storage for table settings; load yields null for an unknown key.
 */
package com.torderio.smartclient.component.table;

/**
 * 保存表格的用户设置(列顺序、列宽、隐藏列)
 */
public interface PreferenceStore {

    /**
     * @return 以key保存的数据，没有时返回null
     */
    byte[] load(String key);

    void save(String key, byte[] data);

}
