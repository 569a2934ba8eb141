// Stand-in for the EventMulticaster of the JBCL util library, which can't be had: a list of
// listeners that add() and remove() return anew (null once empty), and dispatch() hands an
// exception event to each of them.
package borland.jbcl.util;

import borland.jbcl.dataset.ExceptionEvent;
import borland.jbcl.dataset.ExceptionListener;
import java.util.EventListener;
import java.util.Vector;

public class EventMulticaster {
  private Vector listeners = new Vector();

  public static EventMulticaster add(EventMulticaster m, EventListener l) {
    EventMulticaster result = new EventMulticaster();
    if (m != null)
      result.listeners = (Vector) m.listeners.clone();
    result.listeners.addElement(l);
    return result;
  }

  public static EventMulticaster remove(EventMulticaster m, EventListener l) {
    if (m == null)
      return null;
    EventMulticaster result = new EventMulticaster();
    result.listeners = (Vector) m.listeners.clone();
    result.listeners.removeElement(l);
    return result.listeners.isEmpty() ? null : result;
  }

  public void dispatch(ExceptionEvent event) {
    for (int i = 0; i < listeners.size(); i++)
      ((ExceptionListener) listeners.elementAt(i)).exceptionOccurred(event);
  }
}
