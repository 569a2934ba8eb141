// Stand-in for the CheckboxControl of the JBCL control library, which can't be had: an AWT
// Checkbox that answers isChecked().
package borland.jbcl.control;

import java.awt.Checkbox;

public class CheckboxControl extends Checkbox {
  public boolean isChecked() {
    return getState();
  }
}
