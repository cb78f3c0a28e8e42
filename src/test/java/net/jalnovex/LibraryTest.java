/*
 * JUnit checks for the net.jalnovex utilities. The annotation remover is run on compiled classes
 * copied to a temporary folder. OS commands are checked for output and failures. The daemon pool
 * and the simple collections are also covered. Standard output is captured through
 * AppTestSupport.printed.
 */
package net.jalnovex;

import static org.junit.Assert.*;
import static org.lq.AppTestSupport.printed;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.Future;

import net.jalnovex.atunit.AtUnitRemover;
import net.jalnovex.atunit.Test;
import net.jalnovex.atunit.TestObjectCleanup;
import net.jalnovex.atunit.TestObjectCreate;
import net.jalnovex.simple.List;
import net.jalnovex.simple.Vector;
import net.jalnovex.util.DaemonThreadPoolExecutor;
import net.jalnovex.util.OSExecute;
import net.jalnovex.util.OSExecuteException;

public class LibraryTest {

	/**
	 * Has the three annotated methods the remover should list and strip; kept must survive.
	 */
	public static class Tested {
		@TestObjectCreate
		static Tested create() {
			return new Tested();
		}

		@Test
		boolean works() {
			return true;
		}

		@TestObjectCleanup
		static void cleanup(Tested tested) {
		}

		public int kept() {
			return 1;
		}
	}

	/**
	 * Has no annotations, so its class file must stay unchanged byte for byte.
	 */
	public static class Plain {
		public int kept() {
			return 2;
		}
	}

	/**
	 * Copies the compiled class from the folder the test classes load from, keeping its package
	 * path, so the remover sees the same layout.
	 */
	private static File copyClass(Class<?> type, File dir) throws Exception {
		File file = new File(dir, type.getName().replace('.', '/') + ".class");
		file.getParentFile().mkdirs();
		Files.copy(new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath()
				.resolve(type.getName().replace('.', '/') + ".class"), file.toPath());
		return file;
	}

	/**
	 * Runnable cannot throw checked exceptions, so they are wrapped to reach the test.
	 */
	private static String runRemover(String... args) throws Exception {
		return printed(() -> {
			try {
				AtUnitRemover.main(args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@org.junit.Test
	public void atUnitRemoverListsAndRemovesAnnotatedMethods() throws Exception {
		File dir = Files.createTempDirectory("classes").toFile();
		File tested = copyClass(Tested.class, dir);
		File plain = copyClass(Plain.class, dir);
		byte[] plainBytes = Files.readAllBytes(plain.toPath());

		// Without -r the remover only lists; the three annotated methods give exactly three lines.
		String listed = runRemover(dir.getPath());
		assertTrue(listed.contains("Method: create @net.jalnovex.atunit.TestObjectCreate"));
		assertTrue(listed.contains("Method: works @net.jalnovex.atunit.Test"));
		assertTrue(listed.contains("Method: cleanup @net.jalnovex.atunit.TestObjectCleanup"));
		assertEquals(3, listed.split("\n").length);

		// With -r it prints the same listing while rewriting the files.
		assertEquals(listed, runRemover("-r", dir.getPath()));
		// A second pass over the rewritten Tested class finds nothing to list.
		assertEquals("", runRemover(tested.getPath()));
		// A null parent loader forces the rewritten copy to load instead of the test's own Tested
		// class.
		Class<?> stripped = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null).loadClass(Tested.class.getName());
		assertEquals("kept", stripped.getDeclaredMethods()[0].getName());
		assertEquals(1, stripped.getDeclaredMethods().length);
		assertArrayEquals(plainBytes, Files.readAllBytes(plain.toPath()));
	}

	@org.junit.Test(timeout = 30000)
	public void osExecuteEchoesOutputAndFailsOnErrors() throws Exception {
		assertEquals("hello\n", printed(() -> OSExecute.command("echo hello")));
		try {
			// A command that fails must raise OSExecuteException.
			OSExecute.command("ls /no-such-folder");
			fail("no OSExecuteException");
		} catch (OSExecuteException expected) {
		}

		// More error output than a pipe holds, written before standard output ends.
		File noisy = File.createTempFile("noisy", ".sh");
		// Each "error" line is 6 bytes, so 30000 lines put 180000 bytes on the error stream before
		// echo runs; the timeout catches a run that never returns.
		Files.writeString(noisy.toPath(), "yes error | head -n 30000 >&2\necho done\n");
		PrintStream console = System.err;
		// Error output is silenced for the call and restored in the finally block even if an
		// assertion fails.
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		try {
			assertEquals("done\n", printed(() -> assertThrows(OSExecuteException.class, () -> OSExecute.command("sh " + noisy))));
		} finally {
			System.setErr(console);
		}
	}

	@org.junit.Test
	public void daemonThreadPoolRunsTasksOnDaemonThreads() throws Exception {
		// The task reports whether the thread running it is a daemon.
		Future<Boolean> daemon = new DaemonThreadPoolExecutor().submit(() -> Thread.currentThread().isDaemon());
		assertTrue(daemon.get());
	}

	@org.junit.Test
	public void simpleCollectionsPrintTheirNames() throws Exception {
		// Constructing each class prints its full name on a line.
		assertEquals("net.jalnovex.simple.List\nnet.jalnovex.simple.Vector\n", printed(() -> {
			new List();
			new Vector();
		}));
	}
}
