import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Provide adapter from Java vectors to JTable.
 * Cells are uneditable.
 */
class JWHrmGpxViewDataTabMod extends AbstractTableModel {

  ArrayList arrlColumnNames;
  private Vector vecData;


  public JWHrmGpxViewDataTabMod () {
    arrlColumnNames = new ArrayList(2);
    vecData = new Vector();
  }

  /**
   * Fill internal vector data reference with values of given vector. Call this method before setting the TableModel of the JTable.
   * Is only copying every Vector and Object value. Is calling fireTableDataChanged.
   * Is adding all vectors as rows in given vector and ignores the column value names that must have been added already.
   * @param vecTarget Reference to target Vector to build.
   */
  public void fillTable (Vector vecTarget) {
    // Columns must be added before this call, because only as many fields per row are copied as
    // column names exist.
    vecData = doVectorConversions(vecTarget);
    fireTableDataChanged();
  }


  /**
   * Set new data and inform the JTable of the change. Assuming that fillTable was called before.
   * Is only copying every Vector and Object value. Is notifying about updated, inserted or deleted rows.
   * Is adding all vectors as rows in given vector and ignores the column value names that must have been added already.
   * @param vecTarget Reference to target Vector to build.
   */
  public void tableUpdated (Vector vecTarget) {
    if (vecData.size() == vecTarget.size()) {
      vecData = doVectorConversions(vecTarget);
      fireTableRowsUpdated(0, vecData.size());
    }
    else if (vecData.size() < vecTarget.size()) {
      int intFirstNewRow = vecData.size();
      // The inserted range runs from the old row count to the new last row.
      vecData = doVectorConversions(vecTarget);
      fireTableRowsInserted(intFirstNewRow, vecData.size() - 1);
    }
    else if (vecData.size() > vecTarget.size()) {
      int intLastOldRow = vecData.size() - 1;
      vecData = doVectorConversions(vecTarget);
      // The deleted range runs from the new row count to the old last row.
      fireTableRowsDeleted(vecData.size(), intLastOldRow);
    }
  }

  /**
   * Clear table content and inform the JTable of the change. Assuming that fillTable was called before
   * or addColumn was used for setting the column name at least.
   */
  public void tableCleared () {
    // Only this model's own row vector is cleared, and the caller's source vector is left as it
    // was.
    vecData.clear();
    fireTableDataChanged();
  }

  /**
   * Copy the given rows, limited to the known columns, for the JTable.
   * @param vec Reference to source vector.
   * @return Vector prepared for JTable.
   */
  private Vector doVectorConversions (Vector vec) {
    // local variables
    Vector v;                   // return vector
    Vector vecInline;           // vector to copy in each line
    Object objCur;              // object to use for conversion
    int i;                      // position in vector
    int j;                      // position in vector

    // initialize return vector
    v = new Vector();
    if (vec != null) {
      if (vec.size() > 0) {

        // initialize object
        objCur = null;

        // iterate over all entries of all vectors (==all rows)
        for (i = 0; i < vec.size(); ++i) {

          // initialize inner vector
          vecInline = new Vector();
          objCur = null;

          // iterate over all entries of inner vector (==all fields of a row)
          for (j = 0; j < arrlColumnNames.size(); ++j) {

            // set current object
            objCur = JWHrmGpxUtil.getVecFieldEntry(vec, i, j);

            // add value to vecInline
            vecInline.add(objCur);

          }


          // add vecInline to Vector
          v.add(vecInline);
        }
      }
    }
    return v;
  }

  /**
   * Returns number of columns. Method of TableModel.
   *
   * @return the number of columns in the model
   * @see #getRowCount
   */
  public int getColumnCount () {
    return arrlColumnNames.size();
  }

  /**
   * Add given column name to vector with column names.
   *
   * @param strName Name for column.
   */
  public void addColumn (String strName) {
     arrlColumnNames.add(strName);
  }

  /**
   * Returns number of rows. Method of TableModel.
   *
   * @return the number of rows in the model
   * @see #getColumnCount
   */
  public int getRowCount () {
    return vecData.size();
  }

  /**
   * Returns the column name. Method of TableModel.
   *
   * @return a String containing the name of the column
   * @param col  the column being queried
   */
  @Override
  public String getColumnName (int col) {
    return arrlColumnNames.get(col).toString();
  }


  /**
   * Returns the Object value at row and column. Method of TableModel.
   *
   * @param row  the row whose value is to be queried
   * @param col  the column whose value is to be queried
   * @return the Object value at the specified cell
   */
  public Object getValueAt (int row, int col) {
    return JWHrmGpxUtil.getVecFieldEntry(vecData, row, col);
  }

  /**
   * Returns false. Method of TableModel.
   *
   * @param   row   the row whose value is to be queried
   * @param   col   the column whose value is to be queried
   * @return  false
   */
  @Override
  public boolean isCellEditable (int row, int col) {
    return false;
  }


  /**
   * Returns Class at column. Method of TableModel.
   *
   * @param c  the column being queried
   * @return the class of the value in the first row at the specified column, or String if there is none
   */
  @Override
  public Class getColumnClass (int c) {
    // local variables
    Object objCur;        // current object

    // initialize
    objCur = null;
    // The column class comes from row 0. An empty table or a null cell gives String.
    objCur = getValueAt(0,c);
    if (objCur != null) {
      return objCur.getClass();
    }
    else {
      return String.class;
    }
  }

  /**
   * Is not setting values and ignoring everything. Method of TableModel.
   * @param aValue Ignored.
   * @param row Ignored.
   * @param column Ignored.
   */
  @Override
  public void setValueAt (Object aValue, int row, int column) {
  }
}
