/*
 * Stand-in for cpdetector's CharsetPrinter, which no package registry serves: guessEncoding
 * hands on to juniversalchardet (com.github.albfernandez:juniversalchardet).
 */
package cpdetector;

import java.io.File;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

public class CharsetPrinter {
  /** Used when the detector finds nothing, as for plain ASCII text. */
  private static final String DEFAULT_CHARSET = "UTF-8";

  /** @return the name of the charset the file's text is in */
  public String guessEncoding(File file) throws IOException {
    String charset = UniversalDetector.detectCharset(file);
    return charset == null ? DEFAULT_CHARSET : charset;
  }
}
