/*
 * Subclasses the Swing file chooser; each constructor forwards its arguments unchanged to
 * JFileChooser.
 */
package com.torderio.smartclient.component.base;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class UFileChooser extends JFileChooser {

  private static final long serialVersionUID = -5990420649817762377L;

  public UFileChooser() {
    super();
  }

  /**
   * A FileSystemView controls how the chooser lists and names files; the directory argument, as a
   * File or a path string, sets where browsing starts.
   */
  public UFileChooser(File currentDirectory, FileSystemView fsv) {
    super(currentDirectory, fsv);
  }

  public UFileChooser(File currentDirectory) {
    super(currentDirectory);
  }

  public UFileChooser(FileSystemView fsv) {
    super(fsv);
  }

  public UFileChooser(String currentDirectoryPath, FileSystemView fsv) {
    super(currentDirectoryPath, fsv);
  }

  public UFileChooser(String currentDirectoryPath) {
    super(currentDirectoryPath);
  }

}
