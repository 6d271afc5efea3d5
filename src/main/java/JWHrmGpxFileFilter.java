import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Implements a file filter by filename extension
 */
public class JWHrmGpxFileFilter extends FileFilter
{
	// string definitions
	private static String TYPE_UNKNOWN = "Unknown Type";
	private static String HIDDEN_FILE = "Hidden File";
	// private variables
	private Hashtable htFilters = null;
	private String strDescription = "";
	private String strCompleteDescription = "";
	private boolean boolIncludeExtensionsInFilterDescription = true;

	/**
	 * Default constructor
	 */
	public JWHrmGpxFileFilter()
	{
		this.htFilters = new Hashtable();
	}

	/**
	 * Returns the include extensions in filter description property
	 */
	public boolean getBoolIncludeExtensionsInFilterDescription()
	{
		return this.boolIncludeExtensionsInFilterDescription;
	}

	/**
	 * Sets the include extensions in filter description property
	 *
	 * @param boolIncludeExtensionsInFilterDescription	Include extensions in filter description
	 */
	public void setBoolIncludeExtensionsInFilterDescription(boolean boolIncludeExtensionsInFilterDescription)
	{
		this.boolIncludeExtensionsInFilterDescription = boolIncludeExtensionsInFilterDescription;
		this.strCompleteDescription = "";
	}

	/**
	 * Returns the description property
	 */
	@Override
	public String getDescription()
	{
		String strReturnValue = "";

		if (this.strCompleteDescription == null || this.strCompleteDescription.length() == 0)
		{
			if (this.strDescription == null || this.strDescription.length() == 0 || this.getBoolIncludeExtensionsInFilterDescription())
			{
				if (this.strDescription != null)
				{
					this.strCompleteDescription = this.strDescription + " (";
				}
				else
				{
					this.strCompleteDescription = "(";
				}
				// building the description from the extensions
				Enumeration enumExtensionValues = this.htFilters.keys();
				if (enumExtensionValues != null && enumExtensionValues.hasMoreElements())
				{
					this.strCompleteDescription += "." + enumExtensionValues.nextElement().toString();
					while (enumExtensionValues.hasMoreElements())
					{
						this.strCompleteDescription += ", ." + enumExtensionValues.nextElement().toString();
					}
				}
				this.strCompleteDescription += ")";
			}
			else
			{
				this.strCompleteDescription = this.strDescription;
			}
		}
		strReturnValue = this.strCompleteDescription;

		return strReturnValue;
	}

	/**
	 * Sets the description property
	 *
	 * @param strDescription description property
	 */
	public void setDescription(String strDescription)
	{
		this.strDescription = strDescription;
		this.strCompleteDescription = "";
	}

	/**
	 * Returns if the file satisfies the filter condition
	 *
	 * @param fFile File object to be checked against the filter condition
	 */
	@Override
	public boolean accept(File fFile)
	{
		boolean boolReturnValue = false;

		if (fFile != null)
		{
			if (fFile.isDirectory())
			{
				// directories are always accepted
				boolReturnValue = true;
			}
			else
			{
				// checking file data
				String strFileExtension = JWHrmGpxUtil.getFileExtension(fFile);
				if (strFileExtension != null && strFileExtension.length() > 0)
				{
					// file extension found, now checking if the extension
					// satisfies the filter condition
					String strFileExtension_Filter = strFileExtension.toLowerCase();
					if (this.htFilters.get(strFileExtension_Filter) != null)
					{
						// matching filter extension found
						boolReturnValue = true;
					}
				}
			}
		}

		return boolReturnValue;
	}

	/**
	 * Adds a filter extension to the list of filtered items
	 *
	 * @param strExtension Filter extension
	 */
	public void addExtension(String strExtension)
	{
		if (this.htFilters == null)
		{
			this.htFilters = new Hashtable(5);
		}
		this.htFilters.put(strExtension.toLowerCase(), this);
		this.strCompleteDescription = "";
	}
}
