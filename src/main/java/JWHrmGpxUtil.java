import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Provide some utilities for the Hrm GPX project.
 */
public class JWHrmGpxUtil {

  /**
   * Setup the given constraint structure based on the given values. Designed for GridBagLayout.
   * @param constraints The target constraint structure.
   * @param x The grid x value.
   * @param y The grid y value.
   * @param width The grid width.
   * @param height The grid height.
   * @param rateX The weight x rating.
   * @param rateY The weight y rating.
   */
  public static void buildConstraints (GridBagConstraints constraints, int x, int y, int width, int height,
                                       int rateX, int rateY) {
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = width;
    constraints.gridheight = height;
    // The int weights become doubles. Fields not set here keep any value from an earlier use of
    // the same constraints.
    constraints.weightx = rateX;
    constraints.weighty = rateY;
  }

  /**
   * Center a swing component on the current screen.
   * @param component Target swing component.
   */
  public static void centerComponent (Component component) {
    // local variables
    int componentWidth;           // width of target component
    int componentHeight;          // height of target component
    Dimension screenSize;         // size of the current screen
    int screenWidth;              // width of the current screen
    int screenHeight;             // height of the current screen
    int xTopLeft;                 // x position of target component relative to top-left of the screen
    int yTopLeft;                 // y position of target component relative to top-left of the screen

    // read component size
    componentWidth = component.getWidth();
    componentHeight = component.getHeight();

    // read screen size
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    screenWidth = screenSize.width;
    screenHeight = screenSize.height;

    // Zero sizes mean the component is not laid out yet, and it is then left where it is.
    if (((componentWidth > 0) & (componentHeight > 0) & (screenWidth > 0) & (screenHeight > 0))) {
      // determine component position if component will be centered
      xTopLeft = (screenWidth - componentWidth) / 2;
      yTopLeft = (screenHeight - componentHeight) / 2;

      // ensure component is not out of screen
      if (xTopLeft < 0) {
        xTopLeft = 0;
      }
      if (yTopLeft < 0) {
        yTopLeft = 0;
      }

      // position component on screen
      component.setLocation(xTopLeft, yTopLeft);
    }
  }

  /**
   * Return object value from a vector entry. May return null.
   * @param vecData Target vector data.
   * @param posRow The target row.
   * @param posCol The target column.
   * @return Object value from vector entry or null.
   */
  public static Object getVecFieldEntry (Vector vecData, int posRow, int posCol) {
    Object objReturn;
    Vector vecRow;
    objReturn = null;
    // Out-of-range indices give null instead of an exception. Each row must be a Vector.
    if (posRow < vecData.size() & posRow >= 0) {
      vecRow = (Vector) vecData.get(posRow);
      if (posCol < vecRow.size() & posCol >= 0) {
        objReturn = vecRow.get(posCol);
      }
    }
    return objReturn;
  }

  /**
   * Return array index for a string that is contained in a string array.
   * @param strKey String to search for.
   * @param arrData String array to search in.
   * @param bolRespectCase When set, case sensitive search is done.
   * @return Array index or -1. The first array index is returned if string was found multiple times.
   */
  public static int getStrArrayIndex (String strKey, String[] arrData, boolean bolRespectCase) {
    int intReturn;
    // initialize return value
    intReturn = -1;

    if (strKey != null & arrData != null) {
      // The loop stops at the first match because intReturn is no longer negative.
      for (int i=0; intReturn < 0 & i < arrData.length; i++) {
        if (bolRespectCase & strKey.equals(arrData[i])) {
          intReturn = i;
        }
        else if (!bolRespectCase && strKey.toLowerCase().equals(arrData[i].toLowerCase())) {
          intReturn = i;
        }
      }
    }
    return intReturn;
  }

  /**
   * Replace "<" by "&lt;", ">" by "&gt;", "&" by "&amp;", "'" by "&apos;", '"' by "&quot;".
   * @param strData Target string.
   * @return Recoded string.
   */
  public static String encodeXML (String strData) {
    // local variables
    String strReturn;             // return string
    StringBuffer strbTmp;         // string buffer for return string creation
    int intLen;                   // length of target string
    char chrCur;                  // current character in return string

    // initialize return strings
    strReturn = "";
    strbTmp = new StringBuffer();

    if ((strData != null) && (strData.length() > 0)) {
      // read target string length
      intLen = strData.length();

      // recode every character
      for (int j=0; j < intLen; j++) {
        chrCur = strData.charAt(j);
        switch (chrCur) {
          case '&':
            // Each character is mapped once, so an existing "&lt;" becomes "&amp;lt;" rather than
            // staying as it was. Null or empty input returns "".
            strbTmp.append("&amp;");
            break;
          case '<':
            strbTmp.append("&lt;");
            break;
          case '>':
            strbTmp.append("&gt;");
            break;
          case '\'':
            strbTmp.append("&apos;");
            break;
          case '"':
            strbTmp.append("&quot;");
            break;
          default:
            strbTmp.append(chrCur);
        }
      }

      // create return string
      strReturn = strbTmp.toString();
    }
    return strReturn;
  }


  /**
   * Replace all "&lt;", "&gt;", "&amp;", "&quot;", "&apos;" by <, >, &, ", '.
   * Is intended for the reverse process of encodeXML.
   * @param strData Target string.
   * @return Recoded string.
   */
  public static String recodeXML (String strData) {
    // local variables
    String strReturn;             // return string

    // initialize return strings
    strReturn = "";

    if ((strData != null) && (strData.length() > 0)) {
      // recode string
      strReturn = strData;

      strReturn = replace(strReturn,"&lt;","<");
      strReturn = replace(strReturn,"&gt;",">");
      strReturn = replace(strReturn,"&quot;","\"");
      strReturn = replace(strReturn,"&apos;","'");
      // "&amp;" must be decoded last. Otherwise "&amp;lt;", which stands for the text "&lt;",
      // would first become "&lt;" and then "<".
      strReturn = replace(strReturn,"&amp;","&");
    }
    return strReturn;
  }

  /**
   * Replace all "&lt;", "&gt;", "&amp;", "&quot;", "&apos;" by <, >, &, ", '.
   * Is intended for the reverse process of encodeXML.
   * Do not change everything if a CDATA Section exists.
   * @param strData Target string.
   * @return Recoded string.
   */
  public static String recodeCDATAXML (String strData) {
    // local variables
    String strReturn;             // return string
    String strStartTag;           // CDATA start tag
    String strEndTag;             // CDATA end tag
    int posStart;                 // begin of the text not yet processed
    int pos1;                     // position of current CDATA start tag
    int pos2;                     // position of current CDATA end tag

    // initialize return strings
    strReturn = "";

    if ((strData != null) && (strData.length() > 0)) {
      // initialize CDATA strings
      strStartTag = "<![CDATA[";
      strEndTag = "]]>";

      // locate first CDATA section
      posStart = 0;
      pos1 = 0;
      pos2 = 0;
      pos1 = strData.indexOf(strStartTag);

      if ((pos1 >= 0) && (pos1 < strData.length())) {
        pos2 = strData.indexOf(strEndTag, pos1);

        if ((pos2 >= pos1) && (pos2 < strData.length())) {
          // Each pass decodes the text before a CDATA section and appends the section's content
          // without the markers and without decoding. The loop ends when no further complete
          // section follows.
          while ((pos1 >= posStart) && (pos1 < strData.length()) && (pos2 > pos1) && (pos2 < strData.length()) &&
                (posStart >= 0) && (posStart < strData.length())) {
            // recode text before current CDATA section
            strReturn += recodeXML(strData.substring(posStart, pos1));

            // append CDATA section untouched
            strReturn += strData.substring(pos1 + strStartTag.length(), pos2);

            // locate next CDATA section
            posStart = pos2 + strEndTag.length();
            pos1 = strData.indexOf(strStartTag, posStart);
            // A start tag without an end tag leaves pos2 at -1. That ends the loop, and the rest,
            // start tag included, is decoded as normal text.
            pos2 = -1;
            if ((pos1 >= 0) && (pos1 < strData.length())) {
              pos2 = strData.indexOf(strEndTag, pos1);
            }
          }
          // posStart equals the length when the input ends with a CDATA section; nothing is left
          // to append then.
          if ((posStart >= 0) && (posStart < strData.length())) {
            // append last normal part
            strReturn += recodeXML(strData.substring(posStart));
          }
        }
        else {
          // A start tag without any end tag: the whole string is decoded as plain text.
          strReturn = recodeXML(strData);
        }
      }
      else {
        strReturn = recodeXML(strData);
      }
    }
    return strReturn;
  }


  /**
   * Returns a position string in Hrm GPX compatible format.
   * @param dblData Target value in double format.
   * @return Position in Hrm GPX compatible format.
   */
  public static String doubleToPositionString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    // The en/GB locale fixes '.' as the decimal separator whatever the default locale is, and
    // grouping is off so no ',' appears. Example: 8.5 gives "8.5000000000".
    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(10);
    nformat.setMaximumFractionDigits(10);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }

  /**
   * Returns a string in Hrm GPX compatible format.
   * @param dblData Target value in double format.
   * @return Speed in Hrm GPX compatible format.
   */
  public static String doubleToSpeedString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(2);
    nformat.setMaximumFractionDigits(2);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }

  /**
   * Returns a temperature string in Hrm GPX compatible format.
   * @param dblData Target value in double.
   * @return Temperature string in Hrm GPX compatible format.
   */
  public static String doubleToTemperatureString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(1);
    nformat.setMaximumFractionDigits(1);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }

  /**
   * Returns a altitude string in Hrm GPX compatible format.
   * @param dblData Target value in double.
   * @return Altitude string in Hrm GPX compatible format.
   */
  public static String doubleToAltitudeString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(1);
    // Between one and four fraction digits. Example: 100 gives "100.0", and 12.34567 gives
    // "12.3457".
    nformat.setMaximumFractionDigits(4);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }

  /**
   * Returns a string with two fraction digits in Hrm GPX compatible format.
   * @param dblData Target value in double.
   * @return String with two fraction digits in Hrm GPX compatible format.
   */
  public static String doubleToTwoDigitsString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(2);
    nformat.setMaximumFractionDigits(2);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }


  /**
   * Returns a distance string in Hrm GPX compatible format.
   * @param dblData Target value in double.
   * @return distance string in Hrm GPX compatible format.
   */
  public static String doubleToDistanceMetersString (double dblData) {
    String strReturn;
    NumberFormat nformat;

    strReturn = "";

    nformat = NumberFormat.getNumberInstance(new Locale("en", "GB"));
    nformat.setMinimumFractionDigits(2);
    nformat.setMaximumFractionDigits(2);
    nformat.setGroupingUsed(false);
    strReturn = nformat.format(dblData);

    return strReturn;
  }


  /**
   * Returns a time string in Hrm GPX compatible format.
   * @param datCur Target date.
   * @return Time string in Hrm GPX compatible format or empty string.
   */
  public static String dateTimeToString (Date datCur) {
    String strReturn;
    Calendar calCur;
    NumberFormat nformat;

    strReturn = "";

    if (datCur != null ) {
      calCur = new GregorianCalendar();
      calCur.setTime(datCur);

      nformat = NumberFormat.getInstance();
      // The default locale and time zone apply. Two integer digits pad 7 to "07".
      nformat.setMinimumIntegerDigits(2);

      strReturn = nformat.format(calCur.get(Calendar.HOUR_OF_DAY)) + ":" +
                  nformat.format(calCur.get(Calendar.MINUTE)) + ":" +
                  nformat.format(calCur.get(Calendar.SECOND));
    }

    return strReturn;
  }


  /**
   * Returns a date string in Hrm GPX compatible format.
   * @param datCur Target date.
   * @return Date string in Hrm GPX compatible format or empty string.
   */
  public static String dateToString (Date datCur) {
    String strReturn;
    Calendar calCur;
    NumberFormat nformat;

    strReturn = "";

    if (datCur != null ) {
      calCur = new GregorianCalendar();
      calCur.setTime(datCur);

      nformat = NumberFormat.getInstance();
      nformat.setMinimumIntegerDigits(2);

      // Calendar.MONTH is zero-based, hence the +1. The year is not padded.
      strReturn = calCur.get(Calendar.YEAR) + "-" +
      nformat.format(calCur.get(Calendar.MONTH)+1) + "-" + nformat.format(calCur.get(Calendar.DAY_OF_MONTH));
    }

    return strReturn;
  }

  /**
   * Provide time value in seconds as HH:MM:SS.
   * @param intSeconds Time in seconds.
   * @return Time in HH:MM:SS or empty string.
   */
  public static String secondsToHHMMSS (int intSeconds) {
    // local variables
    String strReturn;             // the return string
    int intHour;                  // hour part of date
    int intMinute;                // minute part of date
    int intSecond;                // second part of date

    // initialize return string value
    strReturn = "";

    // calculate time
    if (intSeconds >= 0) {
      // Hours are not limited to two digits. Example: 3725 gives "01:02:05", and 360000 gives
      // "100:00:00". Negative input returns "".
      intHour = intSeconds / 3600;
      intSeconds = intSeconds % 3600;
      intMinute = intSeconds / 60;
      intSecond = intSeconds % 60;
      strReturn = (intHour < 10 ? "0" : "") + intHour + ":" + (intMinute < 10 ? "0" : "") + intMinute+ ":" +  (intSecond < 10 ? "0" : "") + intSecond;
    }
    return strReturn;
  }

  /**
   * Provide time value in seconds as MM:SS.
   * @param intSeconds Time in seconds.
   * @return Time in MM:SS or empty string.
   */
  public static String secondsToMMSS (int intSeconds) {
    // local variables
    String strReturn;             // the return string
    int intMinute;                // minute part of time
    int intSecond;                // second part of time

    // initialize return string value
    strReturn = "";

    // calculate time
    if (intSeconds >= 0) {
      // Whole hours are dropped. Example: 3725 gives "02:05".
      intSeconds = intSeconds % 3600;
      intMinute = intSeconds / 60;
      intSecond = intSeconds % 60;
      strReturn = (intMinute < 10 ? "0" : "") + intMinute+ ":" +  (intSecond < 10 ? "0" : "") + intSecond;
    }
    return strReturn;
  }

  /**
   * Provide time value HH:MM:SS as seconds.
   * @param strTime Time in HH:MM:SS or empty string.
   * @return Time in seconds or 0.
   */
  public static int convertHHMMSSToSeconds (String strTime) {
    // local variables
    int intReturn;                  // return value
    int intHour;                  // hour part of first date
    int intMinute;                // minute part of first date
    int intSecond;                // second part of date
    int posBegin;                 // begin position of time part in strTime to parse
    int posEnd;                   // end position of time part to parse
    String strTimeTmp;            // temporary string for time section parsing
    Integer intTmp;               // integer buffer

    // initialize return value and variables
    intReturn = 0;
    intHour = 0;
    intMinute = 0;
    intSecond = 0;

    if ((strTime != null) && (strTime.length() > 0)) {
      posBegin = 0;
      posEnd = 0;
      strTimeTmp = "";
      intTmp = null;

      // parse time
      posEnd = strTime.indexOf(":", posBegin);
      // Hours and minutes are the text before each ':'. Seconds are exactly the two characters
      // after the second ':', and anything after them is ignored. Example: "01:02:05" gives 3600 +
      // 120 + 5 = 3725.
      if ((posEnd > 0) && (posEnd > posBegin) && (posEnd <= strTime.length())) {
        intTmp = editStringToInteger(strTime.substring(posBegin, posEnd));
        if (intTmp != null) {
          intHour = intTmp.intValue();
          posBegin = posEnd + 1;
          posEnd = strTime.indexOf(":", posBegin);
          if ((posEnd > 0) && (posEnd > posBegin) && (posEnd <= strTime.length())) {
            intTmp = editStringToInteger(strTime.substring(posBegin, posEnd));
            if (intTmp != null) {
              intMinute = intTmp.intValue();
              posBegin = posEnd + 1;
              posEnd = posBegin + 2;
              if ((posEnd > 0) && (posEnd > posBegin) && (posEnd <= strTime.length())) {
                intTmp = editStringToInteger(strTime.substring(posBegin, posEnd));
                if (intTmp != null) {
                  intSecond = intTmp.intValue();

                  // Every parse failure leaves the result at 0, which cannot be told apart from
                  // "00:00:00".
                  intReturn = intHour * 3600 + intMinute * 60 + intSecond;
                }
              }
            }
          }
        }
      }
    }
    return intReturn;
  }

  /**
   * Read HH:MM:SS date value and return date instance.
   * @param strDate Target date in HH:MM:SS string format.
   * @return Date instance or null.
   */
  public static Date strHHMMSSToDate (String strDate) {
    // local variables
    Date datReturn;               // the return date

    datReturn = null;

    // parse HH:mm:ss formatted time
    SimpleDateFormat sdfISO8601 = new SimpleDateFormat("HH:mm:ss");
    // With a ParsePosition, parse returns null instead of throwing on bad input. Trailing text
    // after the seconds is ignored. The date lies on the epoch day in the default time zone.
    datReturn = sdfISO8601.parse(strDate,new ParsePosition(0));

    return datReturn;
  }


  /**
   * Read ISO 8601, W3C profile as string and return date instance.
   * @param strDate Target date in ISO 8601, W3C profile.
   * @param strTimeZone Target time zone.
   * @return Date instance or null.
   */
  public static Date strISO8601ToDate (String strDate, String strTimeZone) {
    // local variables
    Date datReturn;               // the return date

    datReturn = null;

    // parse simple ISO 8601 formatted date
    SimpleDateFormat sdfISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    // set time zone if available
    if ((strTimeZone != null) && (strTimeZone.length() > 0)) {
      // An unknown zone ID makes TimeZone.getTimeZone fall back to GMT. Without a zone, the
      // default zone is used.
      sdfISO8601.setTimeZone(TimeZone.getTimeZone(strTimeZone));
    }
    // With a ParsePosition, failure yields null rather than an exception. A zone suffix in the
    // text is not read.
    datReturn = sdfISO8601.parse(strDate,new ParsePosition(0));

    return datReturn;
  }

  /**
   * Create ISO 8601, W3C profile as string.
   * @param datCur Target date.
   * @param strTimeZone Target time zone.
   * @return Date in ISO 8601, W3C profile as string or null.
   */
  public static String dateToISO8601String (Date datCur, String strTimeZone) {
    // local variables
    String strReturn;             // the return string

    strReturn = null;

    if (datCur != null) {
      // create ISO 8601 formatted string
      SimpleDateFormat sdfISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

      // set time zone if available
      if ((strTimeZone != null) && (strTimeZone.length() > 0)) {
        sdfISO8601.setTimeZone(TimeZone.getTimeZone(strTimeZone));
      }
      // The result carries no zone offset, so the reader must know strTimeZone. A null date yields
      // null, not "".
      strReturn = sdfISO8601.format(datCur);
    }
    return strReturn;
  }

  /**
   * Convert string to Integer object. Return null if not possible. Is accepting German number formats only.
   * @param strNumber String value that should contain a number in German format.
   * @return Integer object or null.
   */
  public static Integer editStringToInteger (String strNumber) {
    // local variables
    Integer intReturn;      // int value to return or null if not possible
    NumberFormat nf;        // number format instance for editing

    intReturn = null;
    // German format: '.' groups digits and ',' separates the fraction. intValue truncates, so
    // "1.234" gives 1234 and "3,7" gives 3. Parsing stops at the first unusable character, so
    // "12x" gives 12. strNumber must not be null since trim is called on it directly.
    nf = NumberFormat.getNumberInstance(new Locale("de","DE"));
    try {
      intReturn = new Integer(nf.parse(strNumber.trim()).intValue());
    }
    catch (ParseException pe) {
      intReturn = null;
    }

    return intReturn;
  }

  /**
   * Convert string to Double object. Return null if not possible. Is accepting British number formats only.
   * @param strNumber String value that should contain a number in British format.
   * @return Double object or null.
   */
  public static Double strGBToDouble (String strNumber) {
    // local variables
    Double dblReturn;      // double value to return or null if not possible
    NumberFormat nf;        // number format instance for editing

    dblReturn = null;
    // British format: "1,234.5" gives 1234.5. strNumber must not be null since trim is called on
    // it directly.
    nf = NumberFormat.getNumberInstance(new Locale("en","GB"));
    try {
      dblReturn = new Double(nf.parse(strNumber.trim()).doubleValue());
    }
    catch (ParseException pe) {
      dblReturn = null;
    }

    return dblReturn;
  }


  /**
   * Return the value for the given key in a case insensitive way. Is handling the key own case insensitive only.
   * The value of the first matching key is returned.
   * @param htData The hash table with the data.
   * @param strKey The key String instance.
   * @return The value instance for the given key or null.
   */
  public static Object getHTValueCaseInsensitive (Hashtable htData, String strKey) {
    // local variables
    Object objReturn;         // found value or null if not found
    boolean bolContained;     // set if strKey is contained
    String strKeyCur;         // currently read key

    // initialize variables
    objReturn = null;
    bolContained = false;
    strKeyCur = "";

    if (htData != null && strKey != null && strKey.length() > 0) {
      bolContained = false;
      Enumeration enKeys = htData.keys();
      while (enKeys.hasMoreElements() && !bolContained) {
        // Every key must be a String because of this cast. Hashtable enumeration order is
        // unspecified, so when several keys differ only in case, which one matches is arbitrary.
        strKeyCur = (String) enKeys.nextElement();
        if (strKeyCur != null) {
          if (strKeyCur.toLowerCase().equals(strKey.toLowerCase())) {
            bolContained = true;

            // read value
            objReturn = htData.get(strKeyCur);
          }
        }
      }
    }
    return objReturn;
  }

  /**
   * Read file extension for a given file object. The part after the last "." is used.
   * Is not returning the ".", only the remaining extension characters.
   * @param file File to investigate.
   * @return File extension (file type). Is returning the empty string if no or false extension was found.
   */
  public static String getFileExtension (File file) {
    // local variables
    String strFileName;         // file name
    String strReturn;           // the return string
    int pos;                    // position in file name

    // initialize return string
    strReturn = "";
    if (file != null) {
      // read file name
      strFileName = file.getName();

      // clear content
      pos = strFileName.lastIndexOf(".");
      // pos > 0 excludes names like ".profile", and the upper bound excludes a trailing dot.
      // Example: "track.gpx" gives "gpx".
      if (pos > 0 && pos < (strFileName.length() - 1)) {
        strReturn = strFileName.substring(pos + 1,strFileName.length());
      }
    }
    return strReturn;
  }

  /**
   * Read file name without file extension for a given file object. The part before the last "." is used.
   * @param file File to investigate.
   * @return File name without extension or empty string if no file is given.
   */
  public static String getFileNameWithoutExtension (File file) {
    // local variables
    String strReturn;           // the return string
    int pos;                    // position in file name

    // initialize return string
    strReturn = "";
    if (file != null) {
      strReturn = file.getName();

      // clear content
      pos = strReturn.lastIndexOf(".");
      // "a.b.gpx" gives "a.b", and ".profile" stays whole.
      if (pos > 0) {
        strReturn = strReturn.substring(0,pos);
      }
    }
    return strReturn;
  }

  /**
   * Provide a boolean value read from a smode character. Is using 1 for true only.
   * @param strData Target character to read.
   * @return Set or cleared boolean value.
   */
  public static boolean getboolSmodeStr (String strData) {
    boolean bolReturn;

    bolReturn = false;
    if (strData != null) {
      // Only the exact text "1" is true.
      if (strData.toLowerCase().equals("1")) {
        bolReturn = true;
      }
    }

    return bolReturn;
  }

  /**
   * Provide speed value in km/h to speed in m/s conversion.
   * @param dblKmh Value in km/h.
   * @return Value in m/s.
   */
  public static double convertSpeedKmhToMs (double dblKmh) {
    double dblReturn;
    dblReturn = 0.0;
    dblReturn = dblKmh / 3.6D;
    return dblReturn;
  }

  /**
   * Provide speed value in m/s to speed in km/h to conversion.
   * @param dblMs Value in m/s.
   * @return Value in km/h.
   */
  public static double convertSpeedMsToKmh (double dblMs) {
    double dblReturn;
    dblReturn = 0.0;
    dblReturn = dblMs * 3.6D;
    return dblReturn;
  }

  /**
   * Convert speed m/s to min per km.
   * @param dblMs speed in m/s.
   * @return Value in min per km.
   */
  public static double convertSpeedMsToMinkm (double dblMs) {
    double dblReturn;
    dblReturn = 0.0;
    // 50 / (3 * v) equals 1000 m / (60 * v), the minutes per kilometre. Example: 5 m/s gives 3.33.
    // Zero speed gives Infinity from double division.
    dblReturn = 50D / (3D * dblMs);
    return dblReturn;
  }

  /**
   * Calculate speed in m/s.
   * @param dblSpeed Value in miles per hour.
   * @return Value in m/s.
   */
  public static double convertSpeedMphToMs (double dblSpeed) {
    double dblReturn;
    dblReturn = 0.0;
    // 1.609344 km per mile. Example: 10 mph is 16.09 km/h, or 4.47 m/s.
    dblReturn = convertSpeedKmhToMs(dblSpeed * 1.609344D);
    return dblReturn;
  }

  /**
   * Calculate distance in meters between two GPS positions given in geographic coordinates.
   * @param dblLat1 Latitude of first position.
   * @param dblLong1 Longitude of first position.
   * @param dblLat2 Latitude of second position.
   * @param dblLong2 Longitude of second position.
   * @return Distance in meters (0.0 or more) or -1.0 on error.
   */
  public static double calculateGpsPosDistance (double dblLat1, double dblLong1, double dblLat2, double dblLong2) {
    double dblReturn = 0D;
    double dblLatDiff;            // Latitude difference
    double dblLongDiff;           // Longitude difference
    double dblLatDiffKM;          // Latitude difference in Kilometer
    double dblLongDiffKM;         // Longitude difference in Kilometer
    double dblLatDiffM;           // Latitude difference in meter
    double dblLongDiffM;          // Longitude difference in meter

    // initialize return value
    dblReturn = -1D;

    // Any coordinate out of range, or NaN, fails these tests and yields -1.
    if ((dblLat1 >= -90) && (dblLat1 <= 90) && (dblLong1 >= -180) && (dblLong1 <= 180) &&
        (dblLat2 >= -90) && (dblLat2 <= 90) && (dblLong2 >= -180) && (dblLong2 <= 180)) {

      // calculate distance
      dblLatDiff = dblLat2 - dblLat1;
      dblLongDiff = dblLong2 - dblLong1;
      dblLatDiffKM = dblLatDiff * 111.3D;
      // Flat-earth approximation: 111.3 km per degree, with longitude shrunk by the cosine of the
      // mean latitude. Example: 0.001 degrees of latitude gives 111.3 m.
      dblLongDiffKM = dblLongDiff * 111.3D * Math.cos( Math.toRadians( (dblLat2 + dblLat1) / 2.0));

      // convert km to meter
      dblLatDiffM = dblLatDiffKM * 1000D;
      dblLongDiffM = dblLongDiffKM * 1000D;

      // calculate return value
      dblReturn = Math.sqrt(Math.pow(dblLatDiffM, 2.0D) + Math.pow(dblLongDiffM, 2.0D));
    }
    return dblReturn;
  }

  /**
   * Calculate speed in m/s between two GPS positions given in geographic coordinates.
   * @param dblLat1 Latitude of first position.
   * @param dblLong1 Longitude of first position.
   * @param datTime1 Time of first position
   * @param dblLat2 Latitude of second position.
   * @param dblLong2 Longitude of second position.
   * @param datTime2 Time of second position
   * @return Speed in m/s or -1.0 on error.
   */
  public static double calculateGpsPosSpeed (double dblLat1, double dblLong1, Date datTime1,
                                             double dblLat2, double dblLong2, Date datTime2) {
    double dblReturn;
    double dblDistance;
    long longTimeDiff;      // time difference in seconds

    // initialize return value
    dblReturn = -1D;

    if ((datTime1 != null) && (datTime2 != null)) {
      // calculate time difference
      longTimeDiff = (datTime2.getTime() - datTime1.getTime()) / 1000L;

      if (longTimeDiff > 0) {
        // calculate distance
        dblDistance = calculateGpsPosDistance(dblLat1, dblLong1, dblLat2, dblLong2);

        // calculate return value
        if (dblDistance >= 0) {
          dblReturn = dblDistance / longTimeDiff;
        }
      }
    }
    return dblReturn;
  }

  /**
   * Provide altitude value in feet to altitude in meter conversion.
   * @param intFt Value in ft.
   * @return Value in m.
   */
  public static double convertFtToM (int intFt) {
    double dblReturn;
    dblReturn = 0.0;
    // Feet per metre. Example: 1000 ft gives 304.8 m.
    dblReturn = intFt / 3.28083989501312D;
    return dblReturn;
  }

  /**
   * Provide temperature value in Hrm Celsius format to Celsius format conversion.
   * @param intTemperature Value to convert.
   * @return Value in Celsius.
   */
  public static double convertTemperatureHrmCelsiusToCelsius (int intTemperature) {
    double dblReturn;
    dblReturn = 0.0;
    // The value is in tenths of a degree. Example: 215 gives 21.5.
    dblReturn = intTemperature / 10D;
    return dblReturn;
  }

  /**
   * Provide temperature value in Hrm Fahrenheit format to Celsius format conversion.
   * @param intTemperature Value to convert.
   * @return Value in Celsius.
   */
  public static double convertTemperatureHrmFahrenheitToCelsius (int intTemperature) {
    double dblReturn;
    dblReturn = 0.0;
    // The value is tenths of a degree Fahrenheit. Example: 986 is 98.6 F, which gives 37.0 C.
    dblReturn = (5.0 / 9.0) * ((intTemperature / 10.0) - 32.0);
    return dblReturn;
  }


  /**
   * Returns an Integer object from a property. Returns null if not possible.
   * Is reading German number format only.
   * @param prProperties Properties entry for reading.
   * @param strKey Key for reading the requested property.
   * @return Integer object or null.
   */
  public static Integer readPropertiesInteger (Properties prProperties, String strKey) {
    // local variables
    Integer intReturn;      // int value to return or null if not possible
    NumberFormat nf;        // number format instance for editing
    String strValue;        // value to parse

    // initialize return string value
    intReturn = null;
    strValue = prProperties.getProperty(strKey);
    // An absent or empty property gives null. prProperties must not be null.
    if ((strValue != null) && (strValue.length() > 0)) {
      nf = NumberFormat.getNumberInstance(new Locale("de","DE"));
      try {
        intReturn = new Integer(nf.parse(strValue.trim()).intValue());
      }
      catch (ParseException pe) {
        intReturn = null;
      }
    }
    return intReturn;
  }

  /**
   * Returns an double object from a property. Returns null if not possible.
   * Is reading British number format only.
   * @param prProperties Properties entry for reading.
   * @param strKey Key for reading the requested property.
   * @return double object or null.
   */
  public static Double readPropertiesDouble (Properties prProperties, String strKey) {
    // local variables
    Double dblValue;        // double value to return or null if not possible
    NumberFormat nf;        // number format instance for editing
    String strValue;        // value to parse

    // initialize return string value
    dblValue = null;
    strValue = prProperties.getProperty(strKey);
    if ((strValue != null) && (strValue.length() > 0)) {
      // British format as in strGBToDouble. An absent or empty property gives null.
      nf = NumberFormat.getNumberInstance(new Locale("en","GB"));
      try {
        dblValue = new Double(nf.parse(strValue.trim()).doubleValue());
      }
      catch (ParseException pe) {
        dblValue = null;
      }
    }
    return dblValue;
  }

  /**
   * Replace substring in given string by given string. Search is case sensitive.
   * @param strText Target string.
   * @param strFind String to find and replace.
   * @param strReplace Replacement.
   * @return String with replacements.
   */
  public static String replace (String strText, String strFind, String strReplace) {
    int i;

    if ((strText == null) || (strFind == null)) {
      return null;
    }
    if (strReplace == null) {
      strReplace = "";
    }
    i = strText.indexOf (strFind, 0);
    while (i != -1) {
      strText = strText.substring (0, i) + strReplace + strText.substring (i + strFind.length ());
      // The search resumes behind the inserted text, so a replacement that contains strFind is not
      // replaced again.
      i = strText.indexOf (strFind, i + strReplace.length ());
    }
    return strText;
  }


  /**
   * Return next CSV section in given string. Returns empty string on error.
   * @param strData String that contains the CSV data sequence.
   * @param intPos Position in CSV string where reading should start. Must not be greater than string length.
   * @param chDelimiter CSV delimiter character.
   * @param chQuote Quote character.
   * @return Section read at given position. Returns the remaining string or an empty string on error.
   */

  public static String readLine (String strData, int intPos, char chDelimiter, char chQuote) {
    // local variables
    String strReturn;           // the return string;
    int intDataLen;             // CSV data string
    int pos1;                   // start position
    int pos2;                   // position of next delimiter
    int pos3;                   // position of opening quote
    int pos4;                   // position of closing quote
    int pos5;                   // position of delimiter behind closing quote

    // initialize return string
    strReturn = "";
    pos1 = 0;
    pos2 = 0;
    pos3 = 0;
    pos4 = 0;
    pos5 = 0;

    // check if we can start building the return string
    if (strData != null && strData.length() > 0 && intPos >= 0 && intPos < strData.length()) {
      intDataLen = strData.length();

      // search next separator
      pos1 = intPos;
      // The section ends at the next delimiter unless a quote opens before it. In that case the
      // delimiter after the closing quote is used, and the quotes stay in the result. Example:
      // "x,y",z read from 0 gives "x,y" including its quotes.
      pos2 = strData.indexOf(chDelimiter, pos1);

      // No delimiter left: the rest of the string is the last section.
      if (pos2 < 0) {
        // return rest of string and stop processing
        strReturn = strData.substring(intPos);
      }
      else  if ((pos2 > 0) && (pos2 > pos1) && (pos2 < intDataLen)) {

        // determine position of first quote character
        pos3 = strData.indexOf(chQuote, pos1);
        // A delimiter directly at intPos fails the pos2 > pos1 test above and yields an empty
        // section.
        if ((pos3 >= 0) && (pos2 > pos3)) {
          pos4 = strData.indexOf(chQuote, pos3 + 1);
          if ((pos4 > 0) && (pos4 > pos3)) {
            pos5 = strData.indexOf(chDelimiter, pos4);
            if ((pos5 > 0) && (pos5 > pos4) && (pos5 < intDataLen)) {
              // use the delimiter behind the quoted section
              pos2 = pos5;
            }
          }
        }
        // return next section from buffer
        strReturn = strData.substring(intPos, pos2);
      }
    }
    return strReturn;
  }


  /**
   * Read all CSV field contents from a given text line in a vector and respect the delimiters and the quotes.
   * @param strCurrentLine Current line with CSV content to read.
   * @param cDelimiter CSV column separator (delimiter) like ','.
   * @param cQuote CSV text content delimiter (quote) like '"'.
   * @return Vector instance with the field contents. Returns null on error.
   */
  public static Vector getVecCSVFields (String strCurrentLine, char cDelimiter, char cQuote) {
    // local variables
    Vector vecReturn;           // vector to return
    StringBuffer sbField;       // buffer for building the fields
    String strYetToProcess;     // current string
    String strCSVLine;          // string to process for CSV fields
    int intPos;                 // position in current string
    int intQuotes;              // number of quotes found in string

    // initialize return vector
    vecReturn = new Vector();
    sbField = new StringBuffer();
    strCSVLine = "";
    strYetToProcess = "";
    intPos = 0;

    // The loop runs at most twice. The given line is consumed on the first pass and strCurrentLine
    // is then set to null, so a line with an odd quote count breaks out on the second pass with
    // its text kept and is still split. A null line gives null, and an empty line gives one empty
    // field.
    do {
      // read string to read from
      strYetToProcess = strCurrentLine;
      strCurrentLine = null;      // the given line is the only one to read
      if (strYetToProcess == null) {
        if (strCSVLine.length() == 0) {
          vecReturn = null;
        }
        break; // out of do-while loop.
      }

      if ((strYetToProcess.length() == 0) && (strCSVLine.length() == 0)) {
        // return vector with one empty field
        vecReturn.add(strCSVLine);

        break; // out of do-while loop.
      }
      strCSVLine += strYetToProcess;
      intQuotes = 0;

      // read quote number of current CSV line
      for (int j = 0; j < strCSVLine.length(); ++j) {
        if (strCSVLine.charAt(j) == cQuote) {
          intQuotes++;
        }
      }
    }
    while ((intQuotes & 0x1) != 0);

    // handle all fields of the CSV line
    while (intPos < strCSVLine.length()) {
      // empty string buffer
      sbField.setLength(0);

      // After each field intPos stands on the delimiter or at the end of the line, and the
      // increment below steps past it. For example, "a,,b" gives the fields "a", "", "b".
      if ((intPos < strCSVLine.length()) && (strCSVLine.charAt(intPos) == cQuote)) {
        // begin of quoted CSV field found
        intPos++;

        // handle quoted CSV field
        intPos = handleQuotedCSVField(strCSVLine, sbField, cDelimiter, cQuote, intPos);
      }
      else {
        // handle unqouted CSV field
        intPos = handlePlainCSVField(strCSVLine, sbField, cDelimiter, intPos);
      }

      // add built field value to the buffer
      vecReturn.add(sbField.toString());

      // advance one after current position
      intPos++;
    }
    // a delimiter at the end of the line leaves an empty last field
    if ((intPos == strCSVLine.length()) && (intPos > 0) && (strCSVLine.charAt(intPos - 1) == cDelimiter)) {
      // Example: "a," leaves intPos at 2 after the field "a", and the last character is the
      // delimiter, so a trailing empty field is added. A line ending in a closing quote is not
      // affected.
      vecReturn.add("");
    }
    return vecReturn;
  }

  /**
   * intPos must point just behind the opening quote. The return value is the delimiter after the
   * closing quote, the closing quote itself when it is the last character, or the string length
   * when no closing quote exists.
   */
  protected static int handleQuotedCSVField (String strData, StringBuffer sbField, char cDelimiter, char cQuote, int intPos) {
    // local variables
    int returnPosition;      // position where the field ends
    int intLen;              // length of CSV string

    intLen = strData.length();
    returnPosition = intLen;

    // iterate over given string
    for (int i = intPos; i < intLen; ++i) {
      // check if quote is found
      if ((strData.charAt(i) == cQuote) && (i + 1 < intLen)) {
        // A doubled quote is an escaped quote. The increment skips the first one, and the append
        // below then adds the second, so "a""b" yields a"b.
        if (strData.charAt(i + 1) == cQuote) {
          // add quote character and skip next quote character
          i++;
        }
        else if (strData.charAt(i + 1) == cDelimiter) {
          // field ends with quote and separator
          returnPosition = i + 1;

          break; // stop iteration over string
        }
      }
      else if (strData.charAt(i) == cQuote && i + 1 == intLen) {
        // field ends with quote after last character
        returnPosition = i;

        break; // stop iteration over string
      }

      // add current character to the buffer
      sbField.append(strData.charAt(i));
    } // loop over all characters of the field
    return returnPosition;
  }

  /**
   * Returns the index of the next delimiter, or the string length for the last field, so the
   * caller's increment always lands behind it.
   */
  protected static int handlePlainCSVField(String strData, StringBuffer sbField, char cDelimiter, int intPos) {
    int posSeparator;     // position of next field separator

    // search next separator
    posSeparator = strData.indexOf(cDelimiter, intPos);

    if (posSeparator == -1) {
      // return end of string, if special case of last CSV field
      sbField.append(strData.substring(intPos));

      // position behind last separator
      intPos = strData.length();
    }
    else {
      // add only the value to the buffer
      sbField.append(strData.substring(intPos, posSeparator));

      // position of next separator 
      intPos = posSeparator;
    }
    return intPos;
  }

  /**
   * Build CSV field contents for given String vector.
   * @param vecCSVData Current CSV values.
   * @param cDelimiter CSV column separator (delimiter) like ','.
   * @param cQuote CSV text content delimiter (quote) like '"'.
   * @param bolUseQuotesAroundFields If set all fields are added with quotes, otherwise no quotes are used for plain fields.
   * @return CSV field contents as a string.
   */
  public static String getStrCSVFields (Vector vecCSVData, char cDelimiter, char cQuote, boolean bolUseQuotesAroundFields) {
    // local variables
    String strReturn;       // return string with CSV field contents
    int intFields;            // number of fields in current vector

    // initialize return vector
    strReturn = "";

    // read number of fields
    intFields = vecCSVData.size();

    // add quoted field values and the separator
    for (int i = 0; i < intFields; ++i) {
      if (bolUseQuotesAroundFields) {
        // Quotes inside a field are doubled, which is the form handleQuotedCSVField reads back.
        // Example: b"c becomes "b""c". Every element must be non-null because toString is called
        // on it.
        strReturn = strReturn + cQuote + replace(vecCSVData.get(i).toString(), "" + cQuote, "" + cQuote + cQuote) + cQuote;
      }
      else {
        strReturn = strReturn + vecCSVData.get(i).toString();
      }
      // The delimiter goes only between fields, never after the last one.
      if (i < (intFields - 1)) {
        strReturn = strReturn + cDelimiter;
      }
    }
    return strReturn;
  }




  /**
   * Encode a given String for CSV export. Is removing "\r", delimiter and tab characters
   * and is replacing enter characters by a space.
   * @param strData Target string.
   * @param csvDelimiter The CSV delimiter.
   * @param chrEnter Enter character (carriage return).
   * @param chrTab Tab character.
   * @return Recoded string.
   */
  public static String encodeCSV (String strData, char csvDelimiter, char chrEnter, char chrTab) {
    // local variables
    String strReturn;             // return string
    StringBuffer strbTmp;         // string buffer for return string creation
    char chrCur;                  // current character

    // initialize return strings
    strReturn = "";
    strbTmp = new StringBuffer();
    if ((strData != null) && (strData.length() > 0)) {

      // recode every character
      for (int j=0; j < strData.length(); j++) {
        chrCur = strData.charAt(j);
        // The '\r' test comes first, so if chrEnter is '\r' it is dropped rather than turned into
        // a space. The delimiter is removed so that no field can split when read back.
        if (chrCur != '\r' && chrCur != csvDelimiter) {
          if (chrCur == chrEnter) {
            strbTmp.append(" ");
          }
          else if (chrCur != chrTab) {
            strbTmp.append(chrCur);
          }
        }
      }
      strReturn = strbTmp.toString();
    }
    return strReturn;
  }
}
