// Stand-in for the Siemens phones' own file API (com.siemens.mp.io.file), which no registry
// serves. It holds only the members that jsr75Siemens and JalroVo.jsr75_Siemens call; they take
// this branch only where the standard JSR-75 classes are missing.
package com.siemens.mp.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

public interface FileConnection extends StreamConnection
 {
  boolean exists();

  void delete() throws IOException;

  void create() throws IOException;

  long fileSize() throws IOException;

  Enumeration list(String filter,boolean includeHidden) throws IOException;
 }
