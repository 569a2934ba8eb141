// Stand-in for the ExceptionEvent of the JBCL dataset library, which can't be had: an exception
// raised by a dataset.
package borland.jbcl.dataset;

import java.awt.Component;
import java.util.EventObject;

public class ExceptionEvent extends EventObject {
  private Exception exception;

  public ExceptionEvent(DataSet dataSet, Component component, Exception exception) {
    super(dataSet != null ? (Object) dataSet : exception);
    this.exception = exception;
  }

  public Exception getException() { return exception; }
}
