// Stand-in for the ChoiceControl of the JBCL control library, which can't be had: a plain AWT
// Choice.
package borland.jbcl.control;

import java.awt.Choice;

public class ChoiceControl extends Choice {
}
