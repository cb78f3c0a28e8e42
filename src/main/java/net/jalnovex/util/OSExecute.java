package net.jalnovex.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

public class OSExecute {
  public static void command(String command) {
    boolean err = false;
    try {
      // The command is split on single spaces, so no argument can contain a space.
      Process process =
        new ProcessBuilder(command.split(" ")).start();
      // Error output is drained on its own thread while standard output is read, so a child
      // that writes much to it never blocks on a full pipe.
      ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();
      Thread drain = new Thread(() -> {
        try(InputStream errorStream = process.getErrorStream()) {
          errorStream.transferTo(errorOutput);
        } catch(IOException e) {
          throw new UncheckedIOException(e);
        }
      });
      drain.start();
      BufferedReader results =
        new BufferedReader(
          new InputStreamReader(process.getInputStream()));
      String s;
      while((s = results.readLine())!= null)
        System.out.println(s);
      results.close();
      drain.join();
      process.waitFor();
      // Standard output is echoed in full before any error output.
      BufferedReader errors =
        new BufferedReader(
          new InputStreamReader(
            new ByteArrayInputStream(errorOutput.toByteArray())));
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
