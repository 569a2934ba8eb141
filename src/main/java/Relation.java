class Relation
{
  IniSettings ini=new IniSettings(); //settings giving the relation length
  /**
   * Both sides get the same fixed length, read from the settings.
   */
  int[] lhs=new int[ini.getRELLEN()]; //left-hand-side of relation
  int[] rhs=new int[ini.getRELLEN()]; //right-hand-side of relation

} // end class Relation
