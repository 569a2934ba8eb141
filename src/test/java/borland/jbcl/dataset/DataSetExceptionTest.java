/*
 * Checks how DataSetException's static helpers throw. A DataSetException passed in is thrown again
 * unchanged, while any other exception becomes a new DataSetException with its own code, message
 * and chain. handleException passes the exception to the registered listeners and returns.
 */
package borland.jbcl.dataset;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;
import org.junit.Test;

public class DataSetExceptionTest {

  @Test
  public void aChainedDataSetExceptionKeepsItsOwnCode() {
    DataSetException inner = new DataSetException(DataSetException.SQL_ERROR, "inner");
    try {
      DataSetException.queryFailed(inner);
      fail();
    } catch (DataSetException e) {
      // It is the same object, so the SQL_ERROR code it was built with is not replaced.
      assertSame(inner, e);
      assertEquals(DataSetException.SQL_ERROR, e.getErrorCode());
    }
  }

  @Test
  public void otherExceptionsGetANewChain() {
    IOException io = new IOException("disk gone");
    try {
      DataSetException.IOException(io);
      fail();
    } catch (DataSetException e) {
      assertEquals(DataSetException.IO_ERROR, e.getErrorCode());
      assertEquals("disk gone", e.getMessage());
      assertNotNull(e.getExceptionChain());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      e.printStackTrace(new PrintStream(out));
      assertTrue(out.toString().contains("disk gone"));
      assertTrue(out.toString().contains(Res.getString(83)));
    }
    try {
      DataSetException.unknownColumnName("price");
      fail();
    } catch (DataSetException e) {
      assertEquals(DataSetException.UNKNOWN_COLUMN_NAME, e.getErrorCode());
      assertEquals(Res.format(11, "price"), e.getMessage());
      assertNull(e.getExceptionChain());
    }
  }

  @Test
  public void handleExceptionGoesToTheListeners() {
    // A one-element array lets the anonymous listener store what it saw, since a captured local
    // must be final.
    final Exception[] seen = new Exception[1];
    ExceptionListener l = new ExceptionListener() {
      public void exceptionOccurred(ExceptionEvent event) { seen[0] = event.getException(); }
    };
    DataSetException.addExceptionListener(l);
    try {
      SQLException ex = new SQLException("no table");
      DataSetException.handleException(ex);
      assertSame(ex, seen[0]);
    } finally {
      DataSetException.removeExceptionListener(l);
    }
    // Once its last listener is removed, the shared list on DataSet is null again rather than
    // empty.
    assertNull(DataSet.exceptionListeners);
  }
}
