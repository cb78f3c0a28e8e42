package net.jalnovex.atunit;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.annotation.Annotation;

import net.jalnovex.util.ProcessFiles;

/**
 * A ProcessFiles.Strategy: its process method takes one File per call.
 * Lists the methods of each class file that carry a net.jalnovex.atunit annotation; with -r as
 * the first argument it also removes them and writes the class file back.
 */
public class AtUnitRemover implements ProcessFiles.Strategy {
  private static boolean remove;
  private ClassPool cPool;

  public AtUnitRemover() {
    cPool = ClassPool.getDefault();
  }

  public static void main(String[] args) throws Exception {
    remove = args.length > 0 && args[0].equals("-r");
    if(remove)
      args = Arrays.copyOfRange(args, 1, args.length);
    new ProcessFiles(new AtUnitRemover(), "class").start(args);
  }

  @Override
  public void process(File cFile) {
    try(InputStream in = Files.newInputStream(cFile.toPath())) {
      CtClass ctClass = cPool.makeClass(in);
      boolean modified = false;
      for(CtMethod method : ctClass.getDeclaredMethods()) {
        MethodInfo mi = method.getMethodInfo();
        AnnotationsAttribute attr = (AnnotationsAttribute)
          mi.getAttribute(AnnotationsAttribute.visibleTag);
        if(attr == null)
          continue;
        for(Annotation ann : attr.getAnnotations()) {
          if(ann.getTypeName().startsWith("net.jalnovex.atunit.")) {
            System.out.println(ctClass.getName() + " Method: " + mi.getName() + " " + ann);
            if(remove) {
              ctClass.removeMethod(method);
              modified = true;
            }
            break;
          }
        }
      }
      if(modified)
        Files.write(cFile.toPath(), ctClass.toBytecode());
      ctClass.detach();
    } catch(Exception e) {
      throw new RuntimeException(e);
    }
  }
}
