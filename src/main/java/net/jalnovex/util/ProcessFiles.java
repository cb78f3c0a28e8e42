package net.jalnovex.util;

import java.io.File;

/**
 * Hands files to a Strategy: a folder argument is walked with its sub-folders for files with
 * the given extension, a file argument is processed itself, and no argument means the current
 * folder.
 */
public class ProcessFiles {
  public interface Strategy {
    void process(File file);
  }

  private Strategy strategy;
  private String ext;

  public ProcessFiles(Strategy strategy, String ext) {
    this.strategy = strategy;
    this.ext = ext;
  }

  public void start(String[] args) {
    if(args.length == 0)
      args = new String[] { "." };
    for(String arg : args) {
      File file = new File(arg);
      if(file.isDirectory())
        processDirectoryTree(file);
      else
        strategy.process(file);
    }
  }

  private void processDirectoryTree(File dir) {
    File[] files = dir.listFiles();
    if(files == null)
      return;
    for(File file : files) {
      if(file.isDirectory())
        processDirectoryTree(file);
      else if(file.getName().endsWith("." + ext))
        strategy.process(file);
    }
  }
}
