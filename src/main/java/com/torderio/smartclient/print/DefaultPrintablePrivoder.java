/*
 * Hands back, from getPrintables, the same printable array reference it was constructed with,
 * uncopied and unchecked.
 */
package com.torderio.smartclient.print;

import java.awt.print.Printable;

public class DefaultPrintablePrivoder implements PrintablePrivoder {

    private Printable[] printables;

    public DefaultPrintablePrivoder(Printable[] printables) {
        this.printables = printables;
    }

    public Printable[] getPrintables() {
        return printables;
    }

}
