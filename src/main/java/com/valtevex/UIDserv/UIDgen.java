package com.valtevex.UIDserv;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Generator for IDs: compressed MAC address + time (13 chars) + a counter (4 chars).<br>
 * The method <b>getID()</b> provides the IDs.
 */
public class UIDgen
{
  // Installed MAC address:
  String m_MACaddr;
  // Simple counter to make sure to avoid twins within a second:
  short m_Counter;

  // The local timezone offset:
  private static final Calendar        cal                       = new GregorianCalendar ();
  private static final int             LOCALTIMEZONEOFFSET       = (cal.get (Calendar.ZONE_OFFSET) + cal
                                                                     .get (Calendar.DST_OFFSET)) / 60000;

  public UIDgen (String p_MACaddr)
  {
    // Have a compressed version to use for ID build up
    m_MACaddr = compr( p_MACaddr );
    m_Counter = 0;
  }

  /** Compress into a textual string. */
  private String compr (long p_Long)
  {
    char cstrArr[] = new char[13];
    // Separate the 4 most significant bits:
    long l = p_Long >>> 60;
    if (l > 8)
      l += 56;
    else
      l += 49;
    cstrArr[0] = (char) l;
    for (int i = 1; i < 13; i++)
    {
      // Separate next 5 bits:
      int shift = 4 + (i - 1) * 5;
      l = p_Long << shift;
      l = l >>> 59;
      if (l > 8)
        l += 56;
      else
        l += 49;
      cstrArr[i] = (char) l;
    }
    return new String (cstrArr);
  }

  /** Compress into a textual string. */
  private String compr (short p_Short)
  {
    char cstrArr[] = new char[4];
    int value = p_Short;
    for (int i = 0; i < 4; i++)
    {
      // Separate 5 bits:
      int shift = 17 + (i - 1) * 5;
      int code = value << shift;
      code = code >>> 27;
      if (code > 8)
        code += 56;
      else
        code += 49;
      cstrArr[i] = (char) code;
    }
    return new String (cstrArr);
  }

  /** Compress into a textual string. */
  private String compr (String p_Str)
  {
    // Masks: For each 2 higher bits, 2 lower starting from the right...:
    int[] mask1 =
    { 1, 2, 4, 8 };
    int[] mask2 =
    { 2, 4, 8, 16 };
    // ...as factor down the road:
    int[] fak =
    { 16, 8, 4, 2 };

    char cArr[] = p_Str.toCharArray();
    int x = cArr.length;
    // Example: 12 digits to be compressed
    // result in ((4 * 12) / 5) + 1 = 10 chars:
    int y = ((x * 4) / 5) + 1;
    char cstrArr[] = new char[y];
    // Make a number version:
    byte bstrArr[] = new byte[x];
    x--;
    byte bVal;
    // Always fill from the rear:
    for (int i = 0; i <= x; i++)
    {
      // Calculate
      bVal = (byte) cArr[x - i];
      if (bVal < 58) bVal -= 48;
      else bVal -= 55;
      bstrArr[i] = bVal;
    }
    // Common sense assurance:
    x = bstrArr.length - 1;
    byte bFirst = bstrArr[0];
    byte bSec;
    int k = 0;
    int code;
    // y is a varible now:
    y--;
    for (int i = 0; i < y; )
    {
      for (int j = 0; j < 4 && i <= y; j++, i++, k++)
      {
        // Last 2 bits get an 0 bit if there isnt't any number left...:
        if (k < x) bSec = bstrArr[k + 1];
        else bSec = 0;
        // Combine the bits of both values:
        code = bFirst / mask1[j] + (bSec % mask2[j]) * fak[j];
        // Transform to a character:
        if (code > 8)
          code += 56;
        else
          code += 49;
        // Finalize:
        cstrArr[y - i] = (char) code;
        bFirst = bSec;
      }
      // Again first is next:
      if (k < x) bFirst = bstrArr[k + 1];
      k++;
    }
    return new String (cstrArr);
  }

  public String getID ()
  {
    String uIDstring = m_MACaddr;
    uIDstring += compr (nowAsMilli ());
    uIDstring += compr (m_Counter);
    m_Counter++;
    return uIDstring;
  }

  /** Get the current time as milliseconds, shifted by the local time zone offset. */
  private long nowAsMilli ()
  {
    Date now = new Date ();
    long milli = now.getTime ();
    // Accounting the local time zone:
    milli += LOCALTIMEZONEOFFSET * 60000;
    return milli;
  }

}
