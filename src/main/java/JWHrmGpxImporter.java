import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Imports a Polar HRM or a GPX file on its own thread through run(). It reports progress to a text
 * area, to the console or to an optional log file, and hands the parsed header and records to
 * mainApp. Set the source file, the import type and the modes before starting it.
 */
public class JWHrmGpxImporter implements Runnable
{
	// constants:
	public static final int IMPORTBUFFERSIZEHRM					= 2097152;	// 2MB buffer for HRM file import
	/**
	 * Buffer sizes count chars, not bytes. 2097152 is 2 × 1024 × 1024 and 15728640 is 15 × 1024 ×
	 * 1024, so the GPX buffer takes about 30 MB of heap because a char has two bytes.
	 */
	public static final int IMPORTBUFFERSIZEGPX					= 15728640;	// 15MB buffer for GPX file import

	// instance variables:
	private JWHrmGpx mainApp							= null;
	private JFrame frameOwner							= null;
	private boolean consoleMode							= false;
	private JTextArea jtextareaStatus						= null;
	private JWHrmGpxHrmHeader hrmHeader					= null;
	private Vector vecHrmHrRecords						= null;
	private JWHrmGpxGpxHeader gpxHeader					= null;
	private Vector vecGpxRecords						= null;
	private Vector vecMergedData						= null;
	private int intNumTotalRecords;
	private int intNumSuccess;
	private int intImportType;
	private File sourceFile								= null;
	private boolean importSuccess						= false;
	private boolean logIt								= false;
	BufferedWriter bwLog								= null;		// log file writer

	public JWHrmGpxImporter(JWHrmGpx mainApplication)		// constructor
	{
		// initialize instance variables:
		mainApp = mainApplication;
		initVars();
	}

	private void initVars()		// method for initialization of instance variables
	{
		importSuccess = false;
	}

	public JFrame getJframeGuiOwner()	// getters and setters for vars:
	{
		return frameOwner;
	}
	public void setJframeGuiOwner(JFrame newFrameOwner)
	{
		frameOwner = newFrameOwner;
	}
	public boolean getBoolConsoleMode()
	{
		return consoleMode;
	}
	public void setBoolConsoleMode(boolean isConsoleMode)
	{
		consoleMode = isConsoleMode;
	}
	public JTextArea getJtextareaStatus()
	{
		return jtextareaStatus;
	}
	public void setJtextareaStatus(JTextArea console)
	{
		jtextareaStatus = console;
	}
	public int getIntNumTotalRecords()
	{
		return intNumTotalRecords;
	}
	public void setIntNumTotalRecords(int numTotalRecords)
	{
		intNumTotalRecords = numTotalRecords;
	}
	public int getIntNumSuccess()
	{
		return intNumSuccess;
	}
	public void setIntNumSuccess(int numSuccess)
	{
		intNumSuccess = numSuccess;
	}
	public int getIntImportType()
	{
		return intImportType;
	}
	public void setIntImportType(int importType)
	{
		intImportType = importType;
	}
	public File getFilSourceFile()
	{
		return sourceFile;
	}
	public void setFilSourceFile(File newSourceFile)
	{
		sourceFile = newSourceFile;
	}
	public boolean getBoolImportSuccess()
	{
		return importSuccess;
	}
	public void setBoolImportSuccess(boolean newImportSuccess)
	{
		importSuccess = newImportSuccess;
	}
	public boolean getBoolLog()
	{
		return logIt;
	}
	public void setBoolLog(boolean newLogIt)
	{
		logIt = newLogIt;
	}
		
	/**
	 * Runs the import selected by intImportType: 0 imports a Polar HRM file, 1 a GPX file, and any
	 * other value does nothing. Without a source file nothing runs and importSuccess stays false.
	 */
	public void run()				// run the import selected by intImportType
	{
		importSuccess = false;			// initial value of importSuccess
		if (sourceFile != null)			// check for non-null data
		{
			intNumTotalRecords = 0;
			intNumSuccess = 0;
			if (logIt == true)
			{
				// The log file name is relative, so the file lands in the working directory.
				// Opening it with append set to true keeps the entries of earlier runs.
				File fileLog = new File("jwhrmgpximp.log");						// log all import operations to that
				try
                {
                	bwLog = new BufferedWriter(new FileWriter(fileLog, true));
					bwLog.write("["+(new Date().toString())+"] JW HRM/GPX file import started (Import Mode: "+intImportType+").");
					bwLog.newLine();
					bwLog.flush();
                }
                catch (IOException x)
                {
					System.out.println("\nError. Couldn't write to log file:\n" + x);
					bwLog = null;
					// Switching logIt off keeps the import methods from writing to a null bwLog.
					logIt = false;
                }
			}
			if (intImportType == 0)												// Polar HRM file?
			{					
				importSuccess = runPolarHRM106Import();							// run import of Polar HRM file
			}
			else if (intImportType == 1)										// GPX file?
			{
				importSuccess = runGPXImport();									// run import of GPX file
			}
			// bwLog is closed at the end of each run, and the next run opens it again.
			if (logIt && bwLog != null)
			{
				try
				{
                    bwLog.close();              								// close log file
				}
				catch (IOException x)
                {
					System.out.println("\nError. Exception at closing log file:\n" + x);
				}
			}
		}
	} 	// end of run()

	/**
	 * Imports a Polar HRM file and hands header and records to mainApp on success. The import
	 * methods write to bwLog whenever logIt is true, so when this method is called directly with
	 * logIt set, bwLog must already be open as run() leaves it.
	 */
	public boolean runPolarHRM106Import()	// import of Polar HRM 1.06/1.07 file
	{
		boolean success = false;						// return value
		String msgText = "";							// [temporary] entire message text to output on console
		if (mainApp != null)
		{
			// Both main application fields are cleared first, so a failed import leaves none of
			// the previously imported HRM data behind.
			mainApp.setHrmHeader(null);					// initialize instance variable mainApp.hrmHeader
		}
		if (mainApp != null)
		{
			mainApp.setVecHrmHrRecords(null);			// initialize instance variable mainApp.vecHrmHrRecords
		}
		FileInputStream fis = null;						// stream to read text from file
		BufferedReader br = null;						// reader to read text from file
		char[] cbuffer = null;							// character buffer for importing file text
		int actRead = 0;								// number of successfully read characters
		String strFileText = null;						// string of file text
		try
		{
			// The file must exist, must be a regular file and must have the extension hrm in any
			// letter case.
			if (sourceFile.isFile() == true && sourceFile.exists() == true && JWHrmGpxUtil.getFileExtension(sourceFile).toLowerCase().equals("hrm") == true)	// valid file?
			{
				try
				{
					fis = new FileInputStream(sourceFile);				// create FileInputStream from File
					// No charset is given, so the platform default charset decodes the file.
					br = new BufferedReader(new InputStreamReader(fis)); // wrap InputStream in a BufferedReader for reading chars
					cbuffer = new char[IMPORTBUFFERSIZEHRM];			// create char buffer with 2MB to read entire file text in one portion (if possible)
					// Only what this single read() returns is parsed; characters beyond
					// IMPORTBUFFERSIZEHRM never reach the parser.
					actRead = br.read(cbuffer, 0, IMPORTBUFFERSIZEHRM);	// read entire file text into char buffer
					if (actRead > 0)
					{
						strFileText = new String(cbuffer, 0, actRead);	// create string from char buffer with given number of read chars
						cbuffer = null;
						
						// read Polar HRM header information:
						msgText = "Start parsing HRM Header.";
						if(consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n\n");
						}
						if (logIt == true)
						{
							bwLog.write("["+(new Date().toString())+"] " + msgText); // log message text to file
							bwLog.newLine();
							bwLog.flush();
						}
						// The header must be parsed before the records, because parseHRMRecords
						// reads the flags and the interval from hrmHeader.
						if (parseHRMHeader(strFileText) == true && hrmHeader != null)	// parse HRM header information to hrmHeader
						{	
							msgText = "HRM Header parsed successfully.";
							if(consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("\n" + msgText + "\n\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
							if (logIt == true)
							{
								bwLog.write("HRM Version: " + hrmHeader.getStrHrmVersion());
								bwLog.newLine();
								bwLog.write("SMode: " + hrmHeader.getStrSMode());
								bwLog.newLine();
								bwLog.write("Speed Values: " + hrmHeader.getBoolSpeedValues());
								bwLog.newLine();
								bwLog.write("Cadence Values: " + hrmHeader.getBoolCadenceValues());
								bwLog.newLine();
								bwLog.write("Altitude Values: " + hrmHeader.getBoolAltitudeValues());
								bwLog.newLine();
								bwLog.write("Power Values: " + hrmHeader.getBoolPowerValues());
								bwLog.newLine();
								bwLog.write("Power LR Balance Values: " + hrmHeader.getBoolPowerLRBalanceValues());
								bwLog.newLine();
								bwLog.write("Power Pedalling Index Values: " + hrmHeader.getBoolPowerPedallingIndexValues());
								bwLog.newLine();
								bwLog.write("HR/CC Values: " + hrmHeader.getBoolHrCcValues());
								bwLog.newLine();
								bwLog.write("US Units: " + hrmHeader.getBoolUsUnits());
								bwLog.newLine();
								bwLog.write("Air Pressure Values: " + hrmHeader.getBoolAirPressureValues());
								bwLog.newLine();
								bwLog.write("Parsed Start Date: " + JWHrmGpxUtil.dateToString(hrmHeader.getDateStartDate()) + " " + JWHrmGpxUtil.dateTimeToString(hrmHeader.getDateStartDate()));
								bwLog.newLine();
								bwLog.write("Interval Value: " + hrmHeader.getIntInterval());
								bwLog.newLine();
								Vector vecLapTimes = hrmHeader.getVecLapTimeRecords();
								JWHrmGpxHrmLapTimeRecord lapTime = null;
								int ctLapTimes = 0;
								while (vecLapTimes != null && ctLapTimes < vecLapTimes.size())
								{
									lapTime = (JWHrmGpxHrmLapTimeRecord)vecLapTimes.get(ctLapTimes);
									if (lapTime != null)
									{
										bwLog.write("Lap Time " + lapTime.getIntRecordNumber() + ":  " + JWHrmGpxUtil.secondsToHHMMSS((int)(lapTime.getDateDateValue().getTime() / 1000)) + "  ;  Temperature: " + lapTime.getIntTemperatureValue());
										bwLog.newLine();
									}
									ctLapTimes++;
								}
								bwLog.write("Temperature Values: " + hrmHeader.getBoolTemperatureValues());
								bwLog.newLine();
								bwLog.write("["+(new Date().toString())+"] " + msgText); // log message text to file
								bwLog.newLine();
								bwLog.flush();
							}
							
							// read HR records:
							if (logIt == true)
							{
								bwLog.write("["+(new Date().toString())+"] Start importing HR data records."); // log message text to file
								bwLog.newLine();
								bwLog.flush();
							}
							msgText = "Start parsing HR data records.";
							if(consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("\n" + msgText + "\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
							if (parseHRMRecords(strFileText) == true && vecHrmHrRecords != null)	// read HR records and store them in order to vecHrmHrRecords
							{
								msgText = "HR data records parsed successfully.";
								if(consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.write("Total processed records: " + intNumTotalRecords);
									bwLog.newLine();
									bwLog.write("Successfully parsed records: " + intNumSuccess);
									bwLog.newLine();
									bwLog.flush();
								}
								if (hrmHeader != null && mainApp != null)
								{
									mainApp.setHrmHeader(hrmHeader);			// store current imported data as HRM file contents
								}
								// An empty record vector is not handed on, so mainApp keeps the
								// null set at the start of this method.
								if (vecHrmHrRecords != null && vecHrmHrRecords.isEmpty() == false && mainApp != null)
								{
									mainApp.setVecHrmHrRecords(vecHrmHrRecords);
								}
								success = true;
								msgText = "HRM file import finished successfully.";
								if(consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.flush();
								}
							}
							else 												// parsing HR records was not successful
							{
								msgText = "Import abborted. Parsing HR data records was not successful.";
								if(consoleMode == false)
								{
									Toolkit.getDefaultToolkit().beep();
									JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
									if (jtextareaStatus != null)
									{
										jtextareaStatus.append("\n" + msgText + "\n");
									}
								}
								else
								{
									System.out.println(msgText);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.flush();
								}
							}
						}
						else                                                    // parsing HRM header failed
						{
							msgText = "Import abborted. Parsing Header data was not successful.";
							// hrmHeader is never null here, because parseHRMHeader creates it
							// before any check. An unsupported version is reported before an R-R
							// interval. Versions 102 and 105 get the generic message, since this
							// check names only 106 and 107.
							if (hrmHeader.getStrHrmVersion() != null && hrmHeader.getStrHrmVersion().length() > 0 && hrmHeader.getStrHrmVersion().equals("106") == false && hrmHeader.getStrHrmVersion().equals("107") == false)	// Version 1.06 or 1.07 of HRM file required?
							{
								msgText = "Import abborted. Currently only HRM file format versions 1.06 and 1.07 are supported.";
							}
							else if (hrmHeader.getIntInterval() == 238)		// R-R Heart Rate data?
							{
								msgText = "Import abborted. R-R Heart Rate data is not supported.";
							}
							if(consoleMode == false)
							{
								Toolkit.getDefaultToolkit().beep();
								JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
								if (jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n");
								}
							}
							else
							{
								System.out.println(msgText);
							}
                            if (logIt == true)
                            {
								bwLog.write("["+(new Date().toString())+"] " + msgText);
								bwLog.newLine();
								bwLog.flush();
                            }
                        }
						msgText = "";
					}
					else												// HRM file seems to be empty or no file at all
					{
						msgText = "Import abborted. Source file is empty.";
						if(consoleMode == false)
						{
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
							if (jtextareaStatus != null)
							{
								jtextareaStatus.append("\n" + msgText + "\n");
							}
						}
						else
						{
							System.out.println(msgText);
						}
						if (logIt == true)
						{
							bwLog.write("["+(new Date().toString())+"] " + msgText);
							bwLog.newLine();
							bwLog.flush();
						}
					}
				} 				
				catch (IOException x) 
				{
					msgText = "Import abborted. Error while opening source file.";
					if(consoleMode == false)
					{
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
						if (jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n");
						}
					}
					else
					{
						System.out.println(msgText);
					}
					if (logIt == true)
					{
						bwLog.write("["+(new Date().toString())+"] " + msgText);
						bwLog.newLine();
						bwLog.flush();
					}
				} 				
				finally											// close the source file also when the import ends with an exception
				{
					// Closing the BufferedReader also closes the wrapped stream, so fis is closed
					// on its own only when the reader was never created.
					if (br != null)
					{
						br.close();
					}
					else if (fis != null)
					{
						fis.close();
					}
				}
			} // invalid HRM file
			else 
			{
				msgText = "Import abborted. Invalid source file.";
				if(consoleMode == false)
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
					if (jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");
					}
				}
				else
				{
					System.out.println(msgText);
				}
				if (logIt == true)
				{
					bwLog.write("["+(new Date().toString())+"] " + msgText);
					bwLog.newLine();
					bwLog.flush();
				}
			}
		}
		catch (IOException x)
		{
			// Reached when a log write or closing the source file fails. success may already be
			// true at this point, since it is set before the final log write.
			msgText = "\nFatal Error. Couldn't write to log file:\n" + x;
			if(consoleMode == false)
			{
				if (jtextareaStatus != null)
				{
					jtextareaStatus.append("\n" + msgText + "\n");
				}
			}
			else
			{
				System.out.println(msgText);
			}
		}
		return success;
	}     // end of runPolarHRM106Import()

	/**
	 * Parses version, mode flags, start date and time, interval and the optional [IntTimes] lap
	 * times into a new hrmHeader. Returns true only when version, mode, date, start time and
	 * interval are all valid and the interval is not 238.
	 */
	public boolean parseHRMHeader(String strFileText)		// parse HRM header information to hrmHeader
	{		
		boolean success = false;										// remember if header information could be parsed successfully
		// A fresh header is created on every call, even for null or empty text, so no values of an
		// earlier file survive. runPolarHRM106Import relies on hrmHeader being non-null after this
		// call.
		hrmHeader = new JWHrmGpxHrmHeader();
		if (strFileText != null && strFileText.length() > 0)			// String to process should contain some character
		{
			int ctPos = 0;												// current position in strFileText
			String strValue = "";										// current line value with key
			char newLine = '\n';										// newline character used in file text
			char delimQuote = '"';										// quoted text containing delimiter as part of it will be considered as one field only
			char ch = ' ';												// current character while skipping to the end of a line
			int oldHRMVersion = 0;										// 1: old HRM version 1.02/1.05 ("Mode=" format), 0: "SMode=" format
			Date newDate = null;										// new date
			SimpleDateFormat sdf = null;								// date format for parsing date string
			String strLineSeparator = null;								// system line separator
			// HRM version:
			String strHRMVersionTag = "Version=";						// beginning tag of HRM version in filetext
			int intHRMVersionPos = strFileText.indexOf(strHRMVersionTag);	// current position in text
			int intHRMVersionValuePos = 0;								// version value position
			// A tag found at index 0 is treated like a missing tag; the same > 0 test is used for
			// every tag searched below.
			if (intHRMVersionPos > 0)
			{
				intHRMVersionValuePos = intHRMVersionPos + strHRMVersionTag.length(); // position after "Version=" that should point to value
				strValue = JWHrmGpxUtil.readLine(strFileText, intHRMVersionValuePos, newLine, delimQuote).trim();	// read out value up to first newline char
				// A value longer than 50 characters means the read ran past the line end, so the
				// file uses another line end character. '\r' is tried next, then the first
				// character of the system line separator. The character chosen here is used for
				// every later read in this method.
				if (strValue != null && strValue.length() > 50)			// seems to be wrong newline char
				{
					newLine = '\r';
					strValue = JWHrmGpxUtil.readLine(strFileText, intHRMVersionValuePos, newLine, delimQuote).trim(); // read out value now
					if (strValue != null && strValue.length() > 50)		// seems to be wrong newline char
					{
						strLineSeparator = System.getProperty("line.separator");
						if (strLineSeparator != null && strLineSeparator.length() > 0)
						{
							newLine = strLineSeparator.charAt(0);
							strValue = JWHrmGpxUtil.readLine(strFileText, intHRMVersionValuePos, newLine, delimQuote).trim(); // read out value now
						}
					}
				}
				// trim() may shorten the value, so ctPos can stop short of the line end. The loop
				// below consumes the rest of the line up to and including newLine, which leaves
				// ctPos at the start of the next line. The same pattern follows every readLine()
				// call in this class.
				ctPos = intHRMVersionValuePos + strValue.length();		// jump behind value
				ch = ' ';												// skip reading till newline read (could be remaining part of a quote);
				while (ctPos < strFileText.length() && ch != newLine)
				{
					ch = strFileText.charAt(ctPos);
					ctPos++;
				}
				if(strValue != null && strValue.length() > 0)			// add HRM version value to hrmHeader
				{
					hrmHeader.setStrHrmVersion(strValue);
					strValue = "";
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("HRM Version: " + hrmHeader.getStrHrmVersion() + "\n");
					}
					// Only versions 102, 105, 106 and 107 are parsed further. Any other version
					// leaves success false, and the caller then reports the version as
					// unsupported.
					if (hrmHeader.getStrHrmVersion() != null && hrmHeader.getStrHrmVersion().length() > 0 && (hrmHeader.getStrHrmVersion().equals("102") || hrmHeader.getStrHrmVersion().equals("105") || hrmHeader.getStrHrmVersion().equals("106") || hrmHeader.getStrHrmVersion().equals("107")))		// supported HRM version 1.02, 1.05, 1.06 or 1.07?
					{
						// SMode (older HRM file versions have the old "Mode=" format):
						String strSModeTag = "SMode=";				// beginning tag of SMode in filetext
						int intSModePos = 0;
						// The old "Mode=" tag is searched only when the header already holds an
						// SMode value and the version is 102 or 105; otherwise "SMode=" is
						// searched.
						if (hrmHeader.getStrSMode() != null && (hrmHeader.getStrHrmVersion().equals("102") || hrmHeader.getStrHrmVersion().equals("105"))) // old HRM file version?
						{
							strSModeTag = "Mode=";
							oldHRMVersion = 1;
						}
						else
						{
							oldHRMVersion = 0;
						}
						intSModePos = strFileText.indexOf(strSModeTag);
						int intSModeValuePos = 0;
						if (intSModePos > 0)
						{
							intSModeValuePos = intSModePos + strSModeTag.length();			// position after "SMode=" that should point to value
							strValue = JWHrmGpxUtil.readLine(strFileText, intSModeValuePos, newLine, delimQuote).trim(); // read out value up to first newline char
							ctPos = intSModeValuePos + strValue.length();					// jump behind value
							ch = ' ';														// skip reading till newline read (could be remaining part of a quote);
							while (ctPos < strFileText.length() && ch != newLine)
							{
								ch = strFileText.charAt(ctPos);
								ctPos++;
							}
							if(strValue != null && strValue.length() > 0)					// add SMode value to hrmHeader
							{
								hrmHeader.setStrSMode(strValue);
								strValue = "";
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("SMode: " + hrmHeader.getStrSMode() + "\n");
								}
								// Mode must be exactly three characters and SMode at least eight.
								// This keeps the fixed-position substring() calls below inside the
								// string.
								if ((oldHRMVersion != 0 && hrmHeader.getStrSMode().length() == 3) || (oldHRMVersion == 0 && hrmHeader.getStrSMode().length() >= 8)) // seems to be valid Mode or SMode format?
								{
									// All flags start false, so a flag the format has no position
									// for reads as absent: speed and power in the old format, and
									// air pressure in an eight-character SMode.
									hrmHeader.setBoolSpeedValues(false);					// default
									hrmHeader.setBoolCadenceValues(false);
									hrmHeader.setBoolAltitudeValues(false);
									hrmHeader.setBoolPowerValues(false);
									hrmHeader.setBoolPowerLRBalanceValues(false);
									hrmHeader.setBoolPowerPedallingIndexValues(false);
									hrmHeader.setBoolHrCcValues(false);
									hrmHeader.setBoolUsUnits(false);
									hrmHeader.setBoolAirPressureValues(false);
									if (oldHRMVersion != 0)									// old HRM format 1.02 or 1.05?
									{
										// In the old format the first character selects cadence
										// ("0") or altitude ("1"), but only when the second
										// character sets the HR/CC flag. The third character is
										// the US unit flag.
										hrmHeader.setBoolHrCcValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(1, 2))); // 2nd mode character ("H")?
										if (hrmHeader.getBoolHrCcValues() == true)			// HR/CC flag set?
										{
											if (hrmHeader.getStrSMode().substring(0, 1).equals("0") == true) // cadence values?
											{
												hrmHeader.setBoolCadenceValues(true);
											}
											else if (hrmHeader.getStrSMode().substring(0, 1).equals("1") == true) // altitude values?
											{
												hrmHeader.setBoolAltitudeValues(true);
											}
										}
										hrmHeader.setBoolUsUnits(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(2, 3))); // US Unit mode? ("F/m/ft")?
									}
									else													// SMode format?
									{
										hrmHeader.setBoolSpeedValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(0, 1))); // 1st mode character (speed)?
										hrmHeader.setBoolCadenceValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(1, 2))); // 2nd mode character (cadence)?
										hrmHeader.setBoolAltitudeValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(2, 3))); // 3rd mode character (altitude)?
										hrmHeader.setBoolPowerValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(3, 4))); // 4th mode character (power measurement)?
										hrmHeader.setBoolPowerLRBalanceValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(4, 5))); // 5th mode character (power l/r balance)?
										hrmHeader.setBoolPowerPedallingIndexValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(5, 6))); // 6th mode character (power pedalling index)?
										hrmHeader.setBoolHrCcValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(6, 7))); // 7th mode character ("H")?
										hrmHeader.setBoolUsUnits(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(7, 8))); // 8th mode character (US Unit mode? ("F/m/ft"))?
										if (hrmHeader.getStrSMode().length() > 8)			// Air Pressure flag set?
										{
											hrmHeader.setBoolAirPressureValues(JWHrmGpxUtil.getboolSmodeStr(hrmHeader.getStrSMode().substring(8, 9))); // 9th mode character (air pressure)?
										}
									}
									if (consoleMode == false && jtextareaStatus != null)
									{
										jtextareaStatus.append("Speed Values: " + hrmHeader.getBoolSpeedValues() + "\n");
										jtextareaStatus.append("Cadence Values: " + hrmHeader.getBoolCadenceValues() + "\n");
										jtextareaStatus.append("Altitude Values: " + hrmHeader.getBoolAltitudeValues() + "\n");
										jtextareaStatus.append("Power Values: " + hrmHeader.getBoolPowerValues() + "\n");
										jtextareaStatus.append("Power LR Balance Values: " + hrmHeader.getBoolPowerLRBalanceValues() + "\n");
										jtextareaStatus.append("Power Pedalling Index Values: " + hrmHeader.getBoolPowerPedallingIndexValues() + "\n");
										jtextareaStatus.append("HR/CC Values: " + hrmHeader.getBoolHrCcValues() + "\n");
										jtextareaStatus.append("US Units: " + hrmHeader.getBoolUsUnits() + "\n");
										jtextareaStatus.append("Air Pressure Values: " + hrmHeader.getBoolAirPressureValues() + "\n");
									}
									// Date:				
									String strDateTag = "Date=";
									int intDatePos = strFileText.indexOf(strDateTag);
									int intDateValuePos = 0;
									if (intDatePos > 0)
									{
										intDateValuePos = intDatePos + strDateTag.length();
										strValue = JWHrmGpxUtil.readLine(strFileText, intDateValuePos, newLine, delimQuote).trim();	// read out value up to first newline char
										ctPos = intDateValuePos + strValue.length();		// jump behind value
										ch = ' ';											// skip reading till newline read (could be remaining part of a quote);
										while (ctPos < strFileText.length() && ch != newLine)
										{
											ch = strFileText.charAt(ctPos);
											ctPos++;
										}
										if(strValue != null && strValue.length() > 0)
										{
											String strDate = strValue; // keeps track of strValue as it could potentially be a date value
											if (strDate != null && strDate.length() > 0)
											{
												// Start Time:
												String strStartTimeTag = "StartTime=";
												int intStartTimePos = strFileText.indexOf(strStartTimeTag);
												int intStartTimeValuePos = 0;
												if (intStartTimePos > 0)
												{
													intStartTimeValuePos = intStartTimePos + strStartTimeTag.length();
													strValue = JWHrmGpxUtil.readLine(strFileText, intStartTimeValuePos, newLine, delimQuote).trim();	// read out value up to first newline char
													ctPos = intStartTimeValuePos + strValue.length();	// jump behind value
													ch = ' ';									// skip reading till newline read (could be remaining part of a quote);
													while (ctPos < strFileText.length() && ch != newLine)
													{
														ch = strFileText.charAt(ctPos);
														ctPos++;
													}
													if(strValue != null && strValue.length() > 0)
													{
														String strStartTime = strValue;			// keeps track of strValue as it could potentially be a time value
														String strStartTimeWithoutFraction = "";
														// Only the part before the first '.' is kept, so
														// 12:30:45.5 becomes 12:30:45. A '.' at index 0 is
														// not cut off.
														if (strStartTime.indexOf('.') > 0 && strStartTime.indexOf('.') < strStartTime.length())	// Start time has fraction of seconds attached?
														{											// split time string in order to remove the fraction of seconds
															strStartTimeWithoutFraction = strStartTime.substring(0, strStartTime.indexOf('.'));
														}
														else
														{
															strStartTimeWithoutFraction = strStartTime;
														}
														if(strStartTimeWithoutFraction != null && strStartTimeWithoutFraction.length() > 0)
														{
															sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
															// The ParsePosition form of parse() returns null
															// instead of throwing when the text does not match
															// the pattern.
															newDate = sdf.parse(strDate + " " + strStartTimeWithoutFraction, new ParsePosition(0));				// parse date string
															// SimpleDateFormat is lenient by default and would
															// turn the all-zero value into a real date, so that
															// value is rejected by an explicit comparison.
															if (newDate != null && (strDate + " " + strStartTimeWithoutFraction).equals("00000000 00:00:00") == false) // Date could be successfully parsed?
															{
																hrmHeader.setDateStartDate(newDate); // add start date to hrmHeader
																if (consoleMode == false && jtextareaStatus != null)
																{
																	jtextareaStatus.append("Start Date: " + JWHrmGpxUtil.dateToString(hrmHeader.getDateStartDate()) + " " + JWHrmGpxUtil.dateTimeToString(hrmHeader.getDateStartDate()) + "\n");
																}
																// Interval:
																String strIntervalTag = "Interval=";
																int intIntervalPos = strFileText.indexOf(strIntervalTag);
																int intIntervalValuePos = 0;
																if (intIntervalPos > 0)
																{
																	intIntervalValuePos = intIntervalPos + strIntervalTag.length();
																	strValue = JWHrmGpxUtil.readLine(strFileText, intIntervalValuePos, newLine, delimQuote).trim();	// read out value up to first newline char
																	ctPos = intIntervalValuePos + strValue.length();	// jump behind value
																	ch = ' ';									// skip reading till newline read (could be remaining part of a quote);
																	while (ctPos < strFileText.length() && ch != newLine)
																	{
																		ch = strFileText.charAt(ctPos);
																		ctPos++;
																	}
																	if(strValue != null && strValue.length() > 0)
																	{
																		String strInterval = strValue; // keeps track of strValue as it could potentially be an interval value
																		if (strInterval != null && strInterval.length() > 0)
																		{
																			Integer intInterval = JWHrmGpxUtil.editStringToInteger(strInterval); // convert Interval to Integer if possible
																			// parseHRMRecords uses the interval as the number of
																			// seconds between samples, so zero or a negative
																			// value is rejected here.
																			if (intInterval != null && intInterval.intValue() > 0) // Interval could be successfully parsed?
																			{
																				hrmHeader.setIntInterval(intInterval); // add interval to hrmHeader
																				if (consoleMode == false && jtextareaStatus != null)
																				{
																					jtextareaStatus.append("Interval value: " + hrmHeader.getIntInterval() + "\n");
																				}
																				// An interval of 238 is stored but leaves success
																				// false. runPolarHRM106Import reads the stored
																				// interval to report R-R data.
																				if(intInterval.intValue() != 238)	// It's not R-R Heart Rate mode?
																				{
																					success = true;					// header information could be parsed successfully
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} // seems to be valid HRM version: 1.02 1.05 1.06 or 1.07
				}
			}
			if (success == true)							// success so far?
			{
				// read lap time section:
				Vector vecLapTimes = new Vector();
				JWHrmGpxHrmLapTimeRecord lapTime = null;
				String intTimesTag = "[IntTimes]";
				int intIntTimesPos = strFileText.indexOf(intTimesTag);
				// Lap times are optional. Without an [IntTimes] section the header still succeeds
				// and gets an empty lap time vector.
				if (intIntTimesPos > 0 && intIntTimesPos < strFileText.length())
				{
					Vector vec = null;						// vector for storing the fields of a line
					String strTime = "";					// keeps track of strValue as it could potentially be a time value
					String strTemp = "";					// temperature field text
					Integer intTemperature = null;			// temperature
					int intFieldCount = 1;					// counter for lines within 1 lap time record
					String strLapTime = "";					// text of lap time output line
					strValue = JWHrmGpxUtil.readLine(strFileText, intIntTimesPos, newLine, delimQuote).trim();	// read out value up to first newline char
					ctPos = intIntTimesPos + strValue.length(); // jump behind value
					ch = ' ';								// skip reading till newline read (could be remaining part of a quote);
					while (ctPos < strFileText.length() && ch != newLine)
					{
						ch = strFileText.charAt(ctPos);
						ctPos++;
					}
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("\nLap Times: ");	// output beginning of lap time section on console
					}
					int intRecordCount = 1;
					// The section ends at the first empty line or at the end of the text. The
					// [IntTimes] line itself is non-empty, which lets the loop start.
					while (strValue != null && strValue.length() > 0 && ctPos > 0 && ctPos < strFileText.length())	// read lap time sequences from beginning to end
					{
						strValue = JWHrmGpxUtil.readLine(strFileText, ctPos, newLine, delimQuote);	// read out value up to first newline char
						intFieldCount = 1;
						strValue = strValue.trim();
						ctPos += strValue.length();							// jump over value
						ch = ' ';											// skip reading till newline read (could be remaining part of a quote);
						while (ctPos < strFileText.length() && ch != newLine)
						{
							ch = strFileText.charAt(ctPos);
							ctPos++;
						}
						if(strValue != null && strValue.length() > 0)	// Lap time course information?
						{
							vec = JWHrmGpxUtil.getVecCSVFields(strValue, '\t', '"'); // parse tab-separated, double-quoted fields and store them in vec
							if (vec != null && vec.size() > 0)
							{
								strTime = vec.get(0).toString();		// lap time value as string for further processing
								if (strTime != null && strTime.length() > 0)
								{
									// The lap time is kept as a Date holding a duration from the
									// epoch, not a clock time. For example 00:05:30 gives 330
									// seconds and Date(330000), and getTime() / 1000 gives back
									// 330 for output.
									newDate = new Date(JWHrmGpxUtil.convertHHMMSSToSeconds(strTime) * 1000); // parse time string
									if (newDate != null)                // Date could be successfully parsed?
									{
										lapTime = new JWHrmGpxHrmLapTimeRecord();
										// Record numbers count stored laps only, starting at 1, so
										// a skipped lap leaves no gap.
										lapTime.setIntRecordNumber(vecLapTimes.size() + 1); // initial record number is 1
										lapTime.setDateDateValue(newDate);
										if (oldHRMVersion != 0)		// old HRM format 1.02 or 1.05?
										{
											// Setting the count to 3 makes the skip loop below
											// read only two more lines, so an old-format lap
											// record takes three lines in all. No lap record is
											// stored for this format; its lines are only skipped.
											intFieldCount = 3;		// no further processing possible
										}
										else                        // SMode format?
										{
											// read the following lines of this lap time record up to the line holding the temperature:
											while (strValue != null && strValue.length() > 0 && intFieldCount <= 3 && ctPos > 0 && ctPos < strFileText.length())
											{
												strValue = JWHrmGpxUtil.readLine(strFileText, ctPos, newLine, delimQuote); // read out value up to first newline char
												intFieldCount++;
												strValue = strValue.trim();
												ctPos += strValue.length();			// jump over value
												ch = ' ';							// skip reading till newline read (could be remaining part of a quote);
												while (ctPos < strFileText.length() && ch != newLine)
												{
													ch = strFileText.charAt(ctPos);
													ctPos++;
												}
											}
											if(strValue != null && strValue.length() > 0)
											{
												vec = JWHrmGpxUtil.getVecCSVFields(strValue, '\t', '"'); // parse tab-separated, double-quoted fields and store them in vec
												if (vec != null && vec.size() > 3)
												{
													strTemp = vec.get(3).toString(); // temperature value as string for further processing
													if(strTemp != null && strTemp.length() > 0)
													{
														intTemperature = JWHrmGpxUtil.editStringToInteger(strTemp);	// convert Temperature to Integer if possible
														if (intTemperature != null)
														{
															lapTime.setIntTemperatureValue(intTemperature); // add temperature value to lap time record
															if(consoleMode == false && jtextareaStatus != null && lapTime.getIntRecordNumber() == 1)	// first record?
															{
																jtextareaStatus.append("\n");
															}
															strLapTime = "Lap Time " + lapTime.getIntRecordNumber() + ":  " + JWHrmGpxUtil.secondsToHHMMSS((int)(lapTime.getDateDateValue().getTime() / 1000)); // current lap time row information for output
															// The temperature flag is switched on by the first
															// lap with a non-zero temperature, and this method
															// never switches it off. Laps printed before that
															// one show no temperature on the console, but the
															// log written later shows it for all of them.
															if (intTemperature.intValue() != 0 && hrmHeader.getBoolTemperatureValues() == false) // temperature record with value non-zero?
															{
																hrmHeader.setBoolTemperatureValues(true);		// update header flag
															}
															if (hrmHeader.getBoolTemperatureValues() == true)
															{
																strLapTime += "  ;  Temperature: " + lapTime.getIntTemperatureValue();
															}
															if(consoleMode == false && jtextareaStatus != null)
															{
																jtextareaStatus.append(strLapTime + "\n");
																jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
															}
															vecLapTimes.add(lapTime);							// add imported lap time record at the end of vecLapTimes vector
														}
													}
												}
											}
										}
									}
								}
							}
							// Reads lines until intFieldCount reaches 5. A record whose first line
							// holds no usable time, or whose temperature does not parse, still
							// takes its full number of lines, so the next record starts on its own
							// first line.
							while (strValue != null && strValue.length() > 0 && intFieldCount < 5 && ctPos > 0 && ctPos < strFileText.length()) // skip the remaining lines of this lap time record
							{
								strValue = JWHrmGpxUtil.readLine(strFileText, ctPos, newLine, delimQuote); // read out value up to first newline char
								intFieldCount++;
								strValue = strValue.trim();
								ctPos += strValue.length();		// jump over value
								ch = ' ';						// skip reading till newline read (could be remaining part of a quote);
								while (ctPos < strFileText.length() && ch != newLine)
								{
									ch = strFileText.charAt(ctPos);
									ctPos++;
								}
							}
						}
						intRecordCount++;
					}
					if (vecLapTimes == null || vecLapTimes.size() == 0) // no lap times at all found?
					{
						strValue = "None";
						if (consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append(strValue + "\n");
						}
					}
					strValue = "\nTemperature Values: " + hrmHeader.getBoolTemperatureValues();
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append(strValue + "\n");
						jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
					}
				}
				hrmHeader.setVecLapTimeRecords(vecLapTimes); // assign imported lap times to hrmHeader object
			}
		}
		return success;
	}//end of parseHRMHeader

	/**
	 * Parses the [HRData] lines into vecHrmHrRecords using the flags and interval in hrmHeader, so
	 * parseHRMHeader must have run on the same text first. It also sets the total training time
	 * and the approximate distance in hrmHeader. Returns true once the section is found, even if
	 * the section holds no records.
	 */
	public boolean parseHRMRecords(String strFileText)		// read HR records and store them in order to vecHrmHrRecords
	{                                                       
		boolean success = false;
		vecHrmHrRecords = new Vector();
		JWHrmGpxHrmHrRecord newHrmHrRecord = null;
		intNumTotalRecords = 0;
		intNumSuccess = 0;
		String msgText = "";								// [temporary] entire message text to output on console
		try
		{
			if (strFileText != null && strFileText.length() > 0) // String to process should contain some character
			{
				int ctPos = 0;								// current position in strFileText
				String strValue = "";						// value of current line or field
				int intHRValuePos = 0;						// current position in strFileText for HR records
				String strHRValuePosTag = "[HRData]";		// beginning tag for records in filetext
				char newLine = '\n';						// newline character used in file text
				char delimQuote = '"';						// quoted text containing delimiter as part of it will be considered as one field only
				char ch = ' ';								// current character while skipping to the end of a line
				String strLineSeparator = null;				// system line separator
				int intFieldCount = 1;						// counter for field numbers within 1 record
				int intHRValue = 0;							// HR value of current record
				int intSpeedValue = 0;						// speed value of current record
				double dblDistanceValue = 0;				// approximate distance of speed values
				int intCadenceValue = 0;					// cadence value of current record
				int intAltitudeValue = 0;					// altitude value of current record
				int intPowerValue = 0;						// power value of current record
				int intPowerBalanceAndPedallingIndexValue = 0; // for Power Balance Left/Right and Pedalling Index for power
				int intAirPressureValue = 0;				// air pressure value of current record
				Integer intHR = null;						// heart rate value
				Integer intSpeed = null;					// speed value
				Integer intCadence = null;					// cadence value
				Integer intAltitude = null;					// altitude value
				Integer intPower = null;					// power value
				Integer intPowerBalanceAndPedallingIndex = null; // balance and pedalling index for power
				Integer intAirPressure = null;				// air pressure value
				Vector vecCSVFields = null;					// parsed fields of current HR record
				boolean oldHRMVersion = false;				// true: old HRM version 1.02 or 1.05
				
				if (hrmHeader.getStrSMode() != null && (hrmHeader.getStrHrmVersion().equals("102") || hrmHeader.getStrHrmVersion().equals("105"))) // old HRM file version?
				{
					oldHRMVersion = true;
				}
				else
				{
					oldHRMVersion = false;
				}
				
				// search for beginning of HR records and read them:
				intHRValuePos = strFileText.indexOf(strHRValuePosTag);	// current position in text
				if (intHRValuePos > 0 && intHRValuePos < strFileText.length()) // start of HR records found?
				{
					strValue = JWHrmGpxUtil.readLine(strFileText, intHRValuePos, newLine, delimQuote).trim();	// read out value up to first newline char
					// The [HRData] heading has eight characters, so a value longer than 20 means
					// the read ran past the line end. This method starts again from '\n' and
					// detects the line end character on its own, as parseHRMHeader does.
					if (strValue != null && strValue.length() > 20) // seems to be wrong newline char
					{
						newLine = '\r';
						strValue = JWHrmGpxUtil.readLine(strFileText, intHRValuePos, newLine, delimQuote).trim(); // read out value now
						if (strValue != null && strValue.length() > 20) // seems to be wrong newline char
						{
							strLineSeparator = System.getProperty("line.separator");
							if (strLineSeparator != null && strLineSeparator.length() > 0)
							{
								newLine = strLineSeparator.charAt(0);
								strValue = JWHrmGpxUtil.readLine(strFileText, intHRValuePos, newLine, delimQuote).trim(); // read out value now
							}
						}
					}
					ctPos = intHRValuePos + strValue.length();	// jump over value
					ch = ' ';									// skip reading till newline read (could be remaining part of a quote);
					while (ctPos < strFileText.length() && ch != newLine)
					{
						ch = strFileText.charAt(ctPos);
						ctPos++;
					}
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("\nTotal processed records: 0");
					}
					strValue = "";
					// The counter starts at 1 so the first record gets number 1. It is raised
					// after every line, empty ones included, and lowered by one after the loop;
					// for example, three data lines take it from 1 to 4 and then back to 3.
					intNumTotalRecords++;
					while (ctPos > 0 && ctPos < strFileText.length()) // read HR records from beginning ctPos to end of strFileText
					{
						if (consoleMode == false && jtextareaStatus != null)
						{
							msgText = jtextareaStatus.getText();
							jtextareaStatus.moveCaretPosition(msgText.length() - 1);
							// The console text ends with the previous count, and its digits are
							// replaced by the new count, so "...: 9" becomes "...: 10" by
							// replacing the last character. Nothing else may append to the text
							// area while this loop runs.
							if (msgText != null && msgText.length() > ("" + (intNumTotalRecords - 1)).length()) // replace the previous record count at the end of the console text
							{
								jtextareaStatus.replaceRange("" + intNumTotalRecords, msgText.length() - ("" + (intNumTotalRecords - 1)).length(), msgText.length());
							}
						}
						newHrmHrRecord = new JWHrmGpxHrmHrRecord();		// create new HRM record
						newHrmHrRecord.setIntRecordNumber(intNumTotalRecords); // add imported record number to HRM record
						strValue = JWHrmGpxUtil.readLine(strFileText, ctPos, newLine, delimQuote).trim();	// read out value up to first newline char
						ctPos += strValue.length();                 // jump over value
						ch = ' ';                                   // skip reading till newline read (could be remaining part of a quote);
						while (ctPos < strFileText.length() && ch != newLine)
						{
							ch = strFileText.charAt(ctPos);
							ctPos++;
						}
		
						// Empty lines are not stored but still count towards intNumTotalRecords,
						// so the record numbers of stored records can skip values.
						if(strValue != null && strValue.length() > 0)	// HR record of information?
						{
							vecCSVFields = JWHrmGpxUtil.getVecCSVFields(strValue, '\t', '"'); // parse tab-separated, double-quoted fields and store them in vecCSVFields
							intFieldCount = 0;
							// add HR value to record in any case (as field at position 0 is always HR value):
							strValue = vecCSVFields.get(intFieldCount).toString(); // HR value as string for further processing
							intHRValue = 0;							// reset
							intHR = JWHrmGpxUtil.editStringToInteger(strValue);
							if (intHR != null && intHR.intValue() > 0) // HR record could be successfully parsed?
							{
								newHrmHrRecord.setIntHRValue(intHR); // add imported HR value to HRM record
							}
							intFieldCount++;
							strValue = "";							// reset
							
							// add speed value to record (if speed flag was set in header):
							if (hrmHeader.getBoolSpeedValues() == true && intFieldCount < vecCSVFields.size())	// Speed flag set and reached Speed column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString(); // speed value as string for further processing
								intSpeedValue = 0;					// reset
								intSpeed = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intSpeed != null && intSpeed.intValue() > 0) // Speed record could be successfully parsed?
								{
									intSpeedValue = intSpeed.intValue();
									newHrmHrRecord.setIntSpeedValue(intSpeed); // add imported Speed value to HRM record
									// add sent values to approximate overall distance:
									if (hrmHeader.getBoolUsUnits() == true)		// inch/miles instead of metric sent?
									{
										// Speed is stored in tenths, so 255 means 25.5 km/h, or
										// 25.5 mph with US units. The speed in m/s times the
										// interval in seconds adds the distance covered during one
										// sample: 25.5 km/h is about 7.08 m/s, which over 5 s adds
										// about 35.4 m.
										dblDistanceValue += JWHrmGpxUtil.convertSpeedMphToMs((double)intSpeedValue / 10) * hrmHeader.getIntInterval(); // conversion mph to m/sec
									}
									else								// metric sent?
									{
										dblDistanceValue += JWHrmGpxUtil.convertSpeedKmhToMs((double)intSpeedValue / 10) * hrmHeader.getIntInterval(); // conversion km/h to m/sec
									}
								}
								intFieldCount++;
								strValue = "";						// reset
							}
							
							// add cadence value to record (if cadence flag was set in header):
							if (hrmHeader.getBoolCadenceValues() == true && intFieldCount < vecCSVFields.size()) // Cadence flag set and reached Cadence column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString(); // cadence value as string for further processing
								intCadenceValue = 0;
								intCadence = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intCadence != null && intCadence.intValue() > 0) // Cadence record could be successfully parsed?
								{
									intCadenceValue = intCadence.intValue();
									newHrmHrRecord.setIntCadenceValue(intCadence); // add imported Cadence value to HRM record
								}
								intFieldCount++;
								strValue = "";						// reset
							}
							
							// add altitude value to record (if altitude flag was set in header):
							if (hrmHeader.getBoolAltitudeValues() == true && intFieldCount < vecCSVFields.size()) // Altitude flag set and reached Altitude column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString(); // altitude value as string for further processing
								intAltitudeValue = 0;
								intAltitude = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intAltitude != null && intAltitude.intValue() > 0) // Altitude record could be successfully parsed?
								{
									intAltitudeValue = intAltitude.intValue();
									newHrmHrRecord.setIntAltitudeValue(intAltitude); // add imported Altitude value to HRM record
								}
								intFieldCount++;
								strValue = "";						// reset
							}
	
							// add power value to record (if power flag was set in header):
							if (hrmHeader.getBoolPowerValues() == true && intFieldCount < vecCSVFields.size()) // Power flag set and reached Power column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString(); // power value as string for further processing
								intPowerValue = 0;
								intPower = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intPower != null && intPower.intValue() > 0) // Power record could be successfully parsed?
								{
									intPowerValue = intPower.intValue();
									newHrmHrRecord.setIntPowerValue(intPower); // add imported Power value to HRM record
								}
								intFieldCount++;
								strValue = "";						// reset
							}
	
							// add power balance and pedalling index values to record (if flags were set in header):
							if ((hrmHeader.getBoolPowerLRBalanceValues() == true || hrmHeader.getBoolPowerPedallingIndexValues() == true) && intFieldCount < vecCSVFields.size()) // PowerLRBalance or PowerPedallingIndex flag set and reached PowerBalanceAndPedallingIndex column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString();	// power balance and pedalling index value as string for further processing
								intPowerBalanceAndPedallingIndexValue = 0;
								intPowerBalanceAndPedallingIndex = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intPowerBalanceAndPedallingIndex != null && intPowerBalanceAndPedallingIndex.intValue() > 0) // PowerBalanceAndPedallingIndex record could be successfully parsed?
								{
									intPowerBalanceAndPedallingIndexValue = intPowerBalanceAndPedallingIndex.intValue();
									newHrmHrRecord.setIntPowerBalanceAndPedallingIndexValue(intPowerBalanceAndPedallingIndex); // add imported PowerBalanceAndPedallingIndex value to HRM record
								}
								intFieldCount++;
								strValue = "";						// reset
							}
	
							// add air pressure value to record (if air pressure flag was set in header):
							if (hrmHeader.getBoolAirPressureValues() == true && intFieldCount < vecCSVFields.size()) // AirPressure flag set and reached AirPressure column?
							{
								strValue = vecCSVFields.get(intFieldCount).toString(); // air pressure value as string for further processing
								intAirPressureValue = 0;
								intAirPressure = JWHrmGpxUtil.editStringToInteger(strValue);
								if (intAirPressure != null && intAirPressure.intValue() > 0) // AirPressure record could be successfully parsed?
								{
									intAirPressureValue = intAirPressure.intValue();
									newHrmHrRecord.setIntAirPressureValue(intAirPressure); // add imported AirPressure value to HRM record
								}
								intFieldCount++;
								strValue = "";						// reset
							}
							vecHrmHrRecords.add(newHrmHrRecord);	// add imported HRM record at the end of vecHrmHrRecords vector
							intNumSuccess++;						// increase number of successfully parsed records by one
						}
						intNumTotalRecords++;							// increase total record number by one
					} // finished reading HR records
					if (intNumTotalRecords > 0)							// at least one record was processed?
					{
						intNumTotalRecords--;                           // decrease counter since counter was increased once too often in loop
					}
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("\nSuccessfully parsed records: " + intNumSuccess + "\n");
						jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
					}
					if (hrmHeader != null && intNumSuccess > 0)
					{
						// N samples span N - 1 intervals, so 721 records at a 5 second interval
						// give 3600 seconds.
						hrmHeader.setIntTotalTrainingTime((intNumSuccess - 1) * hrmHeader.getIntInterval()); // add new TotalTrainingTime information to hrmHeader
						if (consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append("\nTotal Training Time: " + JWHrmGpxUtil.secondsToHHMMSS((int)hrmHeader.getIntTotalTrainingTime()) + " \n");
							jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
						}
						if (dblDistanceValue > 0)
						{
							// The int cast drops the fraction of a meter. The distance is set only
							// when the speed values added up to more than zero.
							hrmHeader.setIntTotalDistance((int)dblDistanceValue); // add Approx. Total Distance information to hrmHeader
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("Approx. Total Distance (Speed Values): " + hrmHeader.getIntTotalDistance() + " m\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								if (hrmHeader.getIntTotalTrainingTime() > 0)
								{
									// Distance over time in m/s. For example, 36000 m over 3600 s
									// gives 10 m/s, which is 36 km/h or 1:40 min/km.
									double dblAverageSpeed = (double)hrmHeader.getIntTotalDistance() / hrmHeader.getIntTotalTrainingTime(); // average speed as approximation
									jtextareaStatus.append("Approx. Average Speed: " + JWHrmGpxUtil.doubleToSpeedString(dblAverageSpeed) + " m/s" + " | " + JWHrmGpxUtil.doubleToSpeedString(JWHrmGpxUtil.convertSpeedMsToKmh(dblAverageSpeed)) + " km/h" + " | " + JWHrmGpxUtil.secondsToMMSS((int)(JWHrmGpxUtil.convertSpeedMsToMinkm(dblAverageSpeed) * 60)) + " min/km\n");
					                jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
							}
						}
					}
					// Success only means the [HRData] section was found. It holds even with zero
					// records, in which case the caller leaves mainApp's record vector null.
					success = true;										// HR data section was found and processed
				}
				else                                                    // no HR data section found
				{
					msgText = "Import abborted. No HR data found.";
					if(consoleMode == false)
					{
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
						if (jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n");
						}
					}
					else
					{
						System.out.println(msgText);
					}
					if (logIt == true)
					{
						bwLog.write("["+(new Date().toString())+"] " + msgText);
						bwLog.newLine();
						bwLog.flush();
					}
				}
			}
			else														// invalid strFileText
			{
				msgText = "Import abborted. Invalid filetext to parse for HR data records.";
				if(consoleMode == false)
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
					if (jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");
					}
				}
				else
				{
					System.out.println(msgText);
				}
				if (logIt == true)
				{
					bwLog.write("["+(new Date().toString())+"] " + msgText);
					bwLog.newLine();
					bwLog.flush();
				}
			}
		}
		catch (IOException x)
		{
			msgText = "\nFatal Error. Couldn't write to log file:\n" + x;
			if(consoleMode == false)
			{
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
				if (jtextareaStatus != null)
				{
					jtextareaStatus.append("\n" + msgText + "\n");
				}
			}
			else
			{
				System.out.println(msgText);
			}
		}
		return success;
	}

	/**
	 * Imports a GPX file. It reads the file, reads it again if the XML declaration names another
	 * supported encoding, then preprocesses the text and parses header and track points. Returns
	 * true only when both parse steps succeed. bwLog must be open whenever logIt is true.
	 */
	public boolean runGPXImport()					// import of GPX file
	{
		boolean success = false;						// return value
		String msgText = "";							// [temporary] entire message text to output on console
		
		if (mainApp != null)
		{
			mainApp.setGpxHeader(null);					// initialize instance variable mainApp.gpxHeader
		}
		if (mainApp != null)
		{
			mainApp.setVecGpxRecords(null);
		}
		FileInputStream fis = null;						// stream to read text from file
		BufferedReader br = null;						// reader to read text from file
		char[] cbuffer = null;							// character buffer for importing file text
		int actRead = 0;								// number of successfully read characters
		String strValue = null;							// current value
		Object objValue = null;							// current attribute value
		Hashtable headerTagAttributes = null;			// attributes of the XML declaration
		try
		{
			String encoding = "UTF-8";                         // encoding for reading the file; changed according to the XML declaration
			if (sourceFile.isFile() == true && sourceFile.exists() == true && JWHrmGpxUtil.getFileExtension(sourceFile).toLowerCase().equals("gpx") == true) // valid file?
			{
				try
				{
					fis = new FileInputStream(sourceFile);	// create FileInputStream from File
					// The first read always decodes as UTF-8. It only has to be good enough to
					// find the encoding attribute of the XML declaration.
					br = new BufferedReader(new InputStreamReader(fis, "UTF-8")); // wrap InputStream in a BufferedReader for reading chars
					cbuffer = new char[IMPORTBUFFERSIZEGPX]; // create char buffer with 15MB to read entire file text in one portion (if possible)
					// As with HRM files, only what this single read() returns is parsed. A cut
					// text shows up later as the missing </gpx> warning in parseGPXRecords.
					actRead = br.read(cbuffer, 0, IMPORTBUFFERSIZEGPX); // read entire file text into char buffer
					if (actRead > 0)
					{
						JWHrmGpxTagParser tagParser = new JWHrmGpxTagParser(new String(cbuffer, 0, actRead)); // create string from char buffer with given number of read chars
						if (br != null)
						{
							br.close();
							br = null;
						}
						if (fis != null)
						{
							fis.close();
							fis = null;
						}
						cbuffer = null;
						// read the encoding from the XML declaration and re-read the file if it is not UTF-8:
						strValue = tagParser.readNextTagValue("?xml", 2, true); // read XML-Declaration
						headerTagAttributes = null;
						if (strValue != null)
						{
							headerTagAttributes = tagParser.getHtTagAttributes();
							if (headerTagAttributes != null)
							{
								// The attribute name is matched in any case and the value is
								// compared upper-cased, so encoding="utf-8" and ENCODING="UTF-8"
								// give the same result.
								objValue = JWHrmGpxUtil.getHTValueCaseInsensitive(headerTagAttributes, "encoding");
								if (objValue != null)
								{
									strValue = objValue.toString();
									if (strValue != null && strValue.length() > 0)
									{
										strValue = strValue.trim();
										strValue = strValue.toUpperCase();
										// Only these six names switch the encoding; any other
										// declared encoding keeps UTF-8.
										if (strValue.equals("ISO-8859-1") == true)
										{
											encoding = "ISO-8859-1";
										}
										else if (strValue.equals("UTF-8") == true)
										{
											encoding = "UTF-8";
										}
										else if (strValue.equals("UTF-16") == true)
										{
											encoding = "UTF-16";
										}
										else if (strValue.equals("UTF-16LE") == true)
										{
											encoding = "UTF-16LE";
										}
										else if (strValue.equals("UTF-16BE") == true)
										{
											encoding = "UTF-16BE";
										}
										else if (strValue.equals("US-ASCII") == true)
										{
											encoding = "US-ASCII";
										}
										
										// re-read with specified encoding:
										if (encoding != null && encoding.length() > 0 && encoding.equals("UTF-8") == false) // other encoding than default stated?
										{
											fis = new FileInputStream(sourceFile);				// create FileInputStream from File
											br = new BufferedReader(new InputStreamReader(fis, encoding)); // wrap InputStream in a BufferedReader for reading chars
											cbuffer = new char[IMPORTBUFFERSIZEGPX]; // create char buffer with 15MB to read entire file text in one portion (if possible)
											actRead = br.read(cbuffer, 0, IMPORTBUFFERSIZEGPX); // read entire file text into char buffer
											if (actRead > 0)
											{
												tagParser.setStrText(new String(cbuffer, 0, actRead)); 	// create string from char buffer with given number of read chars
												if (br != null)
												{
													br.close();
													br = null;
												}
												if (fis != null)
												{
													fis.close();
													fis = null;
												}
												cbuffer = null;
												if (consoleMode == false && jtextareaStatus != null)
												{
													jtextareaStatus.append("Special XML encoding: " + encoding + "\n");
													jtextareaStatus.append("Re-open GPX file with " + encoding + " encoding.\n\n");										
												}
											}
										}
									}
								}
							}
						}
						
						// start with processing and parsing GPX file text:
						msgText = "Start preprocessing GPX file.";
						if (consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n");
						}
						if (logIt == true)
						{
							bwLog.write("["+(new Date().toString())+"] " + msgText);
							bwLog.newLine();
							bwLog.flush();
						}
						// Preprocessing runs on the final text, after any second read, and before
						// the header and records are parsed.
						if (tagParser.preprocessText() == true)								// preprocess text
						{
							// GPX file seems to be valid
							msgText = "GPX file preprocessed successfully.";
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append(msgText + "\n\n");
							}
							if (logIt == true)
							{
								bwLog.write("["+(new Date().toString())+"] " + msgText);
								bwLog.newLine();
								bwLog.flush();
							}
							msgText = "Start parsing GPX header information.";
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("\n" + msgText + "\n\n");
							}
							if (logIt == true)
							{
								bwLog.write("["+(new Date().toString())+"] " + msgText);
								bwLog.newLine();
								bwLog.flush();
							}
							// parseGPXHeader must run first, because it creates gpxHeader, which
							// parseGPXRecords fills with start date, totals and value flags.
							if (parseGPXHeader(tagParser) == true && gpxHeader != null)		// parse GPX header information to gpxHeader
							{
								if (logIt == true)
								{
									bwLog.write("XML Version: " + gpxHeader.getStrXmlVersion());	// log xml version to file
									bwLog.newLine();
									bwLog.write("XML Encoding: " + gpxHeader.getStrXmlEncoding());	// log xml encoding to file
									bwLog.newLine();
									bwLog.write("GPX Version: " + gpxHeader.getStrGpxVersion());	// log gpx version to file
									bwLog.newLine();
									bwLog.write("GPX Creator: " + gpxHeader.getStrGpxCreator());	// log gpx creator to file
									bwLog.newLine();
									bwLog.write("Name: " + gpxHeader.getStrName());
									bwLog.newLine();
									bwLog.write("Description: " + gpxHeader.getStrDescription());
									bwLog.newLine();
									bwLog.write("Author Name: " + gpxHeader.getStrAuthorName());
									bwLog.newLine();
									bwLog.write("Link URL: " + gpxHeader.getStrLinkUrl());
									bwLog.newLine();
									bwLog.write("Link Text: " + gpxHeader.getStrLinkText());
									bwLog.newLine();
									Vector vecWaypoints = gpxHeader.getVecWaypointRecords();
									JWHrmGpxGpxWaypointRecord waypoint = null;
									int ctWaypoints = 0;
									while (vecWaypoints != null && ctWaypoints < vecWaypoints.size())
									{
										waypoint = (JWHrmGpxGpxWaypointRecord)vecWaypoints.get(ctWaypoints);
										if (waypoint != null)
										{
											strValue = "Waypoint " + waypoint.getIntRecordNumber() + ":  ";
											strValue += "Latitude: " + waypoint.getDoubleLatitudeValue() + "  ;  ";
											strValue += "Longitude: " + waypoint.getDoubleLongitudeValue() + "  ;  ";
											strValue += "Date/Time: " + JWHrmGpxUtil.dateToString(waypoint.getDateTimeValue()) + " " + JWHrmGpxUtil.dateTimeToString(waypoint.getDateTimeValue()) + "  ;  ";
											strValue += "Name: " + waypoint.getStrNameValue();
											bwLog.write(strValue);
											bwLog.newLine();
										}
										ctWaypoints++;
									}
								}
								msgText = "GPX header information parsed successfully.";
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.flush();
								}
								
								// parse GPX records:					
								msgText = "Start parsing GPX data records.";
								if(consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.flush();
								}
								if (parseGPXRecords(tagParser) == true && vecGpxRecords != null) // parse GPX records to vecGpxRecords
								{
									msgText = "GPX data records parsed successfully.";
									if(consoleMode == false && jtextareaStatus != null)
									{
										jtextareaStatus.append("\n" + msgText + "\n\n");
										jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
									}
									if (logIt == true)
									{
										bwLog.write("["+(new Date().toString())+"] " + msgText);
										bwLog.newLine();
										bwLog.write("Total processed records: " + intNumTotalRecords);
										bwLog.newLine();
										bwLog.write("Successfully parsed records: " + intNumSuccess);
										bwLog.newLine();
										bwLog.flush();
									}
									if (gpxHeader != null && mainApp != null)
									{
										mainApp.setGpxHeader(gpxHeader);				// add gpxHeader information to mainApp.gpxHeader object
									}
									// An empty record vector is not handed on, so mainApp keeps
									// the null set at the start of this method.
									if (vecGpxRecords != null && vecGpxRecords.isEmpty() == false && mainApp != null)
									{
										mainApp.setVecGpxRecords(vecGpxRecords);
									}
									success = true;
									msgText = "GPX file import finished successfully.";
									if(consoleMode == false && jtextareaStatus != null)
									{
										jtextareaStatus.append("\n" + msgText + "\n");
										jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
									}
									if (logIt == true)
									{
										bwLog.write("["+(new Date().toString())+"] " + msgText);
										bwLog.newLine();
										bwLog.flush();
									}
								}
								else 													// parsing GPX records was not successful
								{
									msgText = "Import abborted. Parsing GPX data records was not successful.";
									if(consoleMode == false)
									{
										Toolkit.getDefaultToolkit().beep();
										JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
										if (jtextareaStatus != null)
										{
											jtextareaStatus.append("\n" + msgText + "\n");
										}
									}
									else
									{
										System.out.println(msgText);
									}
									if (logIt == true)
									{
										bwLog.write("["+(new Date().toString())+"] " + msgText);
										bwLog.newLine();
										bwLog.flush();
									}
								}
							}
							else                                                    	// parsing GPX header failed
							{
								msgText = "Import abborted. Parsing GPX Header data was not successful.";
								if (consoleMode == false)
								{
									Toolkit.getDefaultToolkit().beep();
									JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
									if (jtextareaStatus != null)
									{
										jtextareaStatus.append("\n" + msgText + "\n");
									}
								}
								else
								{
									System.out.println(msgText);
								}
								if (logIt == true)
								{
									bwLog.write("["+(new Date().toString())+"] " + msgText);
									bwLog.newLine();
									bwLog.flush();
								}
							}
						}
						else														// GPX file contains fatal errors
						{
							msgText = "Import abborted. Preprocessing GPX file was not successful. File contains major errors regarding XML compliance.";
							if (consoleMode == false)
							{
								Toolkit.getDefaultToolkit().beep();
								JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
								if (jtextareaStatus != null)
								{
									jtextareaStatus.append("\n" + msgText + "\n");
								}
							}
							else
							{
								System.out.println(msgText);
							}
							if (logIt == true)
							{
								bwLog.write("["+(new Date().toString())+"] " + msgText);
								bwLog.newLine();
								bwLog.flush();
							}
						}
					}
					else															// GPX file seems to be empty or no file at all
					{
						msgText = "Import abborted. Source file is empty.";
						if (consoleMode == false)
						{
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
							if (jtextareaStatus != null)
							{
								jtextareaStatus.append("\n" + msgText + "\n");
							}
						}
						else
						{
							System.out.println(msgText);
						}
						if (logIt == true)
						{
							bwLog.write("["+(new Date().toString())+"] " + msgText);
							bwLog.newLine();
							bwLog.flush();
						}
					}
					if (br != null)
					{
						br.close();
						br = null;
					}
					if (fis != null)
					{
						fis.close();
						fis = null;
					}
				}								
				catch (IOException x) 
				{
					msgText = "Import abborted. Error while opening source file.";
					if (consoleMode == false)
					{
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
						if (jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n");
						}
					}
					else
					{
						System.out.println(msgText);
					}
					if (logIt == true)
					{
						bwLog.write("["+(new Date().toString())+"] " + msgText);
						bwLog.newLine();
						bwLog.flush();
					}
				}								
			} // invalid GPX file
			else 
			{								
				msgText = "Import abborted. Invalid source file.";
				if(consoleMode == false)
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
					if (jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");
					}
				}
				else
				{
					System.out.println(msgText);
				}
				if (logIt == true)
				{
					bwLog.write("["+(new Date().toString())+"] " + msgText);
					bwLog.newLine();
					bwLog.flush();
				}
			}								
		}
		catch (IOException x)
		{
			// Reached when a log write or closing the source file fails. success may already be
			// true at this point, since it is set before the final log write.
			msgText = "\nFatal Error. Couldn't write to log file:\n" + x;
			if (consoleMode == false && jtextareaStatus != null)
			{
				jtextareaStatus.append("\n" + msgText + "\n");
			}
		}
		return success;
	}     // end of runGPXImport()

	/**
	 * Parses the XML declaration, the gpx tag attributes, the optional metadata and all wpt
	 * waypoints into a new gpxHeader. Returns false only for empty text or a missing gpx tag.
	 * mainApp must be non-null, because the time zone setting is read from it.
	 */
	public boolean parseGPXHeader(JWHrmGpxTagParser tagParser)           	// parse GPX header information to gpxHeader
	{
		boolean success = false;
		// gpxHeader stays null until the text is known to be non-empty, so an empty text leaves no
		// header behind.
		gpxHeader = null;
		String msgText = "";									// [temporary] entire message text to output on console
		String strValue = "";
		String strTemp = "";
		Object objValue = null;
		Hashtable headerTagAttributes = null;
		try
		{
			if (tagParser != null && tagParser.getStrText() != null && tagParser.getStrText().length() > 0) // String to process should contain some character
			{
				gpxHeader = new JWHrmGpxGpxHeader();
				
				// The first entry of JWHrmGpx.strarrTimeZones stands for no time zone, and an
				// empty string is passed to the ISO 8601 conversion in its place.
				String strTimeZone = mainApp.getStrPrefGpxImportTimeZone(); // get Time Zone value
				if (strTimeZone == null || strTimeZone == JWHrmGpx.strarrTimeZones[0]) // no time zone specification?
				{
					strTimeZone = "";
				}
				
				// XML Version and Encoding:
				gpxHeader.setStrXmlVersion("");					// initial value for XML Version
				gpxHeader.setStrXmlEncoding("");				// initial value for XML Encoding
				strValue = tagParser.readNextTagValue("?xml", 2, true); // read XML-Declaration
				headerTagAttributes = null;						
				if (strValue != null)                   		// XML declaration found?
				{
					headerTagAttributes = tagParser.getHtTagAttributes();
					if (headerTagAttributes != null)			// attributes could be read out?
					{
						if (headerTagAttributes.get("version") != null)	// version attribute exists?
						{
							strValue = headerTagAttributes.get("version").toString(); // read out version
							if (strValue != null && strValue.length() > 0) // value could be read out?
							{
								gpxHeader.setStrXmlVersion(JWHrmGpxUtil.recodeCDATAXML(strValue));
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("XML Version: " + gpxHeader.getStrXmlVersion() + "\n");
								}
							}
						}
						if (headerTagAttributes.get("encoding") != null)
						{
							strValue = headerTagAttributes.get("encoding").toString(); // read out encoding
							if (strValue != null && strValue.length() > 0) // value could be read out?
							{
								gpxHeader.setStrXmlEncoding(JWHrmGpxUtil.recodeCDATAXML(strValue));
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("XML Encoding: " + gpxHeader.getStrXmlEncoding() + "\n");
								}
							}
						}
					}
				}
				else                                    			// XML declaration could not be read out 
				{
					if (consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("Info: No XML declaration found.\n");
					}
				}
				
				// GPX Version and Creator:
				gpxHeader.setStrGpxVersion("");					// initial value for GPX Version
				gpxHeader.setStrGpxCreator("");					// initial value for GPX Creator
				strValue = tagParser.readNextTagValue("gpx", 0, 2, true, false); // read GPX-Tag
				headerTagAttributes = null;						
				if (strValue != null)                   		// GPX-Tag found?
				{
					headerTagAttributes = tagParser.getHtTagAttributes();
					if (headerTagAttributes != null)			// attributes could be read out?
					{
						if (headerTagAttributes.get("version") != null)	// version attribute exists?
						{
							strValue = headerTagAttributes.get("version").toString(); // read out version
							if (strValue != null && strValue.length() > 0) // value could be read out?
							{
								gpxHeader.setStrGpxVersion(JWHrmGpxUtil.recodeCDATAXML(strValue));
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("GPX Version: " + gpxHeader.getStrGpxVersion() + "\n");
								}
							}
						}
						if (headerTagAttributes.get("creator") != null)
						{
							strValue = headerTagAttributes.get("creator").toString(); // read out creator
							if (strValue != null && strValue.length() > 0) // value could be read out?
							{
								gpxHeader.setStrGpxCreator(JWHrmGpxUtil.recodeCDATAXML(strValue));
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("GPX Creator: " + gpxHeader.getStrGpxCreator() + "\n");
								}
							}
						}
					}
					
					// read metadata:
					strValue = tagParser.readNextTagValue("metadata", 0, false); // read metadata-Tag
					// Metadata is optional; without it name, description, date, author and link
					// stay unset.
					if (strValue != null && strValue.length() > 0) // metadata-Tag found?
					{
						JWHrmGpxTagParser metadataTagParser = new JWHrmGpxTagParser(strValue); // parses metadata-Tag text
						headerTagAttributes = null;
						
						// read name:
						strTemp = "";
						strTemp = metadataTagParser.readNextTagValue("name", 0, false, true); // read name-Tag
						if (strTemp != null && strTemp.length() > 0)
						{
							gpxHeader.setStrName(JWHrmGpxUtil.recodeCDATAXML(strTemp));
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("Name: " + gpxHeader.getStrName() + "\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
						}
	
						// read description:
						strTemp = "";
						strTemp = metadataTagParser.readNextTagValue("desc", 0, 0, true, true); // read desc-Tag
						if (strTemp != null && strTemp.length() > 0)
						{
							gpxHeader.setStrDescription(JWHrmGpxUtil.recodeCDATAXML(strTemp));
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("Description: " + gpxHeader.getStrDescription() + "\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
						}
	
						// read date:
						strTemp = "";
						strTemp = metadataTagParser.readNextTagValue("time", 0, 0, true, true); // read date-Tag
						if (strTemp != null && strTemp.length() > 0)
						{
							gpxHeader.setDateHeaderDate(JWHrmGpxUtil.strISO8601ToDate(strTemp, strTimeZone));
							if (consoleMode == false && jtextareaStatus != null)
							{
								jtextareaStatus.append("Header Date: " + JWHrmGpxUtil.dateToString(gpxHeader.getDateHeaderDate()) + " " + JWHrmGpxUtil.dateTimeToString(gpxHeader.getDateHeaderDate()) + "\n");
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
						}
	
						// read author:				
						strValue = metadataTagParser.readNextTagValue("author", 0, 1, true, false); // read author-Tag
						if (strValue != null && strValue.length() > 0)
						{
							JWHrmGpxTagParser authorTagParser = new JWHrmGpxTagParser(strValue); // parses author-Tag text
							headerTagAttributes = null;
							
							// read name:
							strTemp = "";
							strTemp = authorTagParser.readNextTagValue("name", 0, false, true); // read name-Tag
							if (strTemp != null && strTemp.length() > 0)
							{
								gpxHeader.setStrAuthorName(JWHrmGpxUtil.recodeCDATAXML(strTemp));
								if (consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append("Author Name: " + gpxHeader.getStrAuthorName() + "\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
							}
						}
	
						// read link:					
						strValue = metadataTagParser.readNextTagValue("link", 0, 1, true, false); // read link-Tag
						if (strValue != null && strValue.length() > 0)
						{
							// The attributes of the link tag are taken from metadataTagParser
							// right after the tag is read. A link without href yields neither URL
							// nor text.
							headerTagAttributes = metadataTagParser.getHtTagAttributes(); // attributes of the link-Tag
							if (headerTagAttributes != null && headerTagAttributes.get("href") != null)
							{
								JWHrmGpxTagParser linkTagParser = new JWHrmGpxTagParser(strValue); // parses link-Tag text
								
								// read href attribute:
								strValue = headerTagAttributes.get("href").toString(); // read out href attribute
								if (strValue != null && strValue.length() > 0) // value could be read out?
								{
									gpxHeader.setStrLinkUrl(JWHrmGpxUtil.recodeCDATAXML(strValue));
									if (consoleMode == false && jtextareaStatus != null)
									{
										jtextareaStatus.append("Link URL: " + gpxHeader.getStrLinkUrl() + "\n");
										jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
									}
									
									// read link text under link tag:
									strValue = linkTagParser.readNextTagValue("text", 0, false, true);	// read text-Tag
									if (strValue != null && strValue.length() > 0)
									{
										gpxHeader.setStrLinkText(JWHrmGpxUtil.recodeCDATAXML(strValue));
										if (consoleMode == false && jtextareaStatus != null)
										{
											jtextareaStatus.append("Link Text: " + gpxHeader.getStrLinkText() + "\n");
									        jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
										}
									}
								}
							}
						}
					}
					
					// read waypoints:
					Vector vecWaypoints = new Vector();
					JWHrmGpxGpxWaypointRecord newWaypointRecord = null;
					String strRecordTagName = "wpt";
					strValue = "";
					JWHrmGpxTagParser recordTagParser = null;
					int intWaypoints = 0;								// number of waypoints in GPX file
					// The index and both CDATA qualifier indices are reset so the waypoint search
					// covers the whole text, wherever the earlier tag reads left them.
					tagParser.setIntCurrentIndex(0);
					tagParser.setIntCDATABeginQualifierIndex(0);
					tagParser.setIntCDATAEndQualifierIndex(0);
					// Reads wpt tags until readNextTagValue returns null. Waypoint numbers start
					// at 1.
					while (strValue != null)
					{
						strValue = tagParser.readNextTagValue(strRecordTagName, 1, true); // read wpt-Tag
						if (strValue != null)
						{
							intWaypoints++;
							newWaypointRecord = new JWHrmGpxGpxWaypointRecord();
							newWaypointRecord.setIntRecordNumber(intWaypoints); // initial record number is 1
							strValue = strValue.trim();
							msgText = "Waypoint " + intWaypoints + ":";
							if(consoleMode == false && jtextareaStatus != null)
							{
								if (intWaypoints == 1)						// first waypoint?
								{
									jtextareaStatus.append("\n");				// output message text on console
								}
								jtextareaStatus.append(msgText + "\n");         // output message text on console
								jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
							headerTagAttributes = tagParser.getHtTagAttributes();	// attributes are valid for previous readNextTagValue() method
							if (headerTagAttributes != null)
							{
								if (headerTagAttributes.get("lat") != null)
								{
									strTemp = headerTagAttributes.get("lat").toString();	// read out lat attribute
									if (strTemp != null && strTemp.length() > 0)	// value could be read out?
									{
										objValue = JWHrmGpxUtil.strGBToDouble(strTemp); // object wrapping a Double
										if (objValue != null)
										{
											newWaypointRecord.setDoubleLatitudeValue((Double)objValue);
											msgText = "Latitude: " + newWaypointRecord.getDoubleLatitudeValue(); // current line information for output
											if(consoleMode == false && jtextareaStatus != null)
											{
												jtextareaStatus.append(msgText + "\n");
												jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
											}
										}
									}
								}
								if (headerTagAttributes.get("lon") != null)
								{
									strTemp = headerTagAttributes.get("lon").toString();	// read out lon attribute
									if (strTemp != null && strTemp.length() > 0)			// value could be read out?
									{
										objValue = JWHrmGpxUtil.strGBToDouble(strTemp); // parse number to double
										if (objValue != null)
										{
											newWaypointRecord.setDoubleLongitudeValue((Double)objValue);
											msgText = "Longitude: " + newWaypointRecord.getDoubleLongitudeValue(); // current value information for output
											if(consoleMode == false && jtextareaStatus != null)
											{
												jtextareaStatus.append(msgText + "\n");
												jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
											}
										}
									}
								}
							}
							
							// read true waypoint data from string of current <recordTag> tag:
							recordTagParser = new JWHrmGpxTagParser(strValue);	// parses <recordTag> tag text
							strTemp = "";									// reset
							strTemp = recordTagParser.readNextTagValue("time", 0, false);
							if (strTemp != null && strTemp.length() > 0)
							{
								newWaypointRecord.setDateTimeValue(JWHrmGpxUtil.strISO8601ToDate(strTemp, strTimeZone));
								msgText = "Date/Time: " + JWHrmGpxUtil.dateToString(newWaypointRecord.getDateTimeValue()) + " " + JWHrmGpxUtil.dateTimeToString(newWaypointRecord.getDateTimeValue()); // current line information for output
								if(consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append(msgText + "\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
							}
							
							strTemp = "";									// reset
							strTemp = recordTagParser.readNextTagValue("name", 0, 0, true, false);
							if (strTemp != null && strTemp.length() > 0)	// value could be read out?
							{
								newWaypointRecord.setStrNameValue(JWHrmGpxUtil.recodeCDATAXML(strTemp));
								msgText = "Name: " + newWaypointRecord.getStrNameValue(); // current line information for output
								if(consoleMode == false && jtextareaStatus != null)
								{
									jtextareaStatus.append(msgText + "\n");
									jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
								}
							}
							vecWaypoints.add(newWaypointRecord);
						}
					}
					gpxHeader.setVecWaypointRecords(vecWaypoints);
					// A GPX file without waypoints still succeeds, with an empty waypoint vector.
					success = true;
				}
				else
				{
					msgText = "Import abborted. Invalid GPX file.";
					if(consoleMode == false)
					{
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
						if (jtextareaStatus != null)
						{
							jtextareaStatus.append("\n" + msgText + "\n");
						}
					}
					else
					{
						System.out.println(msgText);
					}
					if (logIt == true)
					{
						bwLog.write("["+(new Date().toString())+"] " + msgText);
						bwLog.newLine();
						bwLog.flush();
					}
				}
			}
			else														// invalid text to parse
			{
				msgText = "Import abborted. Invalid file text to parse.";
				if(consoleMode == false)
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
					if (jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");
					}
				}
				else
				{
					System.out.println(msgText);
				}
				if (logIt == true)
				{
					bwLog.write("["+(new Date().toString())+"] " + msgText);
					bwLog.newLine();
					bwLog.flush();
				}
			}
		}
		catch (IOException x)
		{
			msgText = "\nFatal Error. Couldn't write to log file:\n" + x;
			if(consoleMode == false && jtextareaStatus != null)
			{
				jtextareaStatus.append("\n" + msgText + "\n");
			}
		}
		return success;
	} // end of parseGPXHeader()

	/**
	 * Reads all trkpt tags into vecGpxRecords. In gpxHeader it sets the earliest time as start
	 * date, the time span, the approximate distance and a flag for each kind of value found. Those
	 * header values need gpxHeader from parseGPXHeader, and the time zone needs mainApp. Returns
	 * true for any non-empty text, even with no track points.
	 */
	public boolean parseGPXRecords(JWHrmGpxTagParser tagParser)          	// read GPX records and store them in order to vecGpxRecords
	{                                                       
		boolean success = false;
		vecGpxRecords = new Vector();
		JWHrmGpxGpxRecord newGpxRecord = null;
		JWHrmGpxGpxRecord prevGpxRecord = null;
		intNumTotalRecords = 0;
		intNumSuccess = 0;
		double dblValue = 0;								// double value to be read to
		double dblDistance = 0;								// approximate total distance
		String msgText = "";								// [temporary] entire message text to output on console
		String strValue = "";
		String strTemp = "";
		Object objValue = null;
		Hashtable headerTagAttributes = null;
		String strRecordTagName = "trkpt";
		try
		{
			if (tagParser != null && tagParser.getStrText() != null && tagParser.getStrText().length() > 0) // String to process should contain some character
			{
				// read GPX records:
				JWHrmGpxTagParser recordTagParser = null;	// parses <recordTag> tag text
				strValue = "";
				boolean gpxFileEndFound = false;			// was end of gpx file found?
				int intValueEndPosFound = -1;							// current value found end pos
				if (consoleMode == false && jtextareaStatus != null)
				{
					// The count starts as "-1" because the first pass of the loop replaces the
					// previous count, intNumTotalRecords - 1, and so finds exactly this text to
					// replace with "0".
					jtextareaStatus.append("\nTotal processed records: -1");
				}
				strValue = "";
				Date latestDate = null;						// latest date/time of all records
				tagParser.setIntCurrentIndex(0);
				intNumTotalRecords = 0;
				while (strValue != null)
				{
					if (consoleMode == false && jtextareaStatus != null)
					{
						msgText = jtextareaStatus.getText();
						jtextareaStatus.moveCaretPosition(msgText.length() - 1);
						// The trailing previous count is replaced by the current one, so "...: 99"
						// becomes "...: 100". Nothing else may append to the text area while this
						// loop runs.
						if (msgText != null && msgText.length() > ("" + (intNumTotalRecords - 1)).length()) // replace the previous record count at the end of the console text
						{
							jtextareaStatus.replaceRange("" + intNumTotalRecords, msgText.length() - ("" + (intNumTotalRecords - 1)).length(), msgText.length());
						}
					}
					strValue = tagParser.readNextTagValue(strRecordTagName, 1, false); // read trkpt-Tag
					// Counted for every read, including the last one that finds no tag, so the
					// counter is lowered by one after the loop. Record numbers start at 1.
					intNumTotalRecords++;
					if (strValue != null)
					{
						newGpxRecord = new JWHrmGpxGpxRecord();
						newGpxRecord.setIntRecordNumber(intNumTotalRecords); // Record number 
						strValue = strValue.trim();
						headerTagAttributes = tagParser.getHtTagAttributes();	// attributes are valid for previous readNextTagValue() method
						if (headerTagAttributes != null)
						{
							if (headerTagAttributes.get("lat") != null)
							{
								strTemp = headerTagAttributes.get("lat").toString();	// read out lat attribute
								if (strTemp != null && strTemp.length() > 0)	// value could be read out?
								{
									objValue = JWHrmGpxUtil.strGBToDouble(strTemp); // object wrapping a Double
									if (objValue != null)
									{
										newGpxRecord.setDoubleLatitudeValue((Double)objValue);
									}
								}
							}
							if (headerTagAttributes.get("lon") != null)
							{
								strTemp = headerTagAttributes.get("lon").toString();	// read out lon attribute
								if (strTemp != null && strTemp.length() > 0)			// value could be read out?
								{
									objValue = JWHrmGpxUtil.strGBToDouble(strTemp); // object wrapping a Double
									if (objValue != null)
									{
										newGpxRecord.setDoubleLongitudeValue((Double)objValue);
									}
								}
							}
							// Distance is summed only between consecutive points that both have
							// lat and lon. A point at 0,0 counts as having no position: no segment
							// is measured to or from it, but it still becomes the previous point.
							if (headerTagAttributes.get("lat") != null && headerTagAttributes.get("lon") != null) // lat and lon parameters found?
							{
								if (prevGpxRecord != null && (prevGpxRecord.getDoubleLatitudeValue() != 0 || prevGpxRecord.getDoubleLongitudeValue() != 0) && (newGpxRecord.getDoubleLatitudeValue() != 0 || newGpxRecord.getDoubleLongitudeValue() != 0)) // both positions set (not both coordinates zero)?
								{
									dblValue = JWHrmGpxUtil.calculateGpsPosDistance(prevGpxRecord.getDoubleLatitudeValue(), prevGpxRecord.getDoubleLongitudeValue(), newGpxRecord.getDoubleLatitudeValue(), newGpxRecord.getDoubleLongitudeValue()); // distance in meters or -1.0 on error
									// A negative result marks a failed calculation and adds
									// nothing.
									if (dblValue >= 0)          // value could be calculated successfully?
									{
										dblDistance += dblValue;// add new distance value to approximate total gpx file distance
									}
								}
								prevGpxRecord = newGpxRecord;		// use newGpxRecord as previous point for next circle
							}
						}
						
						// read true GPX data from string of current <recordTag> tag:
						recordTagParser = new JWHrmGpxTagParser(strValue);	// parses <recordTag> tag text
						strTemp = recordTagParser.readNextTagValue("time", 0, true);
						if (strTemp != null && strTemp.length() > 0)	// <time> tag exists?
						{
							String strTimeZone = mainApp.getStrPrefGpxImportTimeZone(); // get Time Zone value
							if (strTimeZone == null || strTimeZone == JWHrmGpx.strarrTimeZones[0]) // no time zone specification?
							{
								strTimeZone = "";
							}
							newGpxRecord.setDateTimeValue(JWHrmGpxUtil.strISO8601ToDate(strTemp, strTimeZone));
						}
						// The start date and latestDate are the earliest and latest times over all
						// points, not the times of the first and last point in the file, so points
						// out of time order do not shorten the span.
						if (gpxHeader != null && newGpxRecord.getDateTimeValue() != null && (gpxHeader.getDateStartDate() == null || newGpxRecord.getDateTimeValue().compareTo(gpxHeader.getDateStartDate()) < 0)) // start date/time for header not set yet or later than new time?
						{
							gpxHeader.setDateStartDate(newGpxRecord.getDateTimeValue()); // set start date in gpxHeader if not set yet or new date/time is earlier than start date/time in gpxHeader
						}
						if (newGpxRecord.getDateTimeValue() != null && (latestDate == null || newGpxRecord.getDateTimeValue().compareTo(latestDate) > 0)) // new date/time later than last known date?
						{
							latestDate = newGpxRecord.getDateTimeValue(); // remember latest date/time
						}
						// Each lookup starts at index 0, so the child tags are found in any order
						// within a trkpt.
						recordTagParser.setIntCurrentIndex(0);
												
						strTemp = recordTagParser.readNextTagValue("fix", 0, true);	// <fix> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							newGpxRecord.setStrSatFixType(strTemp);
							// Header flags are only switched on here, by the first point that
							// holds the value, and are never switched off. They record which kinds
							// of values the file contains.
							if (gpxHeader != null && gpxHeader.getBoolSatFixTypeValues() == false) // flag in gpxHeader not set yet?
							{
								gpxHeader.setBoolSatFixTypeValues(true); // update flag in gpxHeader
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("sat", 0, true);	// <sat> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.editStringToInteger(strTemp);
							if (objValue != null)					// satellite number could be read out?
							{
								newGpxRecord.setIntSatNumberValue((Integer)objValue);
								if (gpxHeader != null && gpxHeader.getBoolSatNumberValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolSatNumberValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("ele", 0, true);	// <ele> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.strGBToDouble(strTemp);	// object wrapping a Double
							if (objValue != null)					// altitude could be read out?
							{
								newGpxRecord.setDoubleAltitudeValue((Double)objValue);
								if (gpxHeader != null && gpxHeader.getBoolAltitudeValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolAltitudeValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						// Extension tags are matched by their literal gpxtpx: prefixed names.
						strTemp = recordTagParser.readNextTagValue("gpxtpx:hr", 0, true);	// <gpxtpx:hr> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.editStringToInteger(strTemp);
							if (objValue != null)					// HR could be read out successfully?
							{
								newGpxRecord.setIntHRValue((Integer)objValue);
								if (gpxHeader != null && gpxHeader.getBoolHRValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolHRValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("gpxtpx:speed", 0, true);	// <gpxtpx:speed> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.strGBToDouble(strTemp);	// Double object to return
							if (objValue != null)					// Speed could be read out?
							{
								newGpxRecord.setDoubleSpeedValue((Double)objValue);
								if (gpxHeader != null && gpxHeader.getBoolSpeedValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolSpeedValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("gpxtpx:cad", 0, true);	// <gpxtpx:cad> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.editStringToInteger(strTemp);
							if (objValue != null)					// Cadence could be read out successfully?
							{
								newGpxRecord.setIntCadenceValue((Integer)objValue);
								if (gpxHeader != null && gpxHeader.getBoolCadenceValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolCadenceValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("gpxtpx:atemp", 0, true);	// <gpxtpx:atemp> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.strGBToDouble(strTemp);	// Double object to return
							if (objValue != null)					// temperature could be read out?
							{
								newGpxRecord.setDoubleTemperatureValue((Double)objValue);
								if (gpxHeader != null && gpxHeader.getBoolTemperatureValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolTemperatureValues(true); // update flag in gpxHeader
								}
							}
						}
						recordTagParser.setIntCurrentIndex(0);
						strTemp = recordTagParser.readNextTagValue("power", 0, true);	// <power> tag exists?
						if (strTemp != null && strTemp.length() > 0)
						{
							objValue = JWHrmGpxUtil.editStringToInteger(strTemp);
							if (objValue != null)					// Power could be read out successfully?
							{
								newGpxRecord.setIntPowerValue((Integer)objValue);
								if (gpxHeader != null && gpxHeader.getBoolPowerValues() == false) // flag in gpxHeader not set yet?
								{
									gpxHeader.setBoolPowerValues(true); // update flag in gpxHeader
								}
							}
						}
						vecGpxRecords.add(newGpxRecord);		// add imported GPX record at the end of vecGpxRecords vector
						intNumSuccess++;						// increase number of successfully parsed records by one
						// The parser index after the last trkpt is kept as the start of the search
						// for the </gpx> end tag.
						if (tagParser.getIntCurrentIndex() >= 0) // index is still valid?
						{
							intValueEndPosFound = tagParser.getIntCurrentIndex(); // update found position for searching end of trkpt tag
						}
					}
					else										// no trkpt tag found anymore
					{
						// When the very first read finds no trkpt, the whole text is searched for
						// the end tag, so a file without track points raises no warning.
						if (intNumTotalRecords <= 1 && tagParser != null && tagParser.findNextStrIndexXML("</gpx>", 0, false) > 0) // end of GPX tag found?
						{
							gpxFileEndFound = true;				// update flag
						}
					}
				}
				if (intNumTotalRecords > 0)						// at least one record was processed?
				{
					intNumTotalRecords--;                       // decrease counter since counter was increased once too often in loop
				}
				if (consoleMode == false && jtextareaStatus != null)
				{
					jtextareaStatus.append("\nSuccessfully parsed records: " + intNumSuccess + "\n");
					jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
				}
				if (gpxHeader != null && intNumSuccess > 0)
				{
					if (latestDate != null && gpxHeader.getDateStartDate() != null && latestDate.compareTo(gpxHeader.getDateStartDate()) > 0) // last date/time of GPS values later than date of first GPX record found?
					{
						// The span in whole seconds between the earliest and the latest point
						// time; two times 45 minutes apart give 2700.
						gpxHeader.setIntTotalTrainingTime((int)((latestDate.getTime() - gpxHeader.getDateStartDate().getTime()) / 1000)); // add new TotalTrainingTime information to gpxHeader (difference between start date/time and date/time of last GPS value)
						if (consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append("\nTotal Training Time: " + JWHrmGpxUtil.secondsToHHMMSS(gpxHeader.getIntTotalTrainingTime()) + " \n");
							jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
						}
					}
					if (dblDistance > 0)
					{
						// The int cast drops the fraction of a meter. The distance is set only
						// when it is greater than zero.
						gpxHeader.setIntTotalDistance((int)dblDistance); // add Approx. Total Distance information to gpxHeader
						if (consoleMode == false && jtextareaStatus != null)
						{
							jtextareaStatus.append("Approx. Total Distance (GPS Values): " + gpxHeader.getIntTotalDistance() + " m\n");
							jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							if (gpxHeader.getIntTotalTrainingTime() > 0)
							{
								double dblAverageSpeed = (double)gpxHeader.getIntTotalDistance() / gpxHeader.getIntTotalTrainingTime(); // average speed as approximation
								jtextareaStatus.append("Approx. Average Speed: " + JWHrmGpxUtil.doubleToSpeedString(dblAverageSpeed) + " m/s" + " | " + JWHrmGpxUtil.doubleToSpeedString(JWHrmGpxUtil.convertSpeedMsToKmh(dblAverageSpeed)) + " km/h" + " | " + JWHrmGpxUtil.secondsToMMSS((int)(JWHrmGpxUtil.convertSpeedMsToMinkm(dblAverageSpeed) * 60)) + " min/km\n");
	                			jtextareaStatus.moveCaretPosition(jtextareaStatus.getText().length() - 1);
							}
						}
					}
				}
				if (gpxFileEndFound == false && tagParser != null && tagParser.findNextStrIndexXML("</gpx>", intValueEndPosFound, false) > 0) // end of GPX tag found?
				{
					gpxFileEndFound = true;							// update flag
				}
				// A missing end tag after records were read hints at a cut text, for instance at
				// the IMPORTBUFFERSIZEGPX limit. The records read so far are kept.
				if (intNumSuccess > 0 && gpxFileEndFound == false)	// records read but no end tag found?
				{
					msgText = "WARNING:\nNo GPX end tag found. The file might be incomplete or too large to import completely!";
					if(consoleMode == false && jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");	// output message text on console
					}
					else
					{
						System.out.println(msgText);
					}
				}
				// success holds even with no records; runGPXImport then leaves mainApp's record
				// vector null.
				success = true;										// GPX text was processed
			}
			else													// invalid text to parse
			{
				msgText = "Import abborted. Invalid file text to parse.";
				if(consoleMode == false)
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(frameOwner, msgText, "Error", JOptionPane.ERROR_MESSAGE);
					if (jtextareaStatus != null)
					{
						jtextareaStatus.append("\n" + msgText + "\n");
					}
				}
				else
				{
					System.out.println(msgText);
				}
				if (logIt == true)
				{
					bwLog.write("["+(new Date().toString())+"] " + msgText);
					bwLog.newLine();
					bwLog.flush();
				}
			}
		}
		catch (IOException x)
		{
			msgText = "\nFatal Error. Couldn't write to log file:\n" + x;
			if(consoleMode == false && jtextareaStatus != null)
			{
				jtextareaStatus.append("\n" + msgText + "\n");
			}
		}
		return success;
	} // end of parseGPXRecords()

}     // end of class JWHrmGpxImporter
