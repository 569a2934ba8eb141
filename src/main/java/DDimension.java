/**
 * Holds a width and height as doubles, set from two values or copied from another DDimension,
 * either at construction or later through setTo. The equals overload taking a DDimension is true
 * only when both fields match exactly with ==.
 */
public class DDimension {
	
	
	public double  width;
	public double  height;

	//***************** constructor *********************

	public DDimension (double w, double h) {
		width = w;
		height = h;
		}

	//***************** constructor *********************

	public DDimension (DDimension dim) {
		width = dim.width;
		height = dim.height;
		}

	//***************** set *********************

	public void setTo (double w, double h) {
		width = w;
		height = h;
		}

	//***************** set *********************

	public void setTo (DDimension dim) {
		width = dim.width;
		height = dim.height;
		}

	//***************** same *********************

	public boolean equals (DDimension dim) {
		if (dim.width==width && dim.height==height)
			return true;
		else
			return false;
		}

	}
