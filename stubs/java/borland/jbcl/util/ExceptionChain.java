// Stand-in for the ExceptionChain of the JBCL util library, which can't be had: the exceptions
// appended to it, printed in order. It is no Exception itself.
package borland.jbcl.util;

import java.io.PrintStream;
import java.util.Vector;

public class ExceptionChain {
  private Vector exceptions = new Vector();

  public void append(Exception ex) {
    exceptions.addElement(ex);
  }

  public void printStackTrace(PrintStream out) {
    for (int i = 0; i < exceptions.size(); i++)
      ((Exception) exceptions.elementAt(i)).printStackTrace(out);
  }
}
