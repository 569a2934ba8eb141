package borland.jbcl.dataset;

public class DataSetView extends DataSet {
  /**
   * Transient, so it is not serialized and is null after deserialization.
   */
  transient StorageDataSet resolverStorageDataSet;

  private static final long serialVersionUID = 1L;

  /**
   * Sets the MasterLink for this dataset. A fetch-as-needed link is only
   * allowed if the storage dataset is itself a fetch-as-needed detail with an
   * equal link.
   * @param descriptor MasterLinkDescriptor
   * @throws DataSetException
   */
  public synchronized void setMasterLink(MasterLinkDescriptor descriptor) throws
      DataSetException {

    // Only fetch-as-needed links are checked. With no storage dataset yet, any such link is
    // accepted here, and null removes the link.
    if (descriptor != null && descriptor.isFetchAsNeeded()) {
      DataSet ds = getStorageDataSet();
      if (ds != null) {
        if (!ds.isDetailDataSetWithFetchAsNeeded() || !descriptor.linkEquals(ds.getMasterLink())) {
          // the storage is not fetched as needed through the same link
          DataSetException.needStorageDataSetForFetchAsNeeded();
        }
      }
    }

    super.setMasterLink(descriptor);
  }

  /**
   * Gets the MasterLink for this dataset.
   * @return the MasterLink for this dataset.
   */
  public final MasterLinkDescriptor getMasterLink() {
    DataSet ds = getStorageDataSet();
    // A fetch-as-needed detail storage supplies the link, overriding any link set on this view.
    if (ds != null && ds.isDetailDataSetWithFetchAsNeeded()) {
      return ds.getMasterLink();
    }
    return super.getMasterLink();
  }


  public synchronized void setStorageDataSet(StorageDataSet storage) throws DataSetException {
    // Runs before the assignment, so a failure leaves the current store in place.
    failIfOpen();
    dataSetStore = storage;
  }

}
