package net.jalnovex.atunit;

import java.io.File;

import net.jalnovex.util.ProcessFiles;

/**
 * A ProcessFiles.Strategy: its process method takes one File per call.
 */
public class AtUnitRemover implements ProcessFiles.Strategy {
  private static boolean remove;

  public AtUnitRemover() {
    throw new Error("Unresolved compilation problems: \n\tThe import javassist cannot be resolved\n\tThe import javassist cannot be resolved\n\tThe import javassist cannot be resolved\n\tThe import javassist cannot be resolved\n\tClassPool cannot be resolved to a type\n\tClassPool cannot be resolved\n\tCtClass cannot be resolved to a type\n\tCtMethod cannot be resolved to a type\n\tMethodInfo cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a variable\n\tAnnotation cannot be resolved to a type\n");
  }

  public static void main(String[] args) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }

  @Override
  public void process(File cFile) {
    throw new Error("Unresolved compilation problems: \n\tClassPool cannot be resolved to a type\n\tClassPool cannot be resolved\n\tCtClass cannot be resolved to a type\n\tCtMethod cannot be resolved to a type\n\tMethodInfo cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a type\n\tAnnotationsAttribute cannot be resolved to a variable\n\tAnnotation cannot be resolved to a type\n");
  }
}
