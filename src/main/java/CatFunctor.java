/**
 * Holds a functor's name, filename and int tables for objects and arrows.
 */
class CatFunctor {
IniSettings ini = new IniSettings();
    String filename;
    String name; //functor name;

    //objects
    int obj[] = new int[ini.getMAXWORD()];

    //arrows
    int arr[][] = new int[ini.getMAXARR()][ini.getMAXWORD()];
}
