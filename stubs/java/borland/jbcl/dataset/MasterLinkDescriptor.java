// Stand-in for the MasterLinkDescriptor of the JBCL dataset library, which can't be had: the
// master dataset and the column names that link a detail dataset to it, and whether the detail
// rows are fetched as needed.
package borland.jbcl.dataset;

import java.util.Arrays;

public class MasterLinkDescriptor {
  private DataSet masterDataSet;
  private String[] masterLinkColumns;
  private String[] detailLinkColumns;
  private boolean fetchAsNeeded;

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns, boolean fetchAsNeeded) {
    this.masterDataSet = masterDataSet;
    this.masterLinkColumns = masterLinkColumns;
    this.detailLinkColumns = detailLinkColumns;
    this.fetchAsNeeded = fetchAsNeeded;
  }

  public boolean isFetchAsNeeded() { return fetchAsNeeded; }

  /** True when the other link joins the same master through the same columns. */
  public boolean linkEquals(MasterLinkDescriptor other) {
    return other != null && other.masterDataSet == masterDataSet
        && Arrays.equals(other.masterLinkColumns, masterLinkColumns)
        && Arrays.equals(other.detailLinkColumns, detailLinkColumns);
  }
}
