// Stand-in for the message table (Res) of the JBCL dataset library, which can't be had. It gives
// the message number and its arguments, never a message text.
package borland.jbcl.dataset;

public class Res {
  public static String getString(int id) {
    return "[" + id + "]";
  }

  public static String format(int id, String... args) {
    StringBuffer s = new StringBuffer(getString(id));
    for (int i = 0; i < args.length; i++)
      s.append(i == 0 ? " " : ", ").append(args[i]);
    return s.toString();
  }
}
