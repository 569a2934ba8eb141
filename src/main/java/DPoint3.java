/**
 * Holds a mutable point x, y, z in doubles: move sets the coordinates outright, translate adds
 * offsets to them, and equals compares all three exactly with ==. transform treats the point as
 * (x, y, z, 1) and multiplies it by the 4 by 4 array in Matrix44.matrix, indexed row then column.
 * It then divides the first three results by the fourth. With a bottom row of 0, 0, 0, 1 that
 * divisor is 1, and a divisor of 0 yields infinite or NaN coordinates.
 */
public class DPoint3 {
	
	
	public double  x;
	public double  y;
	public double  z;

	
	//***************** constructor *********************
    
	public DPoint3 () {
    	}


	//***************** constructor *********************
    
	public DPoint3 (double xx, double yy, double zz) {
		x = xx;
		y = yy;
		z = zz;
		}

	//***************** constructor *********************
    
	public DPoint3 (DPoint3 p) {
		x = p.x;
		y = p.y;
		z = p.z;
		}


	//***************** same *********************

	public boolean equals (DPoint3 p) {
		if (p.x==x && p.y==y && p.z==z)
			return true;
		else 
			return false;
		}

	//***************** move *********************

	public void move (double xx, double yy, double zz) {
		x = xx;
		y = yy;
		z = zz;
		}

	//***************** move *********************

	public void move (DPoint3 p) {
		x = p.x;
		y = p.y;
		z = p.z;
		}
	
	//************ translate **********************
		
	public void translate (double xx, double yy, double zz) {
		x    += xx;
		y    += yy;
		z    += zz;
		}
	
	//************ transform **********************
		
	public void transform (Matrix44 m) {
		double myx, myy, myz, myw;
		myx	= m.matrix[0][0]*x 
				+ m.matrix[0][1]*y 
				+ m.matrix[0][2]*z 
				+ m.matrix[0][3];
		myy	= m.matrix[1][0]*x 
				+ m.matrix[1][1]*y 
				+ m.matrix[1][2]*z 
				+ m.matrix[1][3];
		myz 	= m.matrix[2][0]*x 
				+ m.matrix[2][1]*y 
				+ m.matrix[2][2]*z 
				+ m.matrix[2][3];
		myw 	= m.matrix[3][0]*x 
				+ m.matrix[3][1]*y 
				+ m.matrix[3][2]*z 
				+ m.matrix[3][3];
		x=myx/myw;
		y=myy/myw;
		z=myz/myw;
		}
	

}
