package net.jalnovex.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class OSExecute {
  public static void command(String command) {
    boolean err = false;
    try {
      // The command is split on single spaces, so no argument can contain a space.
      Process process =
        new ProcessBuilder(command.split(" ")).start();
      BufferedReader results =
        new BufferedReader(
          new InputStreamReader(process.getInputStream()));
      String s;
      while((s = results.readLine())!= null)
        System.out.println(s);
      // Standard output is read to the end before any error output is read.
      BufferedReader errors =
        new BufferedReader(
          new InputStreamReader(process.getErrorStream()));
      // Report errors and fail afterwards
      // if there are problems:
      while((s = errors.readLine())!= null) {
        System.err.println(s);
        // Any output on stderr counts as failure, even if the process exits normally.
        err = true;
      }
    } catch(Exception e) {
      // Retry once through the Windows command interpreter:
      if(!command.startsWith("CMD /C"))
        command("CMD /C " + command);
      else
        throw new RuntimeException(e);
    }
    if(err)
      throw new OSExecuteException("Errors executing " +
        command);
  }
}
