import java.util.Vector;

/**
 * First-in first-out queue of ints backed by a Vector.
 */
public class Queue
{
  // ===============>
  // => G L O B A L S <=
  // ===============>	                       
  private static    int   size;

  Vector array=new Vector();

  // ===========================>
  // Q U E U E   P R I M I T I V E S
  // ===========================>

  // add data to the end of the queue

  public int push( int item )
  {
    // Returns the queue length after the push.
    array.addElement( new Integer( item ));
    return array.size();
  }

  // remove the oldest element from the queue

  public  // public so that other classes can use it
  int pop()
  {
    // On an empty queue elementAt(0) throws ArrayIndexOutOfBoundsException, so call isEmpty first.
    // Removing index 0 shifts all remaining elements.
    int i=((Integer)array.elementAt(0)).intValue();
    array.removeElementAt(0);
    return i;
  }

  // determines if the queue is empty

  public  // public so that other classes can use it
  boolean   isEmpty()
  {
    return array.isEmpty();
  }
}
