/*
 * Passes its eleven arguments straight to the GridBagConstraints constructor and returns the new
 * object, so each add() in the windows gets constraints of its own.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Builds the GridBagConstraints the frames pass to add().
 */
class GBConstraintsEditor {

    GridBagConstraints getConstraints(int gridx, int gridy, int gridwidth, int gridheight,
	    double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
	return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty,
		anchor, fill, insets, ipadx, ipady);
    }
}
