/**
 * One node of a HomTree: data is an arrow number, down the first child, across the next sibling
 * (or the parent for the last sibling, marked by last), ispath marks the end of a stored path and
 * tree is an optional HomTree hung on the node.
 */
public class HomNode {
	public int data;
	public HomNode down;
	public HomNode across;
	public boolean last;
	public boolean ispath;
	public HomTree tree;
}
