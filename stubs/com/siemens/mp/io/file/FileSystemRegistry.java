// Stand-in for the Siemens phones' file system registry (com.siemens.mp.io.file), which no
// registry serves. It hands on to the standard JSR-75 registry.
package com.siemens.mp.io.file;

import java.util.Enumeration;

public class FileSystemRegistry
 {
  public static Enumeration listRoots()
   {
    return javax.microedition.io.file.FileSystemRegistry.listRoots();
   }
 }
