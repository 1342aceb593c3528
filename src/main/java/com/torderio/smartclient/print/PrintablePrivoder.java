/*
 * Declares a supplier of the AWT Printable pages handed to a print job.
 */
package com.torderio.smartclient.print;

import java.awt.print.Printable;

/**
 * 提供打印时实际送往打印机的可打印对象
 */
public interface PrintablePrivoder {

    Printable[] getPrintables();

}
