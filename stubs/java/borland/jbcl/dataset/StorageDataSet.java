// Stand-in for the StorageDataSet class of the JBCL dataset library, which can't be had: a
// DataSet that holds the rows other datasets view.
package borland.jbcl.dataset;

public class StorageDataSet extends DataSet {
}
