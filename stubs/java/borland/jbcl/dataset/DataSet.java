// Stand-in for the DataSet class of the JBCL dataset library, which can't be had: just what
// DataSetException and DataSetView use (the shared exception listeners, a master link, a storage
// dataset and an open state).
package borland.jbcl.dataset;

import borland.jbcl.util.EventMulticaster;
import java.io.Serializable;

public class DataSet implements Serializable {
  public static EventMulticaster exceptionListeners;

  StorageDataSet dataSetStore;
  private MasterLinkDescriptor masterLink;
  private String tableName;
  private boolean open;

  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }

  /** Whether an error of this dataset is shown in a dialog. */
  public boolean displayError(Exception ex) { return true; }

  public void setMasterLink(MasterLinkDescriptor descriptor) throws DataSetException {
    masterLink = descriptor;
  }

  public MasterLinkDescriptor getMasterLink() { return masterLink; }

  public StorageDataSet getStorageDataSet() { return dataSetStore; }

  public boolean isDetailDataSetWithFetchAsNeeded() {
    return masterLink != null && masterLink.isFetchAsNeeded();
  }

  public void open() { open = true; }
  public void close() { open = false; }

  public void failIfOpen() throws DataSetException {
    if (open)
      DataSetException.dataSetOpen();
  }
}
