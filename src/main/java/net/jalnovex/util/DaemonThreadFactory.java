package net.jalnovex.util;

import java.util.concurrent.ThreadFactory;

/**
 * Makes every thread it creates a daemon, so pending tasks never keep the JVM alive.
 */
public class DaemonThreadFactory implements ThreadFactory {
  public Thread newThread(Runnable r) {
    Thread t = new Thread(r);
    t.setDaemon(true);
    return t;
  }
}
