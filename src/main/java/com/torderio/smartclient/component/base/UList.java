/*
 * Raw-typed subclass of the Swing list whose constructors forward unchanged to JList.
 */
package com.torderio.smartclient.component.base;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

public class UList extends JList {

  private static final long serialVersionUID = 344820211863206855L;

  public UList() {
    super();
  }

  public UList(ListModel dataModel) {
    super(dataModel);
  }

  /**
   * An array or vector is wrapped in a read-only model that Swing builds around it.
   */
  public UList(Object[] listData) {
    super(listData);
  }

  public UList(Vector<?> listData) {
    super(listData);
  }

}
