// Stand-in for the XYLayout class of the JBCL layout library, which can't be had: a layout that
// puts each component at the place and size of its XYConstraints. A width or height of 0 or
// less takes the component's preferred one.
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public class XYLayout implements LayoutManager2 {
  private Hashtable constraints = new Hashtable();
  private int width, height;

  public void setWidth(int width) { this.width = width; }
  public void setHeight(int height) { this.height = height; }

  public void addLayoutComponent(Component comp, Object c) {
    if (c instanceof XYConstraints)
      constraints.put(comp, c);
  }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private XYConstraints of(Component comp) {
    XYConstraints c = (XYConstraints) constraints.get(comp);
    return c != null ? c : new XYConstraints(0, 0, 0, 0);
  }

  private Dimension size(Component comp, XYConstraints c) {
    Dimension pref = comp.getPreferredSize();
    return new Dimension(c.width > 0 ? c.width : pref.width, c.height > 0 ? c.height : pref.height);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      XYConstraints c = of(comps[i]);
      Dimension d = size(comps[i], c);
      comps[i].setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = width, h = height;
    if (w <= 0 || h <= 0) {
      Component[] comps = parent.getComponents();
      for (int i = 0; i < comps.length; i++) {
        XYConstraints c = of(comps[i]);
        Dimension d = size(comps[i], c);
        if (width <= 0) w = Math.max(w, c.x + d.width);
        if (height <= 0) h = Math.max(h, c.y + d.height);
      }
    }
    return new Dimension(in.left + in.right + w, in.top + in.bottom + h);
  }

  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
  public Dimension maximumLayoutSize(Container parent) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
  public float getLayoutAlignmentX(Container parent) { return 0.5f; }
  public float getLayoutAlignmentY(Container parent) { return 0.5f; }
  public void invalidateLayout(Container parent) {}
}
