// Stand-in for the Variant class of the JBCL util library, which can't be had: typeName() names a
// value type number of this stand-in's own small table.
package borland.jbcl.util;

public class Variant {
  private static final String[] NAMES = {"null", "boolean", "byte", "short", "int", "long", "float", "double", "String", "Object"};

  public static String typeName(int type) {
    if (type >= 0 && type < NAMES.length)
      return NAMES[type];
    return "unknown type " + type;
  }
}
