// Stand-in for the 4x4 matrix of the graph display library the program was written against,
// which can't be had: the matrix itself, the identity when built.
public class Matrix44 {
	public double[][] matrix = new double[4][4];

	public Matrix44() {
		for (int i = 0; i < 4; i++)
			matrix[i][i] = 1.0;
	}
}
