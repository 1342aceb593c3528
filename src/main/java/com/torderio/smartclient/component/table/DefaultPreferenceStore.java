/*
 * Keeps byte arrays in the user Preferences node of the runtime class's package; load returns null
 * when the key is absent or its value is not a valid byte array.
 */
package com.torderio.smartclient.component.table;

import java.util.prefs.Preferences;

public class DefaultPreferenceStore implements PreferenceStore {


  public byte[] load(final String key) {
    Preferences prefs = Preferences.userNodeForPackage(this.getClass());
    return prefs.getByteArray(key, null);
  }


  public void save(final String key, final byte[] data) {
    Preferences prefs = Preferences.userNodeForPackage(this.getClass());
    prefs.putByteArray(key, data);

  }


}
