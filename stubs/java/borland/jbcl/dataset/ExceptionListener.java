// Stand-in for the ExceptionListener of the JBCL dataset library, which can't be had: told of
// each exception that DataSetException.handleException reports.
package borland.jbcl.dataset;

import java.util.EventListener;

public interface ExceptionListener extends EventListener {
  void exceptionOccurred(ExceptionEvent event);
}
