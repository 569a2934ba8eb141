/*
 * Reports dataset failures as a checked exception that carries an integer error code and,
 * optionally, an ExceptionChain of underlying causes. Each static helper pairs one code with a
 * message from Res, either fetched by index or formatted with arguments, and either throws the
 * result or returns it for the caller to throw. All throwing paths end in the throwException
 * overloads and the constructors. printStackTrace adds the chained traces after the exception's
 * own trace. handleException reports a caught exception to the listeners kept in the static
 * DataSet.exceptionListeners, or else through the dataset's displayError and an ExceptionDialog.
 */
package borland.jbcl.dataset;

import borland.jbcl.control.ExceptionDialog;
import borland.jbcl.util.ChainedException;
import borland.jbcl.util.EventMulticaster;
import borland.jbcl.util.ExceptionChain;
import borland.jbcl.util.Variant;

import java.awt.Component;
import java.awt.Frame;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;

/**
 * Represents an exception that occurs within the <code>DataSet</code> or related
 * dataset objects.
 */
public class DataSetException extends Exception
    implements ChainedException {
	
  /**
   * Every constructor sets this field; the single-String constructor sets it to GENERIC_ERROR.
   * Helpers that rethrow an existing DataSetException keep that exception's own code instead of
   * theirs.
   */
  protected int              errorCode;

  /**
   * Null when the exception is built by either message-only constructor. It is a fresh one-entry
   * chain when built from an Exception. It is whatever chain was passed, possibly null, when built
   * from an ExceptionChain; printStackTrace checks for null before printing it.
   */
  protected ExceptionChain   exceptionChain;

  /**
   * The codes are plain distinct ints and are not contiguous (for example, 17 and 52 to 59 are
   * skipped), so code must compare them by name rather than by range or offset.
   */
  public static final int GENERIC_ERROR                    =   0;
  public static final int BAD_QUERY_PROPERTIES             =   1;
  public static final int NOT_SELECT_QUERY                 =   2;
  public static final int UNEXPECTED_END_OF_QUERY          =   3;
  public static final int UNKNOWN_PARAM_NAME               =   4;
  public static final int MISMATCHED_PARAMETER_FORMAT      =   5;
  public static final int PARAMETER_COUNT_MISMATCH         =   6;

  public static final int CANNOT_FIND_TABLE_NAME           =   7;
  public static final int NO_UPDATABLE_COLUMNS             =   8;
  public static final int CANNOT_IMPORT_NULL_DATASET       =   9;

  public static final int UNKNOWN_COLUMN_NAME              =  10;
  public static final int COLUMN_TYPE_CONFLICT             =  11;
  public static final int INVALID_COLUMN_POSITION          =  12;
  public static final int COLUMN_ALREADY_BOUND             =  13;
  public static final int CANNOT_CHANGE_COLUMN_DATA_TYPE   =  14;
  public static final int SET_CALCULATED_FAILURE           =  15;
  public static final int UNRECOGNIZED_DATA_TYPE           =  16;

  public static final int DATASET_HAS_NO_TABLES            =  18;
  public static final int COLUMN_NOT_IN_ROW                =  19;
  public static final int EMPTY_COLUMN_NAMES               =  20;
  public static final int NO_NON_BLOB_COLUMNS              =  21;
  public static final int TRANSACTION_ISOLATION_LEVEL_NOT_SUPPORTED   =  22;
  public static final int PARTIAL_SEARCH_FOR_STRING        =  23;
  public static final int NEED_LOCATE_START_OPTION         =  24;
  public static final int QUERY_NOT_EXECUTED               =  25;
  public static final int QUERY_IN_PROCESS                 =  26;

  public static final int RESTRUCTURE_IN_PROGRESS          =  27;
  public static final int ALREADY_LOADING                  =  28;
  public static final int LOADING_NOT_STARTED              =  29;

  public static final int CANNOT_UPDATE_SCOPED_DATA_ROW   =  30;
  public static final int INCOMPATIBLE_DATA_ROW           =  31;
  public static final int INVALID_DATA_FILE_FORMAT        =  32;
  public static final int LINK_COLUMNS_ERROR               =  33;
  public static final int MASTER_DETAIL_VIEW_ERROR         =  34;
  public static final int DATASET_CORRUPT                  =  35;
  public static final int DUPLICATE_COLUMN_NAME            =  36;
  public static final int NOT_UPDATEABLE                   =  37;
  public static final int MULTIPLE_ROWS_AFFECTED           =  38;
  public static final int DATASET_OPEN                     =  39;
  public static final int NO_WHERE_CLAUSE                  =  40;
  public static final int DATASET_HAS_NO_ROWS              =  41;
  public static final int DATASET_NOT_OPEN                 =  42;
  public static final int MASTER_NAVIGATION_ERROR          =  43;
  public static final int NO_CALC_FIELDS                   =  44;
  public static final int CONNECTION_DESCRIPTOR_NOT_SET    =  45;
  public static final int INVALID_AGG_DESCRIPTOR           =  46;
  /**
   * Used by throwExceptionChain, which wraps an arbitrary exception under a generic resource
   * message.
   */
  public static final int EXCEPTION_CHAIN                  =  47;
  public static final int INVALID_SORT_COLUMN              =  48;
  /**
   * Shared by invalidColumnType and invalidSQLType, so the code alone does not tell which of the
   * two raised it.
   */
  public static final int INVALID_COLUMN_TYPE              =  49;
  public static final int INVALID_SCHEMA_FILE              =  50;
  public static final int NO_ROWS_AFFECTED                 =  51;
  public static final int DATA_FILE_LOAD_FAILED            =  60;
  public static final int REOPEN_FAILURE                   =  61;
  public static final int QUERY_FAILED                     =  62;
  public static final int RESOLVE_FAILED                   =  63;
  public static final int MISSING_RESOLVER                 =  64;
  public static final int MISSING_MASTER_DATASET           =  65;
  public static final int SQL_ERROR                        =  66;
  public static final int NOT_DATABASE_RESOLVER            =  67;
  public static final int NULL_COLUMN_NAME                 =  68;
  public static final int RESOLVE_IN_PROGRESS              =  69;
  public static final int CANNOT_CHANGE_COLUMN             =  70;
  public static final int INVALID_FORMAT                   =  71;
  public static final int ONEPASS_INPUT_STREAM             =  72;


  public static final int INSUFFICIENT_ROWID               =  73;
  public static final int NON_EXISTENT_ROWID               =  74;
  public static final int REFRESHROW_NOT_SUPPORTED         =  75;
  public static final int CANNOT_SAVE_CHANGES              =  76;
  public static final int CANNOT_REFRESH                   =  77;

  public static final int NO_RESULT_SET                    =  78;
  public static final int IO_ERROR                         =  79;

  public static final int CONNECTION_NOT_CLOSED            =  80;
  public static final int FIELD_POST_ERROR                 =  81;

  public static final int DRIVER_NOT_LOADED_IN_DESIGN      =  82;
  public static final int DRIVER_NOT_LOADED_AT_RUNTIME     =  83;
  public static final int URL_NOT_FOUND                    =  84;
  public static final int URL_NOT_FOUND_IN_DESIGN          =  85;

  /**
   * Not thrown by any method of this class.
   */
  public static final int LINKFIELD_IN_USERPARAMETERS      =  86;
  public static final int PROVIDER_FAILED                  =  87;
  public static final int PROVIDER_OWNED                   =  88;

  public static final int BAD_PROCEDURE_PROPERTIES         =  89;
  public static final int NEED_STORAGEDATASET              =  90;
  public static final int WRONG_DATABASE                   =  91;
  public static final int NO_CALC_AGG_FIELDS               =  92;
  public static final int MISMATCH_PARAM_RESULT            =  93;
  public static final int PROCEDURE_IN_PROCESS             =  94;
  public static final int NEED_QUERYPROVIDER               =  95;
  public static final int NEED_PROCEDUREPROVIDER           =  96;
  public static final int NO_DATABASE_TO_RESOLVE           =  97;
  public static final int UNKNOWN_DETAIL_NAME              =  98;
  public static final int CLASS_NOT_FOUND_ERROR            =  99;
  public static final int NO_PRIOR_ORIGINAL_ROW            = 100;
  public static final int READ_ONLY_STORE                  = 101;
  public static final int MISSING_REPLACESTOREROW          = 102;
  public static final int PROCEDURE_FAILED                 = 103;
  public static final int INVALID_STORE_NAME               = 104;

  private static final int BASE = 0;

  public static final void badQueryProperties() throws DataSetException {
    // Each no-argument helper like this passes its code and a resource string to the private
    // two-argument throwException, which always throws, so the helper never returns normally and
    // never attaches a chain.
    throwException(BAD_QUERY_PROPERTIES, Res.getString(0));
  }

  public static final void notSelectQuery() throws DataSetException {
    throwException(NOT_SELECT_QUERY, Res.getString(1));
  }

  public static final void unexpectedEndOfQuery() throws DataSetException {
    throwException(UNEXPECTED_END_OF_QUERY, Res.getString(2));
  }

  public static final void unknownParamName(String arg1) throws DataSetException {
    // Uses the same resource index as unknownColumnName, so both produce the same message text and
    // only the error code tells them apart.
    throwException(UNKNOWN_PARAM_NAME, Res.format(11, arg1));
  }

  public static final void mismatchedParameterFormat() throws DataSetException {
    throwException(MISMATCHED_PARAMETER_FORMAT, Res.getString(39));
  }

  public static final void parameterCountMismatch() throws DataSetException {
    throwException(PARAMETER_COUNT_MISMATCH, Res.getString(38));
  }

  /**
   * Helpers without public are package-private and can only be called from inside
   * borland.jbcl.dataset.
   */
  static final void cantFindTableName() throws DataSetException {
    throwException(CANNOT_FIND_TABLE_NAME, Res.getString(4));
  }

  public static final void noUpdatableColumns() throws DataSetException {
    throwException(NO_UPDATABLE_COLUMNS, Res.getString(103));
  }

  static final void cantImportNullDataSet() throws DataSetException {
    throwException(CANNOT_IMPORT_NULL_DATASET, Res.getString(5));
  }

  public static final void unknownColumnName(String arg1) throws DataSetException {
    throwException(UNKNOWN_COLUMN_NAME, Res.format(11, arg1));
  }

  static final void columnTypeConflict() throws DataSetException {
    throwException(COLUMN_TYPE_CONFLICT, Res.getString(32));
  }

  static final void invalidColumnPosition() throws DataSetException {
    throwException(INVALID_COLUMN_POSITION, Res.getString(13));
  }

  static final void cannotChangeColumnDataType() throws DataSetException {
    throwException(CANNOT_CHANGE_COLUMN_DATA_TYPE, Res.getString(14));
  }

  static final void setCalculatedFailure() throws DataSetException {
    throwException(SET_CALCULATED_FAILURE, Res.getString(15));
  }

  public static final void unrecognizedDataType() throws DataSetException {
    throwException(UNRECOGNIZED_DATA_TYPE, Res.getString(16));
  }

  public static final void dataSetHasNoTable() throws DataSetException {
    throwException(DATASET_HAS_NO_TABLES, Res.getString(17));
  }

  /**
   * The given text is used as the message as is.
   */
  static final void columnNotInRow(String arg1) throws DataSetException {
    throwException(COLUMN_NOT_IN_ROW, arg1);
  }

  static final void throwEmptyColumnNames() throws DataSetException {
    throwException(EMPTY_COLUMN_NAMES, Res.getString(19));
  }

  static final void noNonBlobColumns() throws DataSetException {
    throwException(NO_NON_BLOB_COLUMNS, Res.getString(20));
  }

  public static final void throwTransactionIsolationLevelNotSupported() throws DataSetException {
    throwException(TRANSACTION_ISOLATION_LEVEL_NOT_SUPPORTED, Res.getString(23));
  }

  static final void partialSearchForString() throws DataSetException {
    throwException(PARTIAL_SEARCH_FOR_STRING, Res.getString(21));
  }

  static final void needLocateStartOption() throws DataSetException {
    throwException(NEED_LOCATE_START_OPTION, Res.getString(22));
  }

  public static final void throwQueryNotExecuted() throws DataSetException {
    throwException(QUERY_NOT_EXECUTED, Res.getString(40));
  }

  public static final void throwQueryInProcess() throws DataSetException {
    throwException(QUERY_IN_PROCESS, Res.getString(24));
  }

  static final void restructureInProgress(String arg1) throws DataSetException {
    // Res.format fills the single argument into the resource pattern at that index.
    throwException(RESTRUCTURE_IN_PROGRESS, Res.format(26, arg1));
  }

  static final void throwAlreadyLoading() throws DataSetException {
    throwException(ALREADY_LOADING, Res.getString(27));
  }

  static final void throwLoadingNotStarted() throws DataSetException {
    throwException(LOADING_NOT_STARTED, Res.getString(28));
  }

  static final void cannotUpdateScopedDataRow() throws DataSetException {
    throwException(CANNOT_UPDATE_SCOPED_DATA_ROW, Res.getString(29));
  }

  static final void incompatibleDataRow() throws DataSetException {
    throwException(INCOMPATIBLE_DATA_ROW, Res.getString(30));
  }

  static final void invalidDataFileFormat() throws DataSetException {
    throwException(INVALID_DATA_FILE_FORMAT, Res.getString(31));
  }

  static final void throwLinkColumnsError() throws DataSetException {
    throwException(LINK_COLUMNS_ERROR, Res.getString(33));
  }

  static final void masterDetailViewError() throws DataSetException {
    throwException(MASTER_DETAIL_VIEW_ERROR, Res.getString(34));
  }

  static final void duplicateColumnName() throws DataSetException {
    throwException(DUPLICATE_COLUMN_NAME, Res.getString(35));
  }

  static final void notUpdatable() throws DataSetException {
    throwException(NOT_UPDATEABLE, Res.getString(36));
  }

  static final void resolveInProgress() throws DataSetException {
    throwException(RESOLVE_IN_PROGRESS, Res.getString(37));
  }

  public static final void noRowsAffected(String message) throws DataSetException {
    // The caller's text is appended directly after the resource string, with no separator added
    // here; a null message becomes the text "null" through Java string concatenation.
    throwException(NO_ROWS_AFFECTED, Res.getString(42) + message);
  }

  public static final void multipleRowsAffected(String message) throws DataSetException {
    // Same concatenation as noRowsAffected, but with its own resource index and code.
    throwException(MULTIPLE_ROWS_AFFECTED, Res.getString(41) + message);
  }

  static final void dataSetOpen() throws DataSetException {
    throwException(DATASET_OPEN, Res.getString(47));
  }

  public static final void dataSetNotOpen() throws DataSetException {
    throwException(DATASET_NOT_OPEN, Res.getString(48));
  }

  static final void dataSetCorrupt(String arg1) throws DataSetException {
    throwException(DATASET_CORRUPT, Res.format(49, arg1));
  }

  static final void noCalcFields() throws DataSetException {
    throwException(NO_CALC_FIELDS, Res.getString(52));
  }

  static final void noCalcAggFields() throws DataSetException {
    throwException(NO_CALC_AGG_FIELDS, Res.getString(53));
  }

  public static final void connectionDescriptorNotSet() throws DataSetException {
    throwException(CONNECTION_DESCRIPTOR_NOT_SET, Res.getString(50));
  }

  static final void invalidAggDescriptor() throws DataSetException {
    throwException(INVALID_AGG_DESCRIPTOR, Res.getString(54));
  }

  public static final void notSortable() throws DataSetException {
    throwException(INVALID_SORT_COLUMN, Res.getString(55));
  }

  public static final void resolveFailed(Exception ex) throws DataSetException {
    // Goes through the three-argument throwException, so if ex is already a DataSetException it is
    // rethrown with its own code and RESOLVE_FAILED is not used.
    throwException(RESOLVE_FAILED, Res.getString(61), ex);
  }

  static final void missingResolver() throws DataSetException {
    throwException(MISSING_RESOLVER, Res.getString(62));
  }

  public static final void notDatabaseResolver() throws DataSetException {
    throwException(NOT_DATABASE_RESOLVER, Res.getString(64));
  }

  public static final void missingMasterDataSet() throws DataSetException {
    throwException(MISSING_MASTER_DATASET, Res.getString(63));
  }

  public static final void noResultSet() throws DataSetException {
    throwException(NO_RESULT_SET, Res.getString(65));
  }

  public static final void invalidColumnType(int arg1) throws DataSetException {
    // The int is turned into a type name through Variant.typeName before formatting, whereas
    // invalidSQLType shows the raw number.
    throwException(INVALID_COLUMN_TYPE, Res.format(56, new String[]{Variant.typeName(arg1)}));
  }

  public static final void invalidSQLType(int arg1) throws DataSetException {
    // The raw int is shown as decimal text; for example, invalidSQLType(12) formats the pattern
    // with the argument "12".
    throwException(INVALID_COLUMN_TYPE, Res.format(56, new String[]{Integer.toString(arg1)}));
  }

  static final void nullColumnName() throws DataSetException {
    throwException(NULL_COLUMN_NAME, Res.getString(84));
  }

  public static final void SQLException(SQLException ex) throws DataSetException {
    // Named after the JDK class it wraps. The message is ex.getMessage(), and ex is chained; ex
    // must not be null, because getMessage is called on it before any check.
    throwException(SQL_ERROR, ex);
  }

  public static final void IOException(IOException ex) throws DataSetException {
    // Same pattern as the SQLException helper: the message comes from the IOException itself, and
    // the IOException is chained.
    throwException(IO_ERROR, ex);
  }

  static final void cannotChangeColumn() throws DataSetException {
    throwException(CANNOT_CHANGE_COLUMN, Res.getString(85));
  }

  static final void invalidFormat(Exception ex, String arg1) throws DataSetException {
    // The thrown exception carries ex in its chain unless ex is itself a DataSetException, in
    // which case ex is rethrown unchanged.
    throwException(INVALID_FORMAT, Res.format(87, new String[]{arg1}), ex);
  }

  public static final void noWhereClause(DataSet ds) throws DataSetException {
    // ds must not be null; its table name goes into the message without the empty-string
    // substitution that cannotSaveChanges applies.
    throwException(NO_WHERE_CLAUSE, Res.format(91, new String[]{ds.getTableName()}));
  }

  static final void dataSetHasNoRows(DataSet ds) throws DataSetException {
    throwException(DATASET_HAS_NO_ROWS, Res.format(100, new String[]{ds.getTableName()}));
  }

  public static final void onePassInputStream(Column col) throws DataSetException {
    // col must not be null, because its column name is read to build the message.
    throwException(ONEPASS_INPUT_STREAM, Res.format(105, new String[]{col.getColumnName()}));
  }

  public static final void insuficientRowId() throws DataSetException {
    throwException(INSUFFICIENT_ROWID, Res.getString(93));
  }

  public static final void nonExistentRowId() throws DataSetException {
    throwException(NON_EXISTENT_ROWID, Res.getString(94));
  }

  static final void refreshRowNotSupported() throws DataSetException {
    throwException(REFRESHROW_NOT_SUPPORTED, Res.getString(95));
  }

  static final void cannotSaveChanges(StorageDataSet ds) throws DataSetException {
    // A null table name is replaced by the empty string before formatting, so the message argument
    // is never null.
    String table = ds.getTableName();
    throwException(CANNOT_SAVE_CHANGES, Res.format(96, new String[]{table!=null? table : ""}));
  }

  static final void cannotRefresh(StorageDataSet ds) throws DataSetException {
    String table = ds.getTableName();
    throwException(CANNOT_REFRESH, Res.format(97, new String[]{table!=null? table : ""}));
  }

  static final void invalidFormat(Exception ex, int ordinal, Column col) throws DataSetException {
    // Two arguments are formatted in order: the ordinal as decimal text, then the column name. For
    // example, ordinal 3 and a column named X give {"3", "X"}.
    throwException(INVALID_FORMAT, Res.format(98,
                                               new String[]{Integer.toString(ordinal), col.getColumnName()}), ex);
  }

  static final void columnAlreadyBound(DataSet dataSet, Column column) throws DataSetException {
    // Uses the two-argument Res.format form: the column name comes first, then the dataset's table
    // name.
    throwException(COLUMN_ALREADY_BOUND, Res.format(104, column.getColumnName(),
            dataSet.getTableName()));
  }

  public static final void connectionNotClosed(Exception ex) throws DataSetException {
    throwException(CONNECTION_NOT_CLOSED, Res.getString(102), ex);
  }

  static final void fieldPostError(Exception ex) throws DataSetException {
    throwException(FIELD_POST_ERROR, Res.getString(106), ex);
  }

  public static final void driverNotLoadedInDesign(String arg1) throws DataSetException {
    throwException(DRIVER_NOT_LOADED_IN_DESIGN, Res.format(107, arg1));
  }

  public static final void driverNotLoadedAtRuntime(String arg1) throws DataSetException {
    throwException(DRIVER_NOT_LOADED_AT_RUNTIME, Res.format(108, arg1));
  }

  public static final DataSetException mkUrlNotFound(String url, Exception ex) {
    // Builds the exception and returns it instead of throwing, so the caller decides where to
    // throw it. The constructor always chains ex, even a DataSetException, because the rethrow
    // check in throwException is not applied here.
    return new DataSetException(URL_NOT_FOUND, Res.format(109, url), ex);
  }

  public static final DataSetException mkUrlNotFoundInDesign(String url, Exception ex) {
    // Same as mkUrlNotFound, with its own code and resource index.
    return new DataSetException(URL_NOT_FOUND_IN_DESIGN, Res.format(110, url), ex);
  }

  public static final void queryFailed(Exception ex) throws DataSetException {
    throwException(QUERY_FAILED, Res.getString(60), ex);
  }

  public static final void procedureFailed(Exception ex) throws DataSetException {
    throwException(PROCEDURE_FAILED, Res.getString(67), ex);
  }

  public static final void providerFailed(Exception ex) throws DataSetException {
    throwException(PROVIDER_FAILED, Res.getString(113), ex);
  }

  public static final DataSetException providerOwned() {
    // Returned rather than thrown, and built without a chain.
    return new DataSetException(PROVIDER_OWNED, Res.getString(114));
  }

  public static final void badProcedureProperties() throws DataSetException {
    throwException(BAD_PROCEDURE_PROPERTIES, Res.getString(115));
  }

  static final void needStorageDataSetForFetchAsNeeded() throws DataSetException {
    throwException(NEED_STORAGEDATASET, Res.getString(116));
  }

  public static final void throwWrongDatabase() throws DataSetException {
    throwException(WRONG_DATABASE, Res.getString(117));
  }

  public static final void mismatchParamResult() throws DataSetException {
    throwException(MISMATCH_PARAM_RESULT, Res.getString(118));
  }

  public static final void procedureInProcess() throws DataSetException {
    throwException(PROCEDURE_IN_PROCESS, Res.getString(25));
  }

  public static final void needQueryProvider() throws DataSetException {
    throwException(NEED_QUERYPROVIDER, Res.getString(119));
  }

  public static final void needProcedureProvider() throws DataSetException {
    throwException(NEED_PROCEDUREPROVIDER, Res.getString(120));
  }

  public static final void noDatabaseOnResolver() throws DataSetException {
    throwException(NO_DATABASE_TO_RESOLVE, Res.getString(121));
  }

  public static final void unknownDetailName(String dsName) throws DataSetException {
    throwException(UNKNOWN_DETAIL_NAME, Res.format(12, dsName));
  }

  public static final void classNotFoundException(ClassNotFoundException ex) throws
      DataSetException {
    // Wraps the ClassNotFoundException with its own message and chains it.
    throwException(CLASS_NOT_FOUND_ERROR, ex);
  }

  static final void noOriginalRow() throws DataSetException {
    throwException(NO_PRIOR_ORIGINAL_ROW, Res.getString(122));
  }

  public static final void readOnlyStore(String storeName) throws DataSetException {
    throwException(READ_ONLY_STORE, Res.format(123, storeName));
  }

  static final void missingReplaceRow() throws DataSetException {
    throwException(MISSING_REPLACESTOREROW, Res.getString(66));
  }

  public static final void invalidStoreName(String storeName) throws DataSetException {
    throwException(INVALID_STORE_NAME, Res.format(125, storeName));
  }

  public static final void throwExceptionChain(Exception ex) throws DataSetException {
    // Wraps ex under a generic resource message with the EXCEPTION_CHAIN code; a DataSetException
    // passed in is rethrown as is.
    throwException(EXCEPTION_CHAIN, Res.getString(51), ex);
  }

  /**
   * Throws a <code>DataSetException</code> with the given error code, using the
   * message of the given exception and chaining it. If the given exception
   * already is a <code>DataSetException</code>, it is rethrown as is.
   * @param errorCode The error code associated with the exception.
   * @param ex The exception to chain.
   * @throws DataSetException
   */
  public static final void throwException( int errorCode, Exception ex)
      throws DataSetException {
    // The message is whatever ex.getMessage() returns, which may be null.
    throwException( errorCode, ex.getMessage(), ex);
  }

  static final void throwException(int errorCode, String message, Exception ex)
      throws DataSetException {
    // The rethrow ignores the errorCode and message arguments. For example, queryFailed given a
    // DataSetException with code DATASET_NOT_OPEN (42) throws that same object with code 42, not
    // QUERY_FAILED.
    if( ex instanceof DataSetException) {
      throw (DataSetException)ex;
    }
    else{
      throw new DataSetException(errorCode, message, ex);
    }
  }

  static final void throwException(int errorCode, String message, ExceptionChain chain)
      throws DataSetException {
    // Unlike the Exception overload, this one does no unwrapping: the chain is stored as given,
    // including null.
    throw new DataSetException(errorCode, message, chain);
  }

  /**
   * Constructs a new <code>DataSetException</code> with the given errorCode and
   * message, chained to the given <code>ExceptionChain</code>.
   * @param errorCode The error code associated with this exception
   * @param message The message for this exception
   * @param ec The exception chain
   */
  public DataSetException(int errorCode, String message, ExceptionChain ec) {
    // Delegating first sets the message and error code; the chain is assigned only afterwards.
    this(errorCode, message);
    exceptionChain = ec;
  }

  /**
   * Constructs a new <code>DataSetException</code> with the given errorCode and
   * message. An ExceptionChain will be created and ex will be appended to the chain.
   * @param errorCode The error code associated with this exception
   * @param message The message for this exception
   * @param ex An exception
   */
  public DataSetException(int errorCode, String message, Exception ex) {
    this(errorCode, message);
    // A new chain is created for every such exception, and ex becomes its first entry.
    exceptionChain = new ExceptionChain();
    exceptionChain.append(ex);
  }

  public DataSetException(String s) {
    super(s);
    errorCode = GENERIC_ERROR;
  }

  public DataSetException(int errorCode, String s) {
    super(s);
    this.errorCode = errorCode;
  }

  /**
   * Private, so outside callers must go through the named helpers or the chaining overloads. The
   * exception it throws has a null exceptionChain.
   */
  private static final void throwException(int errorCode, String s)
      throws DataSetException {
    throw new DataSetException(errorCode, s);
  }

  public void printStackTrace(PrintStream out) {
    // Both branches print this exception's own trace first. Only when a chain is present are a
    // resource separator line and then the chain's traces printed after it.
    if( exceptionChain == null) {
      super.printStackTrace(out);
    }
    else{
      super.printStackTrace(out);
      out.println(Res.getString(83));
      exceptionChain.printStackTrace(out);
    }
  }

  public void printStackTrace() {
    // Routes the no-argument form through the PrintStream overload, so printing to System.err also
    // includes the chained traces.
    printStackTrace(System.err);
  }

  /**
   * Gets the error code associated with this exception.
   * @return The error code indicating the specific reason this exception was
   * thrown, if not specified it will be set to <code>GENERIC_ERROR</code>.
   */
  public int getErrorCode() {
    // Defaults to GENERIC_ERROR only when the single-String constructor was used; the other
    // constructors store the code they are given.
    return errorCode;
  }

  /**
   * @return Returns the exceptionChain.
   */
  public ExceptionChain getExceptionChain() {
    // May be null; see the field for which constructors leave it unset.
    return exceptionChain;
  }

  /**
   * Finds the enclosing frame of the component, or a new frame if there is none.
   */
  private static final Frame getFrame(Component parentComponent) {
    // Walks up the parent chain from the given component until a Frame is found. A null component
    // skips the loop.
    Component comp = parentComponent;
    while (comp != null) {
      if (comp instanceof Frame) {
        return (Frame) comp;
      }
      comp = comp.getParent();
    }
    // With no Frame ancestor, a new Frame is created and not shown, so this method never returns
    // null.
    return new Frame();
  }

  public static final void handleException(DataSet dataSet, Component comp, Exception ex, boolean fillInStackTrace) {
    // The frame is looked up before routing, so a new Frame may be created even when a listener or
    // displayError ends up handling the exception.
    Frame frame = getFrame(comp);

    // Registered listeners take priority over everything else: when any are present, they receive
    // the event and neither displayError nor the dialog is used.
    if( DataSet.exceptionListeners != null) {
      DataSet.exceptionListeners.dispatch( new ExceptionEvent( dataSet, comp, ex));
    }
    else if( dataSet != null && !dataSet.displayError( ex)) {
      return;
    }
    else if( frame != null && ExceptionDialog.getShowCount() < 1) {
      // The title comes from Res, and fillInStackTrace is passed straight to the dialog.
      ExceptionDialog dlg = new ExceptionDialog( frame, Res.getString(86), ex, fillInStackTrace);
      dlg.setVisible( true);
    }
  }

  public static final void handleException(DataSet dataSet, Component comp, Exception ex) {
    // Defaults fillInStackTrace to false.
    handleException(dataSet, comp, ex, false);
  }

  public static final void handleException(Component comp, Exception ex, boolean fillInStackTrace) {
    // No dataset is given, so the displayError step is skipped and the dialog is used unless
    // listeners are registered.
    handleException(null, comp, ex, fillInStackTrace);
  }

  public static final void handleException(Exception ex) {
    // With no dataset and no component, getFrame creates a new Frame to parent the dialog.
    handleException(null, null, ex);
  }

  public static final void handleException(Exception ex, boolean fillInStackTrace) {
    handleException(null, null, ex, fillInStackTrace);
  }

  public static final void addExceptionListener( ExceptionListener el) {
    // The listener is stored in a static field of DataSet shared by all datasets. Once any
    // listener is registered, handleException sends events only to the listeners.
    DataSet.exceptionListeners = EventMulticaster.add( DataSet.exceptionListeners, el);
  }

  public static final void removeExceptionListener( ExceptionListener el) {
    // EventMulticaster.remove returns the updated multicaster, which replaces the shared field.
    DataSet.exceptionListeners = EventMulticaster.remove( DataSet.exceptionListeners, el);
  }
}
