// Stand-in for the Column class of the JBCL dataset library, which can't be had: a named column.
package borland.jbcl.dataset;

public class Column {
  private String columnName;

  public Column(String columnName) { this.columnName = columnName; }

  public String getColumnName() { return columnName; }
}
