/*
 * Checks two rules DataSetView keeps about its StorageDataSet. A fetch-as-needed master link is
 * refused until the storage holds one. After that, view and storage share a link. The storage
 * cannot be swapped while the view is open.
 */
package borland.jbcl.dataset;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataSetViewTest {
  DataSet master = new DataSet();
  String[] cols = {"id"};

  MasterLinkDescriptor link(boolean fetchAsNeeded) {
    return new MasterLinkDescriptor(master, cols, cols, fetchAsNeeded);
  }

  @Test
  public void aFetchAsNeededLinkNeedsTheSameLinkOnTheStorage() throws DataSetException {
    DataSetView view = new DataSetView();
    StorageDataSet storage = new StorageDataSet();
    view.setStorageDataSet(storage);
    view.setMasterLink(link(false));
    try {
      view.setMasterLink(link(true));
      fail();
    } catch (DataSetException e) {
      assertEquals(DataSetException.NEED_STORAGEDATASET, e.getErrorCode());
    }
    storage.setMasterLink(link(true));
    view.setMasterLink(link(true));
    // The view and the storage report one link object, though each was given its own.
    assertSame(storage.getMasterLink(), view.getMasterLink());
    storage.setMasterLink(null);
    view.setMasterLink(null);
    assertNull(view.getMasterLink());
  }

  @Test
  public void theStorageCannotChangeWhileOpen() throws DataSetException {
    DataSetView view = new DataSetView();
    StorageDataSet first = new StorageDataSet();
    view.setStorageDataSet(first);
    view.open();
    try {
      view.setStorageDataSet(new StorageDataSet());
      fail();
    } catch (DataSetException e) {
      assertEquals(DataSetException.DATASET_OPEN, e.getErrorCode());
    }
    // The refused call leaves the first storage in place.
    assertSame(first, view.getStorageDataSet());
  }
}
