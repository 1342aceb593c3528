package com.torderio.smartclient.component.table;

/**
 * 单元格值的验证器
 */
public interface CellValueValidate {

    /**
     * @return 错误信息，值有效时返回null
     */
    String validate(Object value);

}
