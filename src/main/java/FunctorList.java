/*
 * Singly linked list of FunctorNode with head and tail; nodes are appended at the tail and found
 * or removed by functor name. getNode and removeNode act on the first node whose functor has that
 * name.
 */
import java.awt.TextArea;

class FunctorList {
  MainWindow ed;
  FunctorNode head, tail;

  public void FunctorList(MainWindow e) {
    ed = e;
    head = null;
    tail = null;
  }

  /**
   * Links a new node that holds f's categories and functor by reference; f itself is not linked,
   * so its next is untouched.
   */
  public void insertNode(FunctorNode f, TextArea viewbox) {
     Category catA = f.A;
     Category catB = f.B;
     Category diagram = f.diagram;
     CatFunctor func = f.f;
     if (isEmpty()) {
       head = new FunctorNode(ed, catA, catB, diagram, func);
       tail = head;
     }
     else {
       tail.next = new FunctorNode(ed, catA, catB, diagram, func);
       tail = tail.next;
     }
  }

  public void getList(TextArea viewbox){
    FunctorNode current;
    current = head;
    viewbox.append("------------------" + "\n");
    while(current != null) {
      viewbox.append("-> " + current.f.name + "\n");
      current = current.next;
    }
    viewbox.append("------------------" + "\n" + "\n");
  }

  public FunctorNode getNode(String name) {
    FunctorNode cur, retval;
    retval = null;
    cur = head;
    while(cur != null){
      if(name.equals(cur.f.name)) {
        retval = cur;
        return retval;
      }
      cur = cur.next;
    }
    return retval;
  }

  /**
   * Throws on an empty list and returns false if no name matches; both the head case and the tail
   * case update the end pointers so tail stays on the last node.
   */
  public boolean removeNode(String name) throws EmptyListException{
    FunctorNode cur;
    cur = head;

    if(isEmpty())
      throw new EmptyListException();
    else if(name.equals(head.f.name)) {
      if(head.equals(tail)) {
        tail = null;
        head = null;
      }
      else head = head.next;
      return true;
    }
    else {
      while(cur.next != null) {
        if(name.equals(cur.next.f.name)) {
          if(cur.next == tail) tail = cur;
          cur.next = cur.next.next;
          return true;
        }
        else cur = cur.next;
      }
    }
    return false;
  }
  public boolean isEmpty() {
    return (head == null);
  }
}
