import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * View Data dialog window
 */
public class JWHrmGpxViewDataWindow extends JFrame implements ActionListener {

	// === Member Variables === */
	
	private JWHrmGpx myMainApp;
	private JWHrmGpxMainWindow myOwner;
	
	// view data type variables
	
	// HRM data vectors
	private Vector vecViewHrmRecordData;
	private Vector vecViewHrmHeaderData;
	
	// GPX data vectors
	private Vector vecViewGpxRecordData;
	private Vector vecViewGpxHeaderData;
	
	// merged data vector
	private Vector vecViewMergedData;
	
	// GPS adjustments data vector
	private Vector vecViewGpsAdjustmentsData;
	
	/**
	 * Index of the current view in strarrViewType, from 0 to 5.
	 */
	private int intViewType;
	private String[] strarrViewType;
	
	// user interface variables
	private JLabel jlabMain;
	private JLabel jlabViewSelection;
	private JComboBox jcomboViewSelection;
	private JScrollPane jscrpViewData;
	private JButton jbutClose;
	private JTable jtabViewData;
	
	/**
	 * One model per view. The table swaps between these models instead of refilling a single one.
	 */
	JWHrmGpxViewDataTabMod tabmViewHrmRecordData;
	JWHrmGpxViewDataTabMod tabmViewHrmHeaderData;
	JWHrmGpxViewDataTabMod tabmViewGpxRecordData;
	JWHrmGpxViewDataTabMod tabmViewGpxHeaderData;
	JWHrmGpxViewDataTabMod tabmViewMergedData;
	JWHrmGpxViewDataTabMod tabmViewGpsAdjustmentsData;
	
	
	/* === Constructor === */
	
	/**
	 * the main constructor
	 * 
	 * @param aMainApp the main application
	 * @param aOwner the owning main window
	 */
	public JWHrmGpxViewDataWindow(JWHrmGpx aMainApp, JWHrmGpxMainWindow aOwner) {
		super();
		this.myMainApp = aMainApp;
		this.myOwner = aOwner;
		
		this.setTitle("View Data");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The owner stays disabled while this window is open, which blocks input to it much like a
		// modal dialog. Only closeWindow() enables it again, so every way of closing has to go
		// through that method.
		myOwner.setEnabled(false);
		
		initVars();
		
		initGUI();
		
		setVisible(true);
		
	} // end of constructor

	
	/**
	 * Builds the per-view row vectors and table models. It must run before initGUI(), because
	 * initGUI() picks the table's model from the combo selection and expects the models to be
	 * filled already.
	 */
	private void initVars() {
		// variables applying to the window in general
		intViewType = 0;
		// The index into this array is the view type used in getSelectedViewType(), initGUI() and
		// actionPerformed(). Indexes and texts must stay in this order.
		strarrViewType = new String[6];
		strarrViewType[0] = "HRM Header Data";
		strarrViewType[1] = "HRM Record Data";
		strarrViewType[2] = "GPX Header Data";
		strarrViewType[3] = "GPX Record Data";
		strarrViewType[4] = "Merged HRM/GPX Data";
		strarrViewType[5] = "GPS Adjusted Data";
		
		// HRM data vector and table model
		vecViewHrmRecordData = new Vector<Vector<Object>>();
		tabmViewHrmRecordData = new JWHrmGpxViewDataTabMod();
		vecViewHrmHeaderData = new Vector<Vector<Object>>();
		tabmViewHrmHeaderData = new JWHrmGpxViewDataTabMod();
		
		// GPX data vector and table model
		vecViewGpxRecordData = new Vector<Vector<Object>>();
		tabmViewGpxRecordData = new JWHrmGpxViewDataTabMod();
		vecViewGpxHeaderData = new Vector<Vector<Object>>();
		tabmViewGpxHeaderData = new JWHrmGpxViewDataTabMod();
		
		// merged data vector and table model
		vecViewMergedData = new Vector<Vector<Object>>();
		tabmViewMergedData = new JWHrmGpxViewDataTabMod();
		
		// GPS adjustments data vector and table model
		vecViewGpsAdjustmentsData = new Vector<Vector<Object>>();
		tabmViewGpsAdjustmentsData = new JWHrmGpxViewDataTabMod();
		
		// initialize the data table models depending on the objects/data available
		if (myMainApp.getHrmHeader() != null && myMainApp.getVecHrmHrRecords() != null && myMainApp.getVecHrmHrRecords().size() > 0) {
			// These guards match the ones that add the combo items in initGUI(). A view is offered
			// only when its model has been filled.
			readHrmRecordData(false);
		}
		// the header data is read even if no HRM record data is available
		if (myMainApp.getHrmHeader() != null) {
			readHrmHeaderData(false);
		}
		if (myMainApp.getGpxHeader() != null && myMainApp.getVecGpxRecords() != null && myMainApp.getVecGpxRecords().size() > 0) {
			readGpxRecordData(false);
			// the GPS adjustments data is only read for GPX data
			if (myMainApp.useGpsAdjustments()) {
				readGpsAdjustmentsData(false);
			}
		}
		if (myMainApp.getGpxHeader() != null) {
			readGpxHeaderData(false);
		}
		if (vecViewHrmRecordData != null && vecViewHrmRecordData.size() > 0 && vecViewGpxRecordData != null && vecViewGpxRecordData.size() > 0) {
			// This must stay after both record reads because it tests their filled vectors.
			// Merging is tried only when both the HRM and the GPX view hold at least one row.
			readMergedData(false);
		}		
	} // end of initVars()
	
	
	/**
	 * build the graphic user interface of this dialog
	 */
	public void initGUI() {
		// build the content pane
		JPanel contentPane = new JPanel();
		// One constraints object is reused for all components. Fields that are not reset before a
		// component keep the value set for the one before it, for example ipadx and ipady of 10.
		GridBagLayout GridBag = new GridBagLayout();		
		contentPane.setLayout(GridBag);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.ipadx = 10;
		constraints.ipady = 10;
		constraints.insets = new Insets(15, 15, 15, 15);
		
		//
		// main heading
		//
		jlabMain = new JLabel("View Data", SwingConstants.CENTER);
		Font fontMainHeading = new Font("sanserif", Font.BOLD, 30);
		jlabMain.setForeground(Color.red);
		jlabMain.setFont(fontMainHeading);
		// Wider insets below the heading separate it from the selection row.
		constraints.insets = new Insets(15, 20, 30, 20);
		JWHrmGpxUtil.buildConstraints(constraints, 0, 0, 2, 1, 100, 20);		
		GridBag.setConstraints(jlabMain, constraints);
		contentPane.add(jlabMain);
		
		//		
		// view type selection label
		//
		jlabViewSelection = new JLabel("View Data:", SwingConstants.CENTER);
		// The label is anchored east and the combo west, so the two meet in the middle of the two
		// grid columns.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 20, 15, 0);
		JWHrmGpxUtil.buildConstraints(constraints, 0, 1, 1, 1, 50, 10);
		GridBag.setConstraints(jlabViewSelection, constraints);
		contentPane.add(jlabViewSelection);
		
		//
		// table selection combo box
		//
		jcomboViewSelection = new JComboBox();
		if (myMainApp.getHrmHeader() != null) { // note that here we try to add even if no record data is available
			jcomboViewSelection.addItem(strarrViewType[0]);  // HRM header data
		}
		if (myMainApp.getHrmHeader() != null && myMainApp.getVecHrmHrRecords() != null && myMainApp.getVecHrmHrRecords().size() > 0) {
			jcomboViewSelection.addItem(strarrViewType[1]);  // HRM record data
		}
		if (myMainApp.getGpxHeader() != null) { // note that here we try to add even if no record data is available
			jcomboViewSelection.addItem(strarrViewType[2]);  // GPX header data
		}
		if (myMainApp.getGpxHeader() != null && myMainApp.getVecGpxRecords() != null && myMainApp.getVecGpxRecords().size() > 0) {
			jcomboViewSelection.addItem(strarrViewType[3]);  // GPX record data
			if (myMainApp.getHrmHeader() != null && myMainApp.getVecHrmHrRecords() != null && myMainApp.getVecHrmHrRecords().size() > 0) {
				// The merged view becomes the preselection only when both record sets exist.
				// Otherwise the combo keeps its first added item selected.
				jcomboViewSelection.addItem(strarrViewType[4]);  // merged HRM/GPX data
				// set merged data as the preset selection
				jcomboViewSelection.setSelectedItem(strarrViewType[4]);
			}
			if (myMainApp.useGpsAdjustments()) {
				jcomboViewSelection.addItem(strarrViewType[5]);  // GPS adjusted data
			}
		}
		jcomboViewSelection.setToolTipText("Select Data Type");
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 15, 20);
		JWHrmGpxUtil.buildConstraints(constraints, 1, 1, 1, 1, 50, 10);
		GridBag.setConstraints(jcomboViewSelection, constraints);
		// The listener is attached only after all items are added and the preselection is set,
		// because addItem and setSelectedItem fire action events. If it were attached earlier,
		// actionPerformed would run before jtabViewData exists.
		jcomboViewSelection.addActionListener(this);
		contentPane.add(jcomboViewSelection);
		
		//
		// data view table
		//
		// build content pane for this element
		JPanel contentPaneTableData = new JPanel();
		GridBagLayout GridBagTableData = new GridBagLayout();		
		contentPaneTableData.setLayout(GridBagTableData);
		GridBagConstraints constraintsTableData = new GridBagConstraints();
		constraintsTableData.fill = GridBagConstraints.BOTH;
		constraintsTableData.anchor = GridBagConstraints.CENTER;
		constraintsTableData.ipadx = 0;
		constraintsTableData.ipady = 0;
		constraintsTableData.insets = new Insets(2, 2, 2, 2);
				
		// intViewType must be set before setDataViewTableColumnsWidth(), which reads it to decide
		// which columns to size.
		intViewType = getSelectedViewType();
		if (intViewType == 0) {
			jtabViewData = new JTable(tabmViewHrmHeaderData);
		} else if (intViewType == 1) {
			jtabViewData = new JTable(tabmViewHrmRecordData);
		} else if (intViewType == 2) {
			jtabViewData = new JTable(tabmViewGpxHeaderData);
		} else if (intViewType == 3) {
			jtabViewData = new JTable(tabmViewGpxRecordData);
		} else if (intViewType == 4) {
			jtabViewData = new JTable(tabmViewMergedData);
		} else if (intViewType == 5) {
			jtabViewData = new JTable(tabmViewGpsAdjustmentsData);
		} else {
			jtabViewData = new JTable();
		}
		setDataViewTableColumnsWidth();
		// Selection is switched off because the table is only for viewing.
		jtabViewData.setCellSelectionEnabled(false);
		jtabViewData.setRowSelectionAllowed(false);
		jtabViewData.setColumnSelectionAllowed(false);
		// The table sits in its own panel and scroll pane so that it can grow with the window. The
		// minimum size is what GridBagLayout falls back to when the window is too small for the
		// preferred size.
		jscrpViewData = new JScrollPane(jtabViewData);
		// set minimum and preferred size of the scroll pane
		jscrpViewData.setMinimumSize(new Dimension(250, 150));
		jscrpViewData.setPreferredSize(new Dimension(750, 350));
		JWHrmGpxUtil.buildConstraints(constraintsTableData, 0, 0, 3, 1, 100, 90);
		constraintsTableData.fill = GridBagConstraints.BOTH;
		constraintsTableData.anchor = GridBagConstraints.CENTER;
		GridBagTableData.setConstraints(jscrpViewData, constraintsTableData);
		contentPaneTableData.add(jscrpViewData);
		
		// add this element to the content pane
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(15, 20, 15, 20);
		JWHrmGpxUtil.buildConstraints(constraints, 0, 2, 2, 1, 100, 60);		
		GridBag.setConstraints(contentPaneTableData, constraints);
		contentPane.add(contentPaneTableData);
		

		//	
		// close button
		//
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.ipadx = 10;
		constraints.ipady = 10;
		constraints.insets = new Insets(30, 20, 15, 20);
		jbutClose = new JButton("Close");
		jbutClose.setMnemonic('c');
		JWHrmGpxUtil.buildConstraints(constraints, 0, 3, 2, 1, 100, 10);
		jbutClose.addActionListener(this);
		jbutClose.setToolTipText("Close Window");
		GridBag.setConstraints(jbutClose, constraints);
		contentPane.add(jbutClose);
		
		//
		// final window adjustments and display
		//
		this.setContentPane(contentPane);
		// pack() has to come before centring, so that the final size is known when the window is
		// placed.
		pack();
		JWHrmGpxUtil.centerComponent(this);
		
		//
		// window listeners
		//
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				closeWindow();
			} // end of windowClosing()
		} // end of new WindowAdapter() 
		); // end of addWindowListener()
		
	} // end of initGUI()
	
	
	/**
	 * ActionListener
	 * 
	 * @param event the action event
	 */
	public void actionPerformed(ActionEvent event) {
		// get the source of the action event
		Object source = event.getSource();
		
		// now process the different options
		
		//
		// close button
		//
		if (source == jbutClose) {
			closeWindow();

			
		//
		//	view selection combo box
		//
		} else if (source == jcomboViewSelection) {
			intViewType = getSelectedViewType();
			if (intViewType == 0) {
				// setModel() makes the table rebuild its columns from the new model, which drops
				// any earlier widths. That is why the widths are applied again after every model
				// swap.
				jtabViewData.setModel(tabmViewHrmHeaderData);
				setDataViewTableColumnsWidth();
			} else if (intViewType == 1) {
				jtabViewData.setModel(tabmViewHrmRecordData);
				setDataViewTableColumnsWidth();
			} else if (intViewType == 2) {
				jtabViewData.setModel(tabmViewGpxHeaderData);
				setDataViewTableColumnsWidth();
			} else if (intViewType == 3) {
				jtabViewData.setModel(tabmViewGpxRecordData);
				setDataViewTableColumnsWidth();
			} else if (intViewType == 4) {
				jtabViewData.setModel(tabmViewMergedData);
				setDataViewTableColumnsWidth();
			} else if (intViewType == 5) {
				jtabViewData.setModel(tabmViewGpsAdjustmentsData);
				setDataViewTableColumnsWidth();
			} else {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this, "Selected view not yet supported in this application version.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			
		} // end of if(source)
		
	} // end of actionPerformed()

	
	/* === Utility Methods Section === */
	
	/**
	 * close this window
	 * 
	 */
	private void closeWindow() {
		// first perform window-related cleanup actions:
		myOwner.setEnabled(true);
		// The owner is enabled before the focus and toFront calls, since a disabled window cannot
		// take the focus. This window is hidden before the owner is brought to the front and is
		// disposed last.
		myOwner.validate();
		myOwner.requestFocus();
		this.setVisible(false);
		myOwner.toFront();
		this.dispose();
		
	} // end of closeWindow()
	
	
	/**
	 * set the focus to one of the graphical components that needs/can take a focus
	 * 
	 */
	public void setTableFocus() {
		jtabViewData.requestFocusInWindow();
	} // end of setTableFocus()
	
	
	/**
	 * read HRM record data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readHrmRecordData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// HRM record data
		if (vecViewHrmRecordData != null) {
			vecViewHrmRecordData.clear();
		} else {
			vecViewHrmRecordData = new Vector<Vector<Object>>();
		}
		// The columns are added on every call, so each model is filled exactly once, from
		// initVars().
		JWHrmGpxHrmHeader myHrmHeader = myMainApp.getHrmHeader();
		Vector vecHrmHrRecords = myMainApp.getVecHrmHrRecords();
		// Columns and row cells are built from the same header flags in the same order. A flag
		// added to one list must be added to the other, or cells land under the wrong heading.
		if (myHrmHeader != null && vecHrmHrRecords != null) {
			//
			// add table columns
			//
			tabmViewHrmRecordData.addColumn("Training Time");
			tabmViewHrmRecordData.addColumn("Date");
			tabmViewHrmRecordData.addColumn("Rec. ID");
			tabmViewHrmRecordData.addColumn("HR");
			if (myHrmHeader.getBoolSpeedValues() == true) {
				tabmViewHrmRecordData.addColumn("Speed");
			}
			if (myHrmHeader.getBoolCadenceValues() == true) {
				tabmViewHrmRecordData.addColumn("Cadence");
			}
			if (myHrmHeader.getBoolAltitudeValues() == true) {
				tabmViewHrmRecordData.addColumn("Altitude");
			}
			if (myHrmHeader.getBoolPowerValues() == true) {
				tabmViewHrmRecordData.addColumn("Power");
			}
			// left/right power meter balance and pedalling index are stored in one field
			// so test for either of the criteria
			if (myHrmHeader.getBoolPowerLRBalanceValues() == true || myHrmHeader.getBoolPowerPedallingIndexValues() == true) {
				tabmViewHrmRecordData.addColumn("PowerBalPed");
			}
			if (myHrmHeader.getBoolAirPressureValues() == true) {
				tabmViewHrmRecordData.addColumn("AirPressure");
			}
			if (myHrmHeader.getBoolTemperatureValues() == true) {
				tabmViewHrmRecordData.addColumn("Temperature");
			}
			
			//
			// fill table with data
			//
			// declare objects that are used in the loops in advance
			Date currentDate; // current Date based on start Date and record interval offset (seconds)
			Date dateOffset; // record interval offset relative to the start date
			Date dateStartDate;  // start date object
			Vector vecTmp; // temporary vector with data for each track point
			JWHrmGpxHrmHrRecord current_record;
			// get the start date object from the header objects
			dateStartDate = new Date(myHrmHeader.getDateStartDate().getTime() + myMainApp.getIntPrefHrmTimeAdjustment() * 1000);
			currentDate = null;
			// now fill the table
			for (int i = 0; i < vecHrmHrRecords.size(); i++) {
				current_record = (JWHrmGpxHrmHrRecord) vecHrmHrRecords.get(i);
				if (current_record != null) {
					vecTmp = new Vector<Object>();
					// time of the record relative to the start date
					dateOffset = new Date(i * myHrmHeader.getIntInterval() * 1000);
					vecTmp.add(JWHrmGpxUtil.secondsToHHMMSS((int) (dateOffset.getTime() / 1000)));
					// now apply the start date to get the absolute record date
					currentDate = new Date(dateStartDate.getTime() + dateOffset.getTime());
					vecTmp.add(JWHrmGpxUtil.dateToString(currentDate) + " " + JWHrmGpxUtil.dateTimeToString(currentDate));
					vecTmp.add(current_record.getIntRecordNumber() + "");
					vecTmp.add(current_record.getIntHRValue() + "");
					if (myHrmHeader.getBoolSpeedValues() == true) {
						vecTmp.add(current_record.getIntSpeedValue() + "");
					}
					if (myHrmHeader.getBoolCadenceValues() == true) {
						vecTmp.add(current_record.getIntCadenceValue() + "");
					}
					if (myHrmHeader.getBoolAltitudeValues() == true) {
						vecTmp.add(current_record.getIntAltitudeValue() + "");
					}
					if (myHrmHeader.getBoolPowerValues() == true) {
						vecTmp.add(current_record.getIntPowerValue() + "");
					}
					// left/right power meter balance and pedalling index are stored in one field
					// so test for either of the criteria
					if (myHrmHeader.getBoolPowerLRBalanceValues() == true || myHrmHeader.getBoolPowerPedallingIndexValues() == true) {
						vecTmp.add(current_record.getIntPowerBalanceAndPedallingIndexValue() + "");
					}
					if (myHrmHeader.getBoolAirPressureValues() == true) {
						vecTmp.add(current_record.getIntAirPressureValue() + "");
					}
					if (myHrmHeader.getBoolTemperatureValues() == true) {
						// A record that lies after the last lap time, or a file with no laps,
						// shows temperature 0.
						int intTemperature = 0;
						JWHrmGpxHrmLapTimeRecord current_lap;
						Vector vecLapTimeRecords = myHrmHeader.getVecLapTimeRecords();
						if (vecLapTimeRecords != null && vecLapTimeRecords.size() > 0) {
							// Laps are walked from the last one backwards while the lap time is
							// not earlier than the record offset. The last temperature kept
							// therefore belongs to the earliest lap ending at or after the record.
							// Example: laps ending at 600 s and 1200 s, record offset 750 s. Lap
							// 1200 matches, lap 600 ends the loop, and the record gets the second
							// lap's temperature.
							int intLapCounter = vecLapTimeRecords.size() - 1;
							Date dateForComparison = dateOffset;
							current_lap = null;
							// loop backwards through the laps to find the temperature of the lap containing this record
							while (intLapCounter >= 0 && dateOffset.getTime() <= dateForComparison.getTime()) {
								current_lap = (JWHrmGpxHrmLapTimeRecord) vecLapTimeRecords.get(intLapCounter);
								if (current_lap != null) {
									dateForComparison = current_lap.getDateDateValue();
									if (dateOffset.getTime() <= dateForComparison.getTime()) {
										intTemperature = current_lap.getIntTemperatureValue();
									}
								} // end of if(current_lap)
								intLapCounter--;
							} // end of while()
						}
						vecTmp.add(intTemperature + "");
					}
					// add current data record to the vector
					if (vecViewHrmRecordData != null) {
						vecViewHrmRecordData.add(vecTmp);
					}
				} // end of if(current_record)
			} // end of for(int i=0...)
		} // end of if(header && records)
		
		if (vecViewHrmRecordData == null) {
			vecViewHrmRecordData = new Vector<Vector<Object>>();
		}
		
		
		//
		// finally, fill/update the table model
		//
		if (blnUpdateTable == true) {
			tabmViewHrmRecordData.tableUpdated(vecViewHrmRecordData);
		} else {
			tabmViewHrmRecordData.fillTable(vecViewHrmRecordData);
		}
		if (vecViewHrmRecordData.size() > 0) {
			// placeholder for user interface updates
		}
	} // end of readHrmRecordData()
	
	
	/**
	 * read HRM header data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readHrmHeaderData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// HRM header data
		if (vecViewHrmHeaderData != null) {
			vecViewHrmHeaderData.clear();
		} else {
			vecViewHrmHeaderData = new Vector<Vector<Object>>();
		}
		// Two columns, field name and value. Every row is a two-element vector.
		JWHrmGpxHrmHeader myHrmHeader = myMainApp.getHrmHeader();
		if (myHrmHeader != null && vecViewHrmHeaderData != null) {
			//
			// add table columns
			//
			tabmViewHrmHeaderData.addColumn("Data Field");
			tabmViewHrmHeaderData.addColumn("Value");
			
			//
			// fill table with data
			//
			// declare objects that are used in the loops in advance
			Vector vecTmp; // temporary vector with data for each header value
			String strTmp = ""; // temporary string
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("HRM Version");
			vecTmp.add("" + myHrmHeader.getStrHrmVersion());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("SMode");
			vecTmp.add("" + myHrmHeader.getStrSMode());
			vecViewHrmHeaderData.add(vecTmp);
			vecTmp = new Vector<Object>();
			vecTmp.add("Speed Values");
			vecTmp.add("" + myHrmHeader.getBoolSpeedValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Cadence Values");
			vecTmp.add("" + myHrmHeader.getBoolCadenceValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Altitude Values");
			vecTmp.add("" + myHrmHeader.getBoolAltitudeValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Power Values");
			vecTmp.add("" + myHrmHeader.getBoolPowerValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Power LR Balance Values");
			vecTmp.add("" + myHrmHeader.getBoolPowerLRBalanceValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Power Pedalling Index Values");
			vecTmp.add("" + myHrmHeader.getBoolPowerPedallingIndexValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("HR/CC Values");
			vecTmp.add("" + myHrmHeader.getBoolHrCcValues());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("US Units");
			vecTmp.add("" + myHrmHeader.getBoolUsUnits());
			vecViewHrmHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Air Pressure Values");
			vecTmp.add("" + myHrmHeader.getBoolAirPressureValues());
			vecViewHrmHeaderData.add(vecTmp);
			// start date
			vecTmp = new Vector<Object>();
			vecTmp.add("Parsed Start Date");
			// This shows the header start date without the HRM time adjustment that the record
			// rows add to it.
			vecTmp.add("" + JWHrmGpxUtil.dateToString(myHrmHeader.getDateStartDate()) + " " + JWHrmGpxUtil.dateTimeToString(myHrmHeader.getDateStartDate()));
			vecViewHrmHeaderData.add(vecTmp);
			// interval
			vecTmp = new Vector<Object>();
			vecTmp.add("Interval Value");
			vecTmp.add(myHrmHeader.getIntInterval() + " s");
			vecViewHrmHeaderData.add(vecTmp);
			// total training time
			if (myHrmHeader.getIntTotalTrainingTime() > 0) {
				vecTmp = new Vector<Object>();
				vecTmp.add("Total Training Time");
				vecTmp.add("" + JWHrmGpxUtil.secondsToHHMMSS(myHrmHeader.getIntTotalTrainingTime()));
				vecViewHrmHeaderData.add(vecTmp);
			}
			// calculate total distance (in "m") and average speed (in "m/s"; plus conversions)
			if (myHrmHeader.getIntTotalDistance() > 0) {
				vecTmp = new Vector<Object>();
				vecTmp.add("Approx. Total Distance");
				strTmp = myHrmHeader.getIntTotalDistance() + " m"; // total distance in "m"
				vecTmp.add(strTmp);
				vecViewHrmHeaderData.add(vecTmp);
				if (myHrmHeader.getIntTotalTrainingTime() > 0) {
					vecTmp = new Vector<Object>();
					vecTmp.add("Approx. Average Speed");
					double avg_speed;
					String strAvgSpeed = "";
					// Training time greater than zero is checked above, so this never divides by
					// zero. Example: 10000 m in 3000 s is about 3.33 m/s, or 12 km/h. The min/km
					// value is multiplied by 60 before secondsToMMSS, so 5.0 min/km shows as
					// 05:00.
					avg_speed = ((double) myHrmHeader.getIntTotalDistance()) / myHrmHeader.getIntTotalTrainingTime();
					strAvgSpeed = "" + JWHrmGpxUtil.doubleToSpeedString(avg_speed) + " m/s"; // average speed in "m/s"
					strAvgSpeed += " | " + JWHrmGpxUtil.doubleToSpeedString(JWHrmGpxUtil.convertSpeedMsToKmh(avg_speed)) + " km/h";
					strAvgSpeed += " | " + JWHrmGpxUtil.secondsToMMSS((int) (JWHrmGpxUtil.convertSpeedMsToMinkm(avg_speed) * 60)) + " min/km";
					strAvgSpeed += "\n";
					vecTmp.add(strAvgSpeed);
					vecViewHrmHeaderData.add(vecTmp);
				}
			}
			// temperature values
			vecTmp = new Vector<Object>();
			vecTmp.add("Temperature Values");
			vecTmp.add("" + myHrmHeader.getBoolTemperatureValues());
			vecViewHrmHeaderData.add(vecTmp);
			
			// lap data
			Vector vecLapTimeRecords = myHrmHeader.getVecLapTimeRecords();
			JWHrmGpxHrmLapTimeRecord current_lap;
			int intLapCounter = 0;
			current_lap = null;
			// Each lap gives one row in the header table, after the fixed header fields.
			while (vecLapTimeRecords != null && intLapCounter < vecLapTimeRecords.size() && vecViewHrmHeaderData != null) {
				current_lap = (JWHrmGpxHrmLapTimeRecord) vecLapTimeRecords.get(intLapCounter);
				if (current_lap != null) {
					// reinitialize temporary vector
					vecTmp = new Vector<Object>();
				}
				// update the vector
				vecTmp.add("Lap Time " + current_lap.getIntRecordNumber());
				// Lap times hold an offset from the start in milliseconds, the same scale as the
				// record offsets. Dividing by 1000 gives the seconds shown here.
				strTmp = "" + JWHrmGpxUtil.secondsToHHMMSS((int) (current_lap.getDateDateValue().getTime() / 1000));
				if (myHrmHeader.getBoolTemperatureValues() == true) {
					strTmp += "  ;  Temperature: " + current_lap.getIntTemperatureValue();
				}
				vecTmp.add(strTmp);
				vecViewHrmHeaderData.add(vecTmp);
				
				intLapCounter++;
			} // end of while()
			
			
		} // end of if(header)
		
		if (vecViewHrmHeaderData == null) {
			vecViewHrmHeaderData = new Vector<Vector<Object>>();
		}
		
		
		//
		// finally, fill/update the table model
		//
		if (blnUpdateTable == true) {
			tabmViewHrmHeaderData.tableUpdated(vecViewHrmHeaderData);
		} else {
			tabmViewHrmHeaderData.fillTable(vecViewHrmHeaderData);
		}
	} // end of readHrmHeaderData()
	
	
	/**
	 * read GPX record data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readGpxRecordData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// GPX record data
		if (vecViewGpxRecordData != null) {
			vecViewGpxRecordData.clear();
		} else {
			vecViewGpxRecordData = new Vector<Vector<Object>>();
		}
		// Each cell is added under the same header flag as its column, so the row width always
		// equals the column count.
		JWHrmGpxGpxHeader myGpxHeader = myMainApp.getGpxHeader();
		Vector vecGpxRecords = myMainApp.getVecGpxRecords();
		if (myGpxHeader != null && vecGpxRecords != null) {
			//
			// add table columns
			//
			tabmViewGpxRecordData.addColumn("Date");
			tabmViewGpxRecordData.addColumn("Rec. ID");
			tabmViewGpxRecordData.addColumn("Latitude");
			tabmViewGpxRecordData.addColumn("Longitude");
			if (myGpxHeader.getBoolSatFixTypeValues() == true) {
				tabmViewGpxRecordData.addColumn("Sat Fix Type");
			}
			if (myGpxHeader.getBoolSatNumberValues() == true) {
				tabmViewGpxRecordData.addColumn("Sat Number");
			}
			if (myGpxHeader.getBoolAltitudeValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX Altitude");
			}
			if (myGpxHeader.getBoolHRValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX HR");
			}
			if (myGpxHeader.getBoolSpeedValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX Speed");
			}
			if (myGpxHeader.getBoolCadenceValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX Cad.");
			}
			if (myGpxHeader.getBoolTemperatureValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX Temp.");
			}
			if (myGpxHeader.getBoolPowerValues() == true) {
				tabmViewGpxRecordData.addColumn("GPX Power");
			}
			//
			// fill table with data
			//
			// declare objects that are used in the loops in advance
			Date currentDate; // record date including the GPX time adjustment
			Vector vecTmp; // temporary vector with data for each track point
			JWHrmGpxGpxRecord current_record;
			currentDate = null;
			// now fill the table
			for (int i = 0; i < vecGpxRecords.size(); i++) {
				current_record = (JWHrmGpxGpxRecord) vecGpxRecords.get(i);
				if (current_record != null) {
					// reinitialize temporary vector
					vecTmp = new Vector<Object>();
					// update the vector
					currentDate = null;
					if (current_record.getDateTimeValue() != null) {
						// The GPX time adjustment is in seconds. Records without a time show "-"
						// instead of a date.
						currentDate = new Date(current_record.getDateTimeValue().getTime() + myMainApp.getIntPrefGpxTimeAdjustment() * 1000);
					}
					if (currentDate != null) {
						vecTmp.add(JWHrmGpxUtil.dateToString(currentDate) + " " + JWHrmGpxUtil.dateTimeToString(currentDate));
					} else {
						vecTmp.add("-");
					}
					vecTmp.add(current_record.getIntRecordNumber() + "");
					vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLatitudeValue()));
					vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLongitudeValue()));
					if (myGpxHeader.getBoolSatFixTypeValues() == true) {
						vecTmp.add(current_record.getStrSatFixType() + "");
					}
					if (myGpxHeader.getBoolSatNumberValues() == true) {
						vecTmp.add(current_record.getIntSatNumberValue() + "");
					}
					if (myGpxHeader.getBoolAltitudeValues() == true) {
						vecTmp.add(JWHrmGpxUtil.doubleToAltitudeString(current_record.getDoubleAltitudeValue()));
					}
					if (myGpxHeader.getBoolHRValues() == true) {
						vecTmp.add(current_record.getIntHRValue() + "");
					}
					if (myGpxHeader.getBoolSpeedValues() == true) {
						vecTmp.add(JWHrmGpxUtil.doubleToSpeedString(current_record.getDoubleSpeedValue()));
					}
					if (myGpxHeader.getBoolCadenceValues() == true) {
						vecTmp.add(current_record.getIntCadenceValue() + "");
					}
					if (myGpxHeader.getBoolTemperatureValues() == true) {
						vecTmp.add(JWHrmGpxUtil.doubleToTemperatureString(current_record.getDoubleTemperatureValue()));
					}
					if (myGpxHeader.getBoolPowerValues() == true) {
						vecTmp.add(current_record.getIntPowerValue() + "");
					}
					// add current data record to the vector
					if (vecViewGpxRecordData != null) {
						vecViewGpxRecordData.add(vecTmp);
					}
				} // end of if(current_record)
			} // end of for(int i=0...)
		} // end of if(header && records)
		
		if (vecViewGpxRecordData == null) {
			vecViewGpxRecordData = new Vector<Vector<Object>>();
		}

		//
		// finally, fill/update the table model
		//
		if (blnUpdateTable == true) {
			tabmViewGpxRecordData.tableUpdated(vecViewGpxRecordData);
		} else {
			tabmViewGpxRecordData.fillTable(vecViewGpxRecordData);
		}
	} // end of readGpxRecordData()
	
	
	/**
	 * read GPX header data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readGpxHeaderData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// GPX header data
		if (vecViewGpxHeaderData != null) {
			vecViewGpxHeaderData.clear();
		} else {
			vecViewGpxHeaderData = new Vector<Vector<Object>>();
		}
		// Rows appear in a fixed order. Start date, training time, distance and average speed are
		// left out when they are missing or zero.
		JWHrmGpxGpxHeader myGpxHeader = myMainApp.getGpxHeader();
		if (myGpxHeader != null && vecViewGpxHeaderData != null) {
			//
			// add table columns
			//
			tabmViewGpxHeaderData.addColumn("Data Field");
			tabmViewGpxHeaderData.addColumn("Value");
			
			//
			// fill table with data
			//
			// declare objects that are used in the loops in advance
			Vector vecTmp; // temporary vector with data for each header value
			String strTmp = ""; // temporary string
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("XML Version");
			vecTmp.add("" + myGpxHeader.getStrXmlVersion());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("XML Encoding");
			vecTmp.add("" + myGpxHeader.getStrXmlEncoding());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("GPX Version");
			vecTmp.add("" + myGpxHeader.getStrGpxVersion());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("GPX Creator");
			vecTmp.add("" + myGpxHeader.getStrGpxCreator());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Name");
			vecTmp.add("" + myGpxHeader.getStrName());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Description");
			vecTmp.add("" + myGpxHeader.getStrDescription());
			vecViewGpxHeaderData.add(vecTmp);
			// header date
			vecTmp = new Vector<Object>();
			vecTmp.add("Header Date");
			vecTmp.add(JWHrmGpxUtil.dateToString(myGpxHeader.getDateHeaderDate()) + " " + JWHrmGpxUtil.dateTimeToString(myGpxHeader.getDateHeaderDate()));
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Author Name");
			vecTmp.add("" + myGpxHeader.getStrAuthorName());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Link URL");
			vecTmp.add("" + myGpxHeader.getStrLinkUrl());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Link Text");
			vecTmp.add("" + myGpxHeader.getStrLinkText());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Altitude Values");
			vecTmp.add("" + myGpxHeader.getBoolAltitudeValues());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("HR Values");
			vecTmp.add("" + myGpxHeader.getBoolHRValues());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Speed Values");
			vecTmp.add("" + myGpxHeader.getBoolSpeedValues());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Cadence Values");
			vecTmp.add("" + myGpxHeader.getBoolCadenceValues());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Temperature Values");
			vecTmp.add("" + myGpxHeader.getBoolTemperatureValues());
			vecViewGpxHeaderData.add(vecTmp);
			//
			vecTmp = new Vector<Object>();
			vecTmp.add("Power Values");
			vecTmp.add("" + myGpxHeader.getBoolPowerValues());
			vecViewGpxHeaderData.add(vecTmp);
			// start date
			if (myGpxHeader.getDateStartDate() != null) {
				vecTmp = new Vector<Object>();
				vecTmp.add("Start Date");
				vecTmp.add("" + JWHrmGpxUtil.dateToString(myGpxHeader.getDateStartDate()) + " " + JWHrmGpxUtil.dateTimeToString(myGpxHeader.getDateStartDate()));
				vecViewGpxHeaderData.add(vecTmp);
			}
			// total training time
			if (myGpxHeader.getIntTotalTrainingTime() > 0) {
				vecTmp = new Vector<Object>();
				vecTmp.add("Total Training Time");
				vecTmp.add("" + JWHrmGpxUtil.secondsToHHMMSS(myGpxHeader.getIntTotalTrainingTime()));
				vecViewGpxHeaderData.add(vecTmp);
			}
			// calculate total distance (in "m") and average speed (in "m/s"; plus conversions)
			if (myGpxHeader.getIntTotalDistance() > 0) {
				vecTmp = new Vector<Object>();
				vecTmp.add("Approx. Total Distance (GPS Values)");
				strTmp = myGpxHeader.getIntTotalDistance() + " m"; // total distance in "m"
				vecTmp.add(strTmp);
				vecViewGpxHeaderData.add(vecTmp);
				
				if (myGpxHeader.getIntTotalTrainingTime() > 0) {
					vecTmp = new Vector<Object>();
					vecTmp.add("Approx. Average Speed");
					double avg_speed;
					String strAvgSpeed = "";
					// The same calculation as for the HRM header, with the GPX totals. Zero
					// training time skips this row.
					avg_speed = ((double) myGpxHeader.getIntTotalDistance()) / myGpxHeader.getIntTotalTrainingTime();
					strAvgSpeed = "" + JWHrmGpxUtil.doubleToSpeedString(avg_speed) + " m/s"; // average speed in "m/s"
					strAvgSpeed += " | " + JWHrmGpxUtil.doubleToSpeedString(JWHrmGpxUtil.convertSpeedMsToKmh(avg_speed)) + " km/h";
					strAvgSpeed += " | " + JWHrmGpxUtil.secondsToMMSS((int) (JWHrmGpxUtil.convertSpeedMsToMinkm(avg_speed) * 60)) + " min/km";
					strAvgSpeed += "\n";

					vecTmp.add(strAvgSpeed);
					vecViewGpxHeaderData.add(vecTmp);
				
				}
			}
			
			// Waypoint data
			Vector vecWaypointRecords = myGpxHeader.getVecWaypointRecords();
			JWHrmGpxGpxWaypointRecord current_record;
			int intWaypointCounter = 0;
			current_record = null;
			while (vecWaypointRecords != null && intWaypointCounter < vecWaypointRecords.size() && vecViewGpxHeaderData != null) {
				current_record = (JWHrmGpxGpxWaypointRecord) vecWaypointRecords.get(intWaypointCounter);
				if (current_record != null) {
					// reinitialize temporary vector
					vecTmp = new Vector<Object>();
					// update the vector with 4 rows of information
					vecTmp.add("Waypoint " + current_record.getIntRecordNumber());
					strTmp = "Latitude: " + current_record.getDoubleLatitudeValue();
					vecTmp.add(strTmp);
					vecViewGpxHeaderData.add(vecTmp);
					
					// row 2
					vecTmp = new Vector<Object>();
					strTmp = "Longitude: " + current_record.getDoubleLongitudeValue();
					vecTmp.add("");
					vecTmp.add(strTmp);
					vecViewGpxHeaderData.add(vecTmp);
					
					// row 3
					vecTmp = new Vector<Object>();
					strTmp = "Parsed Date/Time: " + JWHrmGpxUtil.dateToString(current_record.getDateTimeValue()) + " " + JWHrmGpxUtil.dateTimeToString(current_record.getDateTimeValue());
					vecTmp.add("");
					vecTmp.add(strTmp);
					vecViewGpxHeaderData.add(vecTmp);
					
					// row 4
					vecTmp = new Vector<Object>();
					strTmp = "Name: " + current_record.getStrNameValue();
					vecTmp.add("");
					vecTmp.add(strTmp);
					vecViewGpxHeaderData.add(vecTmp);
					
				} // end of if(current_record)
				
				intWaypointCounter++;
			} // end of while()
			
			
		} // end of if(header)
		
		if (vecViewGpxHeaderData == null) {
			vecViewGpxHeaderData = new Vector<Vector<Object>>();
		}
		
		//
		// finally, fill/update the table model
		//
		if (blnUpdateTable == true) {
			tabmViewGpxHeaderData.tableUpdated(vecViewGpxHeaderData);
		} else {
			tabmViewGpxHeaderData.fillTable(vecViewGpxHeaderData);
		}
	} // end of readGpxHeaderData()
	

	/**
	 * read merged data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readMergedData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// merged data record data
		if (vecViewMergedData != null) {
			vecViewMergedData.clear();
		} else {
			vecViewMergedData = new Vector<Vector<Object>>();
		}
		// get merged data
		myMainApp.mergeObjectData();
		// The merge call just above rebuilds the merged vector every time this method runs.
		Vector vecMergedObjectData = myMainApp.getVecMergedObjectData();		
		// When there is no merged vector, the model is neither filled nor given columns.
		if (vecMergedObjectData != null) {
			//
			// add table columns
			//
			tabmViewMergedData.addColumn("Date");
			// The optional date columns depend on which file leads. The cell code below checks the
			// same two conditions, so each row lines up with the headings.
			if (myMainApp.isHrmLeading()) {
				tabmViewMergedData.addColumn("GPX Date");
			}
			tabmViewMergedData.addColumn("GPX Rec.");
			tabmViewMergedData.addColumn("Latitude");
			tabmViewMergedData.addColumn("Longitude");
			if (myMainApp.isGpxLeading()) {
				tabmViewMergedData.addColumn("HRM Date");
			}
			tabmViewMergedData.addColumn("HRM Rec.");
			tabmViewMergedData.addColumn("HR");
						
			//
			// fill table with data
			//
			// declare objects that are used in the loops in advance
			Vector vecTmp; // temporary vector with data for each track point
			JWHrmGpxMergedDataRecord current_record;
			int intHrmRecordNumber = 0;
			int intGpxRecordNumber = 0;
			// now fill the table
			for (int i = 0; i < vecMergedObjectData.size(); i++) {
				current_record = (JWHrmGpxMergedDataRecord) vecMergedObjectData.get(i);
				if (current_record != null) {
					// reinitialize temporary vector
					vecTmp = new Vector<Object>();
					// update the vector
					if (current_record.getDateTimeValue() != null) {
						vecTmp.add(JWHrmGpxUtil.dateToString(current_record.getDateTimeValue()) + " " + JWHrmGpxUtil.dateTimeToString(current_record.getDateTimeValue()));
					} else {
						vecTmp.add("-");
					}
					intHrmRecordNumber = current_record.getIntHrmRecordNumber();
					intGpxRecordNumber = current_record.getIntGpxRecordNumber();
					// A record number of zero or less marks a side without a match. The
					// placeholder branches add exactly as many cells as the matched branches:
					// three or four on the GPX side and two or three on the HRM side.
					if (intGpxRecordNumber > 0) {
						if (myMainApp.isHrmLeading()) {
							if (current_record.getDateTimeValueGpx() != null) {
								vecTmp.add(JWHrmGpxUtil.dateToString(current_record.getDateTimeValueGpx()) + " " + JWHrmGpxUtil.dateTimeToString(current_record.getDateTimeValueGpx()));
							} else {
								vecTmp.add("-");
							}
						}
						vecTmp.add(intGpxRecordNumber + "");
						vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLatitudeValue()));
						vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLongitudeValue()));
					} else {
						if (myMainApp.isHrmLeading()) {
							vecTmp.add("No GPX match.");
						}
						vecTmp.add("No GPX match.");
						vecTmp.add("No GPX match.");
						vecTmp.add("No GPX match.");
					}					
					//
					if (intHrmRecordNumber > 0) {
						if (myMainApp.isGpxLeading()) {
							if (current_record.getDateTimeValueHrm() != null) {
								vecTmp.add(JWHrmGpxUtil.dateToString(current_record.getDateTimeValueHrm()) + " " + JWHrmGpxUtil.dateTimeToString(current_record.getDateTimeValueHrm()));
							} else {
								vecTmp.add("-");
							}
						}
						vecTmp.add(intHrmRecordNumber + "");
						vecTmp.add(current_record.getIntHrmHRValue() + "");
					} else {
						if (myMainApp.isGpxLeading()) {
							vecTmp.add("No HRM match.");
						}
						vecTmp.add("No HRM match.");
						vecTmp.add("No HRM match.");
					}				
					
					// add current data record to the vector
					if (vecViewMergedData != null) {
						vecViewMergedData.add(vecTmp);
					}
				} // end of if(current_record)
			} // end of for(int i=0...)
			
			//
			// finally, fill/update the table model
			//
			if (blnUpdateTable == true) {
				tabmViewMergedData.tableUpdated(vecViewMergedData);
			} else {
				tabmViewMergedData.fillTable(vecViewMergedData);
			}
			if (vecViewMergedData.size() > 0) {
				// placeholder for user interface updates
			}
			 		
		} // end of if(merged data)
		
	} // end of readMergedData()
	
	
	/**
	 * read GPS adjustment data into a vector and fill/update the table model
	 * 
	 * @param blnUpdateTable update the table model instead of filling it
	 */
	private void readGpsAdjustmentsData(boolean blnUpdateTable) {
		//
		// get the data
		//
		
		// GPS adjusted data
		if (vecViewGpsAdjustmentsData != null) {
			vecViewGpsAdjustmentsData.clear();
		} else {
			vecViewGpsAdjustmentsData = new Vector<Vector<Object>>();
		}
		// Builds one row per original GPX record with a positive record number. The adjusted
		// record with the same number is shown next to it, together with the distance and speed
		// from the previous matched row.
		JWHrmGpxGpxHeader myGpxHeader = myMainApp.getGpxHeader();
		Vector vecGpxRecords = myMainApp.getVecGpxRecords();
		Vector vecGpxRecordsAdjusted = myMainApp.getVecGpxRecordsAdjusted();
		// The GPX view and the combo item both require records and useGpsAdjustments(), so this
		// normally runs only together with readGpxRecordData().
		if (myGpxHeader != null && vecGpxRecords != null && vecGpxRecordsAdjusted != null) {
			// declare objects that are used in the loops in advance
			JWHrmGpxGpxRecord current_record = null;
			JWHrmGpxGpxRecord previous_record = null;
			JWHrmGpxGpxRecord current_adjusted_record = null;
			JWHrmGpxGpxRecord previous_adjusted_record = null;
			//			
			// add table columns			
			tabmViewGpsAdjustmentsData.addColumn("Date");
			tabmViewGpsAdjustmentsData.addColumn("Rec. ID");
			tabmViewGpsAdjustmentsData.addColumn("Orig. Latitude");
			tabmViewGpsAdjustmentsData.addColumn("Orig. Longitude");
			tabmViewGpsAdjustmentsData.addColumn("Dist.");
			tabmViewGpsAdjustmentsData.addColumn("Speed");
			tabmViewGpsAdjustmentsData.addColumn("Adj. Latitude");
			tabmViewGpsAdjustmentsData.addColumn("Adj. Longitude");
			tabmViewGpsAdjustmentsData.addColumn("Adj. Di.");
			tabmViewGpsAdjustmentsData.addColumn("Adj. Sp.");
			//			
			// fill table with data
			// declare objects that are used in the loops in advance
			Date currentDate; // record date including the GPX time adjustment
			Vector vecTmp; // temporary vector with data for each track point
			int intGpsRecordNumber = 0;
			int intGpsRecordNumberAdjusted = 0;
			double dblDistance = -1;
			double dblSpeed = -1;
			double dblDistanceAdjusted = -1;
			double dblSpeedAdjusted = -1;
			// now fill the table
			for (int i = 0; i < vecGpxRecords.size(); i++) {
				// The inner search tests for a match at the top of the next pass. A record found
				// at index ii is therefore kept because the loop breaks one pass later, and a
				// match in the last element survives because the loop ends there. When nothing
				// matches, current_adjusted_record holds the last non-null entry, and the number
				// comparison below sends the row to the "-" branch. The search is linear, so the
				// work grows with both list sizes multiplied.
				intGpsRecordNumber = -1;
				intGpsRecordNumberAdjusted = -1;
				// get the current record
				current_record = (JWHrmGpxGpxRecord) vecGpxRecords.get(i);
				// get the current record number
				if (current_record != null) {
					// update the record number
					intGpsRecordNumber = current_record.getIntRecordNumber();
					// look up the adjusted record with the same record number
					if (intGpsRecordNumber > 0) {
						// loop through the vector of adjusted values
						for (int ii = 0; ii < vecGpxRecordsAdjusted.size(); ii++) {
							// if we have found the record with the same ID, we can exit the for loop
							if (intGpsRecordNumberAdjusted == intGpsRecordNumber) {
								break;
							}
							// set current adjusted record object
							current_adjusted_record = (JWHrmGpxGpxRecord) vecGpxRecordsAdjusted.get(ii);
							if (current_adjusted_record != null) {
								intGpsRecordNumberAdjusted = current_adjusted_record.getIntRecordNumber();
							}
						}
					}
				}
				
				// update the vector
				if (current_record != null && intGpsRecordNumber > 0) {
					// reinitialize temporary vector
					vecTmp = new Vector<Object>();
					// reset temporary variables
					dblDistance = -1;
					dblSpeed = -1;
					dblDistanceAdjusted = -1;
					dblSpeedAdjusted = -1;
					// reset temporary date
					currentDate = null;
					//
					// first fill in the non-adjusted values (from the GPX file) as String representations
					//
					if (current_record.getDateTimeValue() != null) {
						currentDate = new Date(current_record.getDateTimeValue().getTime() + myMainApp.getIntPrefGpxTimeAdjustment() * 1000);
					}
					if (currentDate != null) {
						vecTmp.add(JWHrmGpxUtil.dateToString(currentDate) + " " + JWHrmGpxUtil.dateTimeToString(currentDate));
					} else {
						vecTmp.add("-");
					}
					vecTmp.add(intGpsRecordNumber + "");
					vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLatitudeValue()));
					vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_record.getDoubleLongitudeValue()));
					
					//
					// now fill in the calculated values, i.e. GPS distances and speed
					// (of both the non-adjusted values from the GPX file and the adjusted GPS values)
					//
					if (current_record == null || current_adjusted_record == null || intGpsRecordNumber <= 0 || intGpsRecordNumber != intGpsRecordNumberAdjusted) {
						// fill in blank data columns (the adjusted values do not match!)
						vecTmp.add("-");
						// Six placeholders fill the columns from "Dist." to "Adj. Sp." when there
						// is no adjusted record with the same number.
						vecTmp.add("-");
						vecTmp.add("-");
						vecTmp.add("-");
						vecTmp.add("-");
						vecTmp.add("-");						
					} else {
						// calculate the values if we have a "previous_record" (and "previous_adjusted_record")
						if (previous_record != null) {
							// The previous records advance only on matched rows. Distance and
							// speed are therefore measured from the last matched row, and the
							// first matched row has no previous record and shows "-".
							dblDistance = JWHrmGpxUtil.calculateGpsPosDistance(
									previous_record.getDoubleLatitudeValue(), previous_record.getDoubleLongitudeValue(),
									current_record.getDoubleLatitudeValue(), current_record.getDoubleLongitudeValue()
									);
							dblSpeed = JWHrmGpxUtil.calculateGpsPosSpeed(previous_record.getDoubleLatitudeValue(),
									previous_record.getDoubleLongitudeValue(),
									previous_record.getDateTimeValue(), current_record.getDoubleLatitudeValue(),
									current_record.getDoubleLongitudeValue(), current_record.getDateTimeValue()
									);
						}
						if (previous_adjusted_record != null) {
							dblDistanceAdjusted = JWHrmGpxUtil.calculateGpsPosDistance(
									previous_adjusted_record.getDoubleLatitudeValue(), previous_adjusted_record.getDoubleLongitudeValue(),
									current_adjusted_record.getDoubleLatitudeValue(), current_adjusted_record.getDoubleLongitudeValue()
									);
							dblSpeedAdjusted = JWHrmGpxUtil.calculateGpsPosSpeed(previous_adjusted_record.getDoubleLatitudeValue(),
									previous_adjusted_record.getDoubleLongitudeValue(),
									previous_adjusted_record.getDateTimeValue(), current_adjusted_record.getDoubleLatitudeValue(),
									current_adjusted_record.getDoubleLongitudeValue(), current_adjusted_record.getDateTimeValue()
									);
						}
						// fill table row: add the calculated values
						// non-adjusted GPX values
						if (dblDistance >= 0) {
							// Values stay at -1 when there is no previous record, and any negative
							// result is shown as "-".
							vecTmp.add(JWHrmGpxUtil.doubleToTwoDigitsString(dblDistance));
						} else {
							vecTmp.add("-");
						}
						if (dblSpeed >= 0) {
							vecTmp.add(JWHrmGpxUtil.doubleToTwoDigitsString(dblSpeed));
						} else {
							vecTmp.add("-");
						}
						// adjusted values
						vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_adjusted_record.getDoubleLatitudeValue()));
						vecTmp.add(JWHrmGpxUtil.doubleToPositionString(current_adjusted_record.getDoubleLongitudeValue()));
						if (dblDistanceAdjusted >= 0) {
							vecTmp.add(JWHrmGpxUtil.doubleToTwoDigitsString(dblDistanceAdjusted));
						} else {
							vecTmp.add("-");
						}
						if (dblSpeedAdjusted >= 0) {
							vecTmp.add(JWHrmGpxUtil.doubleToTwoDigitsString(dblSpeedAdjusted));
						} else {
							vecTmp.add("-");
						}
						// finally set up current points as the new previous points (for the next round of calculation)
						previous_record = current_record;
						// Both previous records move together, so the original and adjusted
						// distances always cover the same pair of record numbers.
						previous_adjusted_record = current_adjusted_record;
					}
					
					// add current data record to the vector
					if (vecViewGpsAdjustmentsData != null) {
						vecViewGpsAdjustmentsData.add(vecTmp);
					}
				} // end of if(current_record)
			} // end of for(int i=0...)
		} // end of if(header && records)
		
		if (vecViewGpsAdjustmentsData == null) {
			vecViewGpsAdjustmentsData = new Vector<Vector<Object>>();
		}

		//
		// finally, fill/update the table model
		//
		if (blnUpdateTable == true) {
			tabmViewGpsAdjustmentsData.tableUpdated(vecViewGpsAdjustmentsData);
		} else {
			tabmViewGpsAdjustmentsData.fillTable(vecViewGpsAdjustmentsData);
		}
	} // end of readGpsAdjustmentsData()
	
	/**
	 * get the selected view type
	 */
	private int getSelectedViewType() {
		// The selected item is compared by reference. This works because the combo holds the very
		// String objects from strarrViewType, not equal copies. With an empty combo
		// getSelectedItem() is null, nothing matches, and 0 is returned.
		int i = 0;
		if (jcomboViewSelection.getSelectedItem() == strarrViewType[0]) {
			i = 0;
		} else if (jcomboViewSelection.getSelectedItem() == strarrViewType[1]) {
			i = 1;
		} else if (jcomboViewSelection.getSelectedItem() == strarrViewType[2]) {
			i = 2;
		}
		if (jcomboViewSelection.getSelectedItem() == strarrViewType[3]) {
			i = 3;
		} else if (jcomboViewSelection.getSelectedItem() == strarrViewType[4]) {
			i = 4;
		} else if (jcomboViewSelection.getSelectedItem() == strarrViewType[5]) {
			i = 5;
		}
		return i;
	} // end of getSelectedViewType()
	
	
	/**
	 * set the column width for the data view table
	 */
	private void setDataViewTableColumnsWidth() {
		// The names looked up here must match the names given to addColumn() in the read methods.
		// JTable.getColumn() throws IllegalArgumentException for an unknown identifier instead of
		// returning null.
		if (jtabViewData != null) {
			TableColumn column = null;
			if (intViewType == 1) { // HRM record data
				// Training Time column
				column = jtabViewData.getColumn("Training Time");
				if (column != null) {
					column.setPreferredWidth(80);
				}
				// Date column
				column = jtabViewData.getColumn("Date");
				if (column != null) {
					column.setPreferredWidth(150);
				}			
			} else if (intViewType == 3) { // GPS record/track data
				// Date column
				column = jtabViewData.getColumn("Date");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// latitude column
				column = jtabViewData.getColumn("Latitude");
				if (column != null) {
					column.setPreferredWidth(120);
				}
				// longitude column
				column = jtabViewData.getColumn("Longitude");
				if (column != null) {
					column.setPreferredWidth(120);
				}
			} else if (intViewType == 4) { // merged data
				// Date column
				column = jtabViewData.getColumn("Date");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// latitude column
				column = jtabViewData.getColumn("Latitude");
				if (column != null) {
					column.setPreferredWidth(120);
				}
				// longitude column
				column = jtabViewData.getColumn("Longitude");
				if (column != null) {
					column.setPreferredWidth(120);
				}
				// GPX Date column (if leading HRM file is used)
				if (myMainApp.isHrmLeading()) {
					// "GPX Date" is looked up under the same isHrmLeading() test that adds it in
					// readMergedData(), and "HRM Date" under isGpxLeading().
					column = jtabViewData.getColumn("GPX Date");
					if (column != null) {
						column.setPreferredWidth(150);
					}
				// HRM Date column (if leading GPX file is used)
				} else if (myMainApp.isGpxLeading()) {
					column = jtabViewData.getColumn("HRM Date");
					if (column != null) {
						column.setPreferredWidth(150);
					}
				}
			} else if (intViewType == 5) { // GPS Adjustments data
				// Date column
				column = jtabViewData.getColumn("Date");
				if (column != null) {
					column.setPreferredWidth(180);
				}
				// Original Latitude column
				column = jtabViewData.getColumn("Orig. Latitude");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// Original Longitude column
				column = jtabViewData.getColumn("Orig. Longitude");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// Original Distance column
				column = jtabViewData.getColumn("Dist.");
				if (column != null) {
					column.setPreferredWidth(60);
				}
				// Original Speed column
				column = jtabViewData.getColumn("Speed");
				if (column != null) {
					column.setPreferredWidth(60);
				}
				// Adjusted Latitude column
				column = jtabViewData.getColumn("Adj. Latitude");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// Adjusted Longitude column
				column = jtabViewData.getColumn("Adj. Longitude");
				if (column != null) {
					column.setPreferredWidth(150);
				}
				// Adjusted Distance column
				column = jtabViewData.getColumn("Adj. Di.");
				if (column != null) {
					column.setPreferredWidth(60);
				}
				// Adjusted Speed column
				column = jtabViewData.getColumn("Adj. Sp.");
				if (column != null) {
					column.setPreferredWidth(60);
				}
			}
		} // end of setting up columns
	} // end of setDataViewTableColumnsWidth()
	
}
