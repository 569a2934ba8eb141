/**
 * Holds width, height and depth as doubles, built from three values or copied from another
 * DDimension3. The equals overload taking a DDimension3 is true only when all three fields match
 * exactly with ==.
 */
public class DDimension3 {
	
	public double  	width;
	public double  	height;
	public double  	depth;

	//***************** constructor *********************    

	public DDimension3 (double w, double h, double d) {
		width = w;
		height = h;
		depth = d;
		}

	//***************** constructor *********************

	public DDimension3 (DDimension3 dim) {
		width = dim.width;
		height = dim.height;
		depth = dim.depth;
		}

	//***************** same *********************

	public boolean equals (DDimension3 dim) {
		if (dim.width==width && dim.height==height && dim.depth==depth)
			return true;
		else
			return false;
		}

	}
