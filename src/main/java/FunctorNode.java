/**
 * List node holding one CatFunctor with Category objects A, B and diagram; the one-argument
 * constructor creates empty ones, the other stores the given references and leaves functor_type at
 * 0.
 */
class FunctorNode {
  CatFunctor f;
  FunctorNode next;
  Category A;
  Category B;
  Category diagram;
  int functor_type;
  int saved;
  MainWindow ed;

  FunctorNode(MainWindow edwin) {
    ed = edwin;
    f = new CatFunctor();
    next = null;
    A = new Category();
    B = new Category();
    diagram = new Category();
    functor_type = 0;
  }

  FunctorNode(MainWindow edwin, Category newcatA, Category newcatB, Category newdiagram, CatFunctor funct) {
    ed = edwin;
    A = newcatA;
    B = newcatB;
    diagram = newdiagram;
    f = funct;
    next = null;
  }
}
