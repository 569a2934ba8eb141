// Stand-in for the XYConstraints class of the JBCL layout library, which can't be had: the
// position and size of one component in an XYLayout.
package borland.jbcl.layout;

public class XYConstraints {
  public int x, y, width, height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
