/*
 * Wraps a PlainDocument so that insertString accepts an insertion only when the whole string fits;
 * maxLength defaults to 3.
 */
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Restricts Text Field fields to only a certain amount of characters.
 */

public class JWHrmGpxLimitedLengthDocument extends PlainDocument
{
  private int maxLength;

  public JWHrmGpxLimitedLengthDocument(int maxLen)
  {
    maxLength = maxLen;
  }

  public JWHrmGpxLimitedLengthDocument()
  {
    maxLength = 3;
  }

  void setMaxLength(int maxLen)
  {
    // Lowering the limit does not shorten existing text.
    maxLength = maxLen;
  }

  public void insertString(int offset, String str, AttributeSet attr)
      throws BadLocationException
  {
    // All or nothing: with maxLength 3 and 2 characters present, inserting "ab" gives 4 > 3, so
    // nothing is inserted and a beep sounds.
    if (getLength() + str.length() <= maxLength)
    {
      super.insertString(offset, str, attr);
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

}
// END JWHrmGpxLimitedLengthDocument
