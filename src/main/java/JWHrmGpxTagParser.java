/**
 * Reads tags from a single XML string by index searches over the text. The state between calls is
 * the text, the read position, the attributes of the last tag read and the cached CDATA bounds.
 */
public class JWHrmGpxTagParser
{
    public JWHrmGpxTagParser()
    {
        super();
    }
    
    /**
     * The text is stored as given; preprocessText is not run here.
     */
    public JWHrmGpxTagParser(String strXML)
    {
        super();
        setStrText(strXML);
    }
    
    private static final char charTagBeginQualifier = '<';
    private static final char charTagEndQualifier = '>';
    private static final String strCloseTagBeginQualifier = charTagBeginQualifier + "/";
    private static final char charTagQuoteQualifier = '\"';
    private static final char charEqualQualifier = '=';
    private static final String strCDATABeginQualifier = charTagBeginQualifier + "![CDATA[";
    private static final String strCDATAEndQualifier = "]]>";

    
    private String strText = null;
    private int intCurrentIndex = 0;
    /**
     * Cleared at the start of every read. It holds a Hashtable only after a read in mode 1 or 2
     * that found the end of the opening tag, and null otherwise.
     */
    private java.util.Hashtable htTagAttributes = null;
    
    //Need to see if we are in a CDATA region
    private int intCDATABeginQualifierIndex = 0;
    /**
     * These are shared across findNextStrIndexXML calls and hold the bounds of the last CDATA
     * section it looked up. The initial 0 makes the first search look them up.
     */
    private int intCDATAEndQualifierIndex = 0;

    
    //Accessors
    public int getIntCDATABeginQualifierIndex()
    {
        return intCDATABeginQualifierIndex;
    }

    public void setIntCDATABeginQualifierIndex(int intCDATABeginQualifierIndex)
    {
        this.intCDATABeginQualifierIndex = intCDATABeginQualifierIndex;
    }

    public int getIntCDATAEndQualifierIndex()
    {
        return intCDATAEndQualifierIndex;
    }

    public void setIntCDATAEndQualifierIndex(int intCDATAEndQualifierIndex)
    {
        this.intCDATAEndQualifierIndex = intCDATAEndQualifierIndex;
    }

    public String getStrText()
    {
        return strText;
    }

    /**
     * Only the text changes; the read position and the cached CDATA bounds keep their values.
     */
    public void setStrText(String strText)
    {
        this.strText = strText;
    }

    public int getIntCurrentIndex()
    {
        return intCurrentIndex;
    }

    public void setIntCurrentIndex(int intCurrentIndex)
    {
        this.intCurrentIndex = intCurrentIndex;
    }


    public java.util.Hashtable getHtTagAttributes()
    {
        return htTagAttributes;
    }

    public void setHtTagAttributes(java.util.Hashtable htTagAttributes)
    {
        this.htTagAttributes = htTagAttributes;
    }
    
    //preprocessText: remove comments, drop \r and turn \t into spaces outside of CDATA sections, and lowercase tag markup outside of quoted strings
    public boolean preprocessText()
    {
        boolean bReturn = true;
        
        // remove comments, if any!
        if(strText != null && strText.length() > 0)
        {
            String strCommentBegin = "<!--";
            String strCommentEnd = "-->";
            
            // remove comments, if any!
            int intCommentBegin = 0;
            int intCommentEnd = 0;
            int intSearchBegin = 0;
            
            intSearchBegin = 0;
            // The shared read position serves as the scan cursor here, so any earlier read
            // position is lost. The method leaves it at 0.
            intCurrentIndex = 0;
            intCurrentIndex = strText.indexOf(strCommentBegin, intCurrentIndex);

            // Each removal splices the comment out and rescans from where it began, so
            // back-to-back comments all go: a<!--x--><!--y-->b becomes ab. A "<!--" with no "-->"
            // after it sets intCurrentIndex to -1, which ends the loop and leaves that text in
            // place.
            while(intCurrentIndex >= 0 && intCurrentIndex < strText.length())
            {
                intCurrentIndex = strText.indexOf(strCommentBegin, intCurrentIndex);
                //comment start found at or beyond the last comment start
                if(intCurrentIndex >= 0 && intCurrentIndex >= intSearchBegin && intCurrentIndex < strText.length())
                {
                    intCommentBegin = intCurrentIndex;
                    intSearchBegin = intCommentBegin;
                    intCurrentIndex = strText.indexOf(strCommentEnd, intCurrentIndex);
                    if(intCurrentIndex >= 0 && intCurrentIndex >= intCommentBegin && intCurrentIndex < strText.length())
                    {
                        intCommentEnd = intCurrentIndex;
                        strText = strText.substring(0, intCommentBegin) + strText.substring(intCommentEnd + strCommentEnd.length(), strText.length());
                        intCurrentIndex = intSearchBegin = intCommentBegin;
                    }
                }
            }
            
            //Start from the first character
            intCurrentIndex = 0;
            StringBuffer sbBuffer = new StringBuffer();
            
            int intLength = strText.length();
            
            //This is where the magic is! - THIS IS THE POOR MAN'S PARSE!
            
            char charCurrent = ' ';
            char charLast = ' ';
            boolean bInCDATASection = false;
            boolean bInTagDefinition = false;
            boolean bInQuotedString = false;
            
            for(int intIndex = 0; intIndex < intLength ; intIndex ++)
            {
                charCurrent = strText.charAt(intIndex);
                
                switch(charCurrent)
                {
                    case '<':
                        //only if we are not already in a CDATA section
                        if(!bInCDATASection)
                        {
                            // intCurrentIndex is 0 throughout this loop, so intCurrentIndex +
                            // intIndex equals intIndex.
                            if(strText.length() >= intCurrentIndex + intIndex + strCDATABeginQualifier.length())
                            {
                                // The CDATA opener is matched ignoring case and then written back
                                // in its canonical form. It has the same length, so intLength and
                                // the following charAt reads stay aligned, and the case-sensitive
                                // indexOf in findNextStrIndexXML can find it.
                                if(strText.substring(intCurrentIndex + intIndex, intCurrentIndex + intIndex + strCDATABeginQualifier.length()).toLowerCase().equals(strCDATABeginQualifier.toLowerCase()))
                                {
                                    //Then we are now in a CDATA section
                                    bInCDATASection = true;
                                    //Normalize the case of the CDATA begin qualifier in the text
                                    strText = strText.substring(0, intCurrentIndex + intIndex) + strCDATABeginQualifier + strText.substring(intCurrentIndex + intIndex + strCDATABeginQualifier.length());
                                }
                            }
                        }
                        
                        //Only set the "in tag definition" if we are not already in a CDATA section or a quoted string
                        if(!bInCDATASection && !bInQuotedString)
                        {
                            bInTagDefinition = true;
                        }
                        
                        sbBuffer.append(charCurrent);
                        charLast = charCurrent;
                        break;
                    case '>':
                        sbBuffer.append(charCurrent);
                        charLast = charCurrent;
                        if(bInCDATASection)
                        {
                            if(sbBuffer.length() >= strCDATAEndQualifier.length())
                            {
                                // "]]>" holds no letters, so the lowercase compare is a plain
                                // compare. It is read from the buffer, where this '>' has just
                                // completed it.
                                if(sbBuffer.substring(sbBuffer.length() - strCDATAEndQualifier.length()).toLowerCase().equals(strCDATAEndQualifier.toLowerCase()))
                                {
                                    //Then we are now not in a CDATA section
                                    bInCDATASection = false;
                                }
                            }
                        }
                        else
                        {
                            // A '>' inside a quoted attribute value does not end the tag.
                            if(!bInQuotedString)
                            {
                                //Then we are now ending the tag definition
                                bInTagDefinition = false;

                            }
                            else
                            {
                                //We ignore
                            }
                        }

                        break;
                    // Quotes toggle only inside tag markup, so a quote in text content cannot
                    // switch off lowercasing of later tags.
                    case '"':
                        //ONLY do this if we are not in a CDATA section and if we are in a tag definition!
                        if(!bInCDATASection && bInTagDefinition)
                        {
                            if(bInQuotedString)
                            {
                                //Then we are now not in a quoted string
                                bInQuotedString = false;
                            }
                            else
                            {
                                //then we start a quoted string
                                bInQuotedString = true;
                            }
                        }
                        sbBuffer.append(charCurrent);
                        charLast = charCurrent;
                        break;
                    // charLast is not updated when whitespace is skipped, so a whole run of
                    // spaces, tabs and newlines after '<' is dropped. For example, "< \n\ttrkpt"
                    // becomes "<trkpt", so a later search for '<' plus the name matches.
                    case ' ':
                        //Skip this space only right after a <, outside of CDATA sections and quoted strings
                        if(!bInCDATASection && charLast == '<' && !bInQuotedString)
                        {
                            ;//Do nothing!
                        }
                        else
                        {
                            sbBuffer.append(charCurrent);
                            charLast = charCurrent;
                        }
                        break;
                    case '\n':
                        //Ignore this new line only right after a <, outside of CDATA sections and quoted strings
                        if(!bInCDATASection && charLast == '<' && !bInQuotedString)
                        {
                            ;//Do nothing!
                        }
                        else
                        {
                            sbBuffer.append(charCurrent);
                            charLast = charCurrent;
                        }
                        break;
                    // \r\n line endings therefore become \n outside CDATA sections.
                    case '\r':
                        //Only append this return if we are in a CDATA section
                        if(bInCDATASection)
                        {
                            sbBuffer.append(charCurrent);
                            charLast = charCurrent;
                        }
                        else
                        {
                            ;//Do nothing! IF we are not in CDATA, then we discard!
                        }
                        break;
                    // Outside CDATA, a tab right after '<' and outside quotes is dropped like a
                    // space; any other tab becomes one space.
                    case '\t':
                        //Keep tabs in a CDATA section, elsewhere change them to spaces
                        if(bInCDATASection)
                        {
                            sbBuffer.append(charCurrent);
                            charLast = charCurrent;
                        }
                        else
                        {
                            //Only if not preceded by a < sign
                            if(charLast != '<' || bInQuotedString)
                            {
                                sbBuffer.append(' ');
                                charLast = ' ';
                            }
                        }
                        break;
                    // Letters inside a tag but outside quotes are lowercased, while attribute
                    // values and text content keep their case. For example, <TrkPt
                    // LAT="Ab">Xy</TrkPt> becomes <trkpt lat="Ab">Xy</trkpt>.
                    default:
                        //If we are not in CDATA section, and we are in a tag definition, and evaluate the character to lowercase
                        if(!bInCDATASection && bInTagDefinition)
                        {
                            //We only care to lowercase the tag names, not the attribute values!
                            if(!bInQuotedString)
                            {
                                charCurrent = Character.toLowerCase(charCurrent);
                            }
                        }
                        
                        sbBuffer.append(charCurrent);
                        charLast = charCurrent;
                        break;
                }
            }
            if(bReturn){
                strText = sbBuffer.toString();
            }else{
                strText = "";
            }
        }

        
        return bReturn;

    }
    
    /**
     * Returns the text between the end of the next opening '<' + strSearchString tag and the
     * following close tag. Mode 0 gives content only, 1 gives content plus htTagAttributes, and 2
     * gives attributes with "" as the value; any other mode acts as 0. The result is null for null
     * or empty text, a start out of range, a tag not found, or, in modes 0 and 1, no close tag.
     */
    public String readNextTagValue(String strSearchString, int intStartingIndex, int intMode, boolean bIgnoreCDATA, boolean bIsNestedTag)
    {
        String strTagValue = null;
        
        //Clear out attributes from last read
        htTagAttributes = null;

        if(intStartingIndex >= 0)
        {
            this.setIntCurrentIndex(intStartingIndex);
        }
        else
        {
            // A negative start continues from the stored read position.
            intStartingIndex = getIntCurrentIndex();
        }
        
        if(intMode < 0 || intMode > 2)
        {
            intMode = 0; //Only value alone
        }
        
        //Take CDATA sections and quoted strings into account
        int intCurrentCharacterIndex = 0;
        boolean bInQuotedString = false;
        char charCurrent = ' ';
        boolean bInCDATASection = false;
        
        int intSearchBegin = 0;
        int intSearchEnd = 0;
        boolean bStillMoreCloseTagsToConsider = false;
        
        if(strText != null && strText.length() > 0 && getIntCurrentIndex() >= 0 && getIntCurrentIndex() < strText.length())
        {
            
            if(!bIsNestedTag)
            {
                // '<' + strSearchString is a prefix match, so "trk" also hits <trkpt and <trkseg.
                // The search is case-sensitive, so after preprocessText only lowercase names
                // match.
                intCurrentIndex = findNextStrIndexXML(charTagBeginQualifier + strSearchString, intCurrentIndex, bIgnoreCDATA);
            }
            else
            {
                //If we need to get to the right close tag, we need to keep looking until this situation is satisfied!
                //If the "tag stack" is "balanced", then the last found close tag is the one!
                int intTagOpenCount = 0; //How many times do we open this tag already?
                int intTagCloseCount = 0; //How many times do we close this tag already?
                //Find the next open tag
                
                bStillMoreCloseTagsToConsider = true;
                intSearchBegin = intStartingIndex;
                intCurrentCharacterIndex = -1;
                boolean bOpenTagIndicatorFound = true;
                
                // Each pass counts the tags opened and closed between intSearchBegin and the
                // candidate '<' + strSearchString. The candidate is kept once opens no longer
                // outnumber closes, so hits nested deeper than the starting point are skipped.
                // Example: when searching "trk" from 0 in <x><trk></trk></x><trk>, the hit at 3
                // follows one open and no close, so it is skipped. The hit at 18 follows two opens
                // and two closes, so it is kept.
                while(bStillMoreCloseTagsToConsider && intCurrentIndex >= 0 && (intCurrentIndex >= intSearchBegin) && intCurrentIndex < strText.length())
                {
                    intCurrentIndex = findNextStrIndexXML(charTagBeginQualifier + strSearchString, intCurrentIndex, bIgnoreCDATA);
                    
                    //Keep track of open and close tags along the way
                    intTagOpenCount = 0;
                    intTagCloseCount = 0;
                    
                    //ONLY do this search if we have a valid beginning
                    if(intCurrentIndex >= 0 && intCurrentIndex < strText.length())
                    {
                        //Search from beginning of the string to the index of the next strSearchString
                        bOpenTagIndicatorFound = true;   //search first tag must be open tag
                        
                        for(int intIndex=intSearchBegin; intIndex >= 0 && intIndex < intCurrentIndex; intIndex ++)
                        {
                            charCurrent = strText.charAt(intIndex);
        
                            switch(charCurrent)
                            {
                                //We determine if this is a close or open tag, if we can
                                case charTagQuoteQualifier:
                                    if(bInCDATASection)
                                    {
                                        ;//Do nothing in CDATA section
                                    }
                                    else
                                    {
                                        // bOpenTagIndicatorFound is true between tags, so quotes
                                        // in text content do not toggle bInQuotedString.
                                        if(bOpenTagIndicatorFound)
                                        {
                                            ;//Do nothing outside of a tag definition
                                        }
                                        else
                                        {
                                            if(bInQuotedString)
                                            {
                                                //Then we are now not in a quoted string
                                                bInQuotedString = false;
                                            }
                                            else
                                            {
                                                //then we start a quoted string
                                                bInQuotedString = true;
                                            }
                                        }
                                    }
                                    break;
                                    
                                case charTagBeginQualifier:
                                    if(bInCDATASection)
                                    {
                                        ;//Do nothing in CDATA section
                                    }
                                    else
                                    {
                                        if(strText.length() >= (intIndex + strCDATABeginQualifier.length()) && strText.substring(intIndex, intIndex + strCDATABeginQualifier.length()).toLowerCase().equals(strCDATABeginQualifier.toLowerCase()))
                                        {
                                            //Then we are now in a CDATA section
                                            bInCDATASection = true;
                                        }
                                        else
                                        {
                                            //Only if we are not inside of a quoted string
                                            if(!bInQuotedString && strText.length() > intIndex)
                                            {
                                                // intIndex + 1 is at most intCurrentIndex, so this
                                                // charAt stays in range. Markup that opens with "<!"
                                                // counts as neither open nor close.
                                                if(strText.charAt(intIndex + 1) != '!')
                                                {
                                                    //Then we're dealing with a tag
                                                    if(strText.charAt(intIndex + 1) == '/')
                                                    {
                                                        intTagCloseCount ++;
                                                    }
                                                    else
                                                    {
                                                        //Determine if this is a close or an open tag!
                                                        if(bOpenTagIndicatorFound)
                                                        {
                                                            intTagOpenCount ++;
                                                        }
                                                    }
                                                    
                                                    bOpenTagIndicatorFound = false;
                                                }else{
                                                   ;//Do nothing
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case charTagEndQualifier:
                                    if(bInCDATASection)
                                    {
                                        if(strText.length() >= strCDATAEndQualifier.length() && strText.substring((intIndex + 1) - strCDATAEndQualifier.length(), intIndex + 1).toLowerCase().equals(strCDATAEndQualifier.toLowerCase()))
                                        {
                                            //Then we are now not in a CDATA section
                                            bInCDATASection = false;
                                        }
                                    }
                                    else
                                    {
                                        //Allow quoted strings in single tags
                                        if(!bInQuotedString)
                                        {
                                            //Then we are now ending the tag definition
                                            bOpenTagIndicatorFound = true;
                                        }
                                        else
                                        {
                                            //We ignore
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    else
                    {
                        bStillMoreCloseTagsToConsider = false;
                    }
                         
                    //Only open tags found? Then we fall into this case!
                    if(intTagOpenCount > intTagCloseCount)
                    {
                        bStillMoreCloseTagsToConsider = true;
                    }
                    else
                    {
                        bStillMoreCloseTagsToConsider = false;
                    }
                    
                    // Stepping one past this '<' makes the next findNextStrIndexXML call move on
                    // instead of returning the same hit.
                    if(bStillMoreCloseTagsToConsider && intCurrentIndex > 0 && intCurrentIndex < strText.length())
                    {
                        //Don't confuse last character with first character!
                        intCurrentIndex ++;
                    }
                    
                    
                }
            }

            
            // In nested mode a candidate is used only if the loop ended balanced. A failed search
            // leaves intCurrentIndex at -1, so null is returned.
            if((!bIsNestedTag || !bStillMoreCloseTagsToConsider) && intCurrentIndex >= 0 && (intCurrentIndex >= intStartingIndex) && intCurrentIndex < strText.length())
            {
                //Starting index of the tag!
                int intTagSearchBegin = intCurrentIndex;
                
                //see if the current tag has attributes! Parse up to the ">"
                int intTagEndPosition = -1;
                boolean bEndTagFound = false;
                
                //Characters
                char charCurrentCharacter = ' ';
                intCurrentCharacterIndex = 0;
                bInQuotedString = false;
                charCurrent = ' ';
                bInCDATASection = false;
                
                //Now, continue to read the tag name and/or attributes, and continue until ">" found. Just finish the tag!
                //Now, continue using the intCurrentIndex as the pointer!
                while(!bEndTagFound && ((intCurrentIndex + intCurrentCharacterIndex) < strText.length()))
                {
                    charCurrentCharacter = strText.charAt(intCurrentIndex + intCurrentCharacterIndex);
                    
                    switch(charCurrentCharacter)
                    {
                        case '\"':
                            //Only set the quoted string if we are not in a CDATA section!
                            if(bInCDATASection)
                            {
                                ;//Do nothing within a CDATA section
                            }
                            else if(bInQuotedString)
                            {
                                //Then we are now not in a quoted string
                                bInQuotedString = false;
                            }
                            else
                            {
                                //then we start a quoted string
                                bInQuotedString = true;
                            }
                            break;
                        case '<':
                            //Only look for a CDATA section if we are not in one already!
                            if(bInCDATASection)
                            {
                                ;//Do nothing within a CDATA section
                            }                            
                            else
                            {
                                if(strText.length() >= (intCurrentIndex + intCurrentCharacterIndex + strCDATABeginQualifier.length()) && strText.substring(intCurrentIndex + intCurrentCharacterIndex, intCurrentIndex + intCurrentCharacterIndex + strCDATABeginQualifier.length()).toLowerCase().equals(strCDATABeginQualifier.toLowerCase()))
                                {
                                    //Then we are now in a CDATA section
                                    bInCDATASection = true;
                                }
                            }
                            break;
                            
                        case '>':
                            if(bInCDATASection)
                            {
                                if(strText.length() >= strCDATAEndQualifier.length() && strText.substring(intCurrentIndex + intCurrentCharacterIndex + 1 - strCDATAEndQualifier.length(), intCurrentIndex + intCurrentCharacterIndex + 1).toLowerCase().equals(strCDATAEndQualifier.toLowerCase()))
                                {
                                    //Then we are now not in a CDATA section
                                    bInCDATASection = false;
                                }
                            }
                            else if(!bInQuotedString)
                            {
                                bEndTagFound = true;
                                intTagEndPosition = intCurrentIndex + intCurrentCharacterIndex;
                            }
                            break;
                        default:
                            break;
                    }
                    
                    intCurrentCharacterIndex ++;
                }
                
                if((intTagEndPosition >= 0) && intTagEndPosition > intCurrentIndex && intTagEndPosition < strText.length())
                {
                    
                    //Parse out the attributes here
                    if(intMode > 0)
                    {
                        htTagAttributes = new java.util.Hashtable();
                        
                        //Break out the attributes
                        int intStartOfStrAttributes = intCurrentIndex;
                        int intEndOfStrAttributes = intTagEndPosition;
                        int intFirstQuote = 0;
                        int intSecondQuote = 0;
                        
                        String strCurrentAttributeName = "";
                        String strCurrentAttributeValue = "";
                        
                        String strarrAttributeWords[] = null;
                        
                        // Example: for <trkpt lat="1.5" lon="2.5">, each pair of double quotes
                        // gives a value. The name is the last word before the last '=' ahead of
                        // the first quote, giving lat=1.5 and lon=2.5. Values in single quotes are
                        // not picked up.
                        intSearchBegin = intStartOfStrAttributes;
                        intSearchEnd = intEndOfStrAttributes;
                        while(intFirstQuote >= 0 && intFirstQuote < intSearchEnd && intSearchBegin < intSearchEnd)
                        {
                            
                            //Find the first quote
                            intFirstQuote = findNextStrIndexXML("\"", intSearchBegin, false);
                            
                            if(intFirstQuote >= 0 && intFirstQuote < intSearchEnd)
                            {
                                //Now, find the closing quote
                                intSecondQuote = findNextStrIndexXML("\"", intFirstQuote + 1, false);
                                if(intSecondQuote >= 0 && intSecondQuote > intFirstQuote && intSecondQuote < intSearchEnd)
                                {
                                    strCurrentAttributeValue = strText.substring(intFirstQuote + 1, intSecondQuote);
                                    
                                    if(strCurrentAttributeValue != null)
                                    {
                                        //Find the name of the attribute that is equal the value
                                        //Now find the last equals sign before the quote!
                                        int intEqualSign = strText.substring(intTagSearchBegin, intFirstQuote).lastIndexOf('=');
                                        // When lastIndexOf returns -1, this gives
                                        // intTagSearchBegin - 1, which fails the test below.
                                        intEqualSign += intTagSearchBegin;
                                        
                                        // intEqualSign >= intSearchBegin stops an '=' from an
                                        // earlier pair being reused, so a quoted string with no
                                        // '=' of its own since the previous pair adds nothing.
                                        if((intEqualSign) >= 0 && intEqualSign >= intSearchBegin && intEqualSign > intTagSearchBegin && intEqualSign < intFirstQuote)
                                        {
                                            //The attribute name is the last word before the equal sign
                                            strCurrentAttributeName = strText.substring(intSearchBegin, intEqualSign).trim();
                                            strarrAttributeWords = strCurrentAttributeName.split("\\s+");
                                            if(strarrAttributeWords != null && strarrAttributeWords.length > 0)
                                            {
                                                // On the first attribute, the text before '=' still
                                                // holds the tag name, as in "<trkpt lat". Taking the
                                                // last word keeps only "lat".
                                                strCurrentAttributeName = strarrAttributeWords[strarrAttributeWords.length - 1];
                                            }
                                            if(strCurrentAttributeName != null)
                                            {
                                                // A repeated attribute name keeps the later value.
                                                htTagAttributes.put(strCurrentAttributeName, strCurrentAttributeValue);
                                            }
                                        }
                                    }
                                    intSearchBegin = intSecondQuote + 1;
                                }
                                else
                                {
                                    // An opening quote with no closing quote before the tag's '>'
                                    // ends the attribute parse.
                                    intSearchBegin = intSearchEnd;
                                }

                            }
                            else
                            {
                                intSearchBegin = intSearchEnd;
                            }
                        }
                        
                    }
                    
                    //Return the tag value.
                    intCurrentIndex = intTagEndPosition + 1;
                    
                    // intCurrentIndex now sits just past the opening tag's '>', not past the close
                    // tag, so the next read searches inside this element's content.
                    if(intMode == 2)
                    {//Only attributes, no content
                        strTagValue = "";
                    }
                    else
                    {
                        // The value runs to the first "</" + name + ">" after the opening tag,
                        // with no nesting count. The match is exact, including case and spacing.
                        int intCloseTagIndex = findNextStrIndexXML(strCloseTagBeginQualifier + strSearchString + charTagEndQualifier, intCurrentIndex, false);
                        // An element with nothing between its tags, like <name></name>, gives
                        // null, because the close tag must start after the current index.
                        if(intCloseTagIndex >= 0 && intCloseTagIndex > intCurrentIndex && intCloseTagIndex < strText.length())
                        {
                            strTagValue = strText.substring(intCurrentIndex, intCloseTagIndex);
                        }
                    }
                }
            }
        }

        return strTagValue;
    }
    
    public String readNextTagValue(String strSearchString, int intMode, boolean bIgnoreCDATA)
    {
        // This continues from the stored read position, which a successful read leaves just past
        // the opening tag.
        return readNextTagValue(strSearchString, intCurrentIndex, intMode, bIgnoreCDATA, false);
    }

    public String readNextTagValue(String strSearchString, int intMode, boolean bIgnoreCDATA, boolean bIsNestedTag)
    {
        return readNextTagValue(strSearchString, intCurrentIndex, intMode, bIgnoreCDATA, bIsNestedTag);
    }
    
    //Find the next index of strSearchText at or after intSearchBegin, skipping hits inside a CDATA section; -1 if none
    public int findNextStrIndexXML(String strSearchText, int intSearchBegin, boolean bConsiderCDATA)
    {
        int intTestIndex = intSearchBegin;
        boolean bContinueSearching = true;
        
        if(strText != null && strText.length() > 0)
        {
            if(intSearchBegin >= 0 && intSearchBegin < strText.length())
            {
                while(bContinueSearching)
                {
                    // With bConsiderCDATA false, the cached bounds are looked up again only when
                    // the cached start is at or before intTestIndex. A cached -1, or a section
                    // still ahead, is reused from the previous call. Callers pass their
                    // bIgnoreCDATA value here.
                    if(intTestIndex >= 0 && intTestIndex >= intSearchBegin && intTestIndex < strText.length() && (bConsiderCDATA || (intCDATABeginQualifierIndex >= 0 && intCDATABeginQualifierIndex <= intTestIndex)))
                    {
                        //Look for the next CDATA section
                        intCDATAEndQualifierIndex = -1;
                        intCDATABeginQualifierIndex = strText.indexOf(strCDATABeginQualifier, intTestIndex);
                        if(intCDATABeginQualifierIndex >= 0 && intCDATABeginQualifierIndex >= intTestIndex && intCDATABeginQualifierIndex < strText.length())
                        {
                            intCDATAEndQualifierIndex = strText.indexOf(strCDATAEndQualifier, intCDATABeginQualifierIndex);
                        }
                    }
                    
                    intTestIndex = strText.indexOf(strSearchText, intTestIndex);
                    // A hit counts as inside CDATA when the cached section starts before it and
                    // has a "]]>" after that start. The search then resumes past that "]]>" and
                    // retries, stepping over sections one by one until none starts before the hit.
                    // A section with no "]]>" leaves the end index at -1, so hits after it are
                    // accepted. Example: "<b" in a<![CDATA[<b]]><b is first found at 10, the
                    // search resumes at 15, and 15 is returned.
                    if(intTestIndex >= 0 && intTestIndex >= intSearchBegin && intTestIndex < strText.length() && (intCDATABeginQualifierIndex >= 0 && intCDATABeginQualifierIndex < intTestIndex) && (intCDATAEndQualifierIndex > intCDATABeginQualifierIndex) && intCDATAEndQualifierIndex < strText.length())
                    {
                        //Then we are in a CDATA section, and this is a false hit.
                        bContinueSearching = true;
                        intTestIndex = intCDATAEndQualifierIndex + strCDATAEndQualifier.length();
                    }
                    else
                    {
                        bContinueSearching = false;
                    }
                }
                
                if(intTestIndex < 0 || intTestIndex < intSearchBegin || intTestIndex >= strText.length())
                {
                    intTestIndex = -1;
                }
            }
            else
            {
                intTestIndex = -1;
            }
        }
        else
        {
            intTestIndex = -1;
        }

        return intTestIndex;
    }
}
