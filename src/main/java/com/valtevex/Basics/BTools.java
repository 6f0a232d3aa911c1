package com.valtevex.Basics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Basic Tools with static functions.
 * 
 */
public class BTools
{
  /**
   * Get the date part (before the 'T') from the ISO-DateTime string
   * <b>p_DateTime = 'Y-M-DTHH:MM...'</b>.
   * 
   * @param  p_DateTime the DateTime string in the format 'Y-M-DTHH:MM...'; i.e. "2008-12-13T16:58"
   * @return  the Date part of the DateTime in compliance with to ISO YYYY-MM-DD.
   */
  public static String getDateFromISODateTime( String p_DateTime )
  {
    String ISODate = "";
    int    pos = p_DateTime.indexOf('T');
    // A 'T' at index 0 has no date before it and is handled like a missing 'T': both return an
    // empty string. For example, "2008-12-13T16:58" gives "2008-12-13".
    if ( pos > 0 )
    {
      ISODate = p_DateTime.substring( 0, pos );}
    return ISODate;}

  /**
   * Format the Date into the ISO-Date String 'YYYY-MM-DD'.
   * 
   * @param  p_Date the Date
   * @return  the Date in compliance with to ISO YYYY-MM-DD.
   */
  public static String getISODate( Calendar p_Date )
  {String ISODate = String.valueOf(p_Date.get(Calendar.YEAR))
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.MONTH)+1)
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.DAY_OF_MONTH));
  return ISODate;}

  /**
   * Format the dateTime into the ISO-DateTime String 'YYYY-MM-DDTHH:MM'.
   * 
   * @param  p_Date the dateTime
   * @return  the dateTime in compliance with to ISO YYYY-MM-DDTHH:MM.
   */
  public static String getISODateTime( Calendar p_Date )
  {String ISOdTime = String.valueOf(p_Date.get(Calendar.YEAR))
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.MONTH)+1)
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.DAY_OF_MONTH));
         // Calendar.MONTH is zero-based, so the +1 above turns January (0) into "01". HOUR_OF_DAY
         // gives the 24-hour value 0..23.
         ISOdTime += "T" + BTools.IntStr2( p_Date.get(Calendar.HOUR_OF_DAY))
                  + ":" + BTools.IntStr2( p_Date.get(Calendar.MINUTE));
  return ISOdTime;}

  
  /**
   * Format the dateTime into the ISO-DateTime String 'YYYY-MM-DDTHH:MM:SS'.
   * 
   * @param  p_Date the dateTime
   * @return  the dateTime in compliance with to ISO YYYY-MM-DDTHH:MM:SS.
   */
  public static String getISODateTimeSec( Calendar p_Date )
  {String ISOdTime = String.valueOf(p_Date.get(Calendar.YEAR))
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.MONTH)+1)
                  + "-" + BTools.IntStr2( p_Date.get(Calendar.DAY_OF_MONTH));
  // Same layout as getISODateTime with seconds appended, for example "2008-12-13T16:58:07".
  ISOdTime += "T" + BTools.IntStr2( p_Date.get(Calendar.HOUR_OF_DAY))
              + ":" + BTools.IntStr2( p_Date.get(Calendar.MINUTE))
              + ":" + BTools.IntStr2( p_Date.get(Calendar.SECOND));
  return ISOdTime;}
  
  
  /**
   * Format p_Date to the ISO-DateTime String 'YYYY-MM-DDTHH:MM'.
   * 
   * @param  p_Date the dateTime
   * @return  the dateTime in compliance with to ISO YYYY-MM-DDTHH:MM.
   */
  public static String getISODateTime( long p_Date )
  {GregorianCalendar gc = new GregorianCalendar();
   // p_Date counts milliseconds since the epoch. The calendar uses the JVM default time zone, so
   // the same value can format differently on hosts in other zones.
   gc.setTime( new Date (p_Date) );
  return getISODateTime( gc );}
  
  /**
   * Get the system date.
   * Format the Date into the ISO-Date String 'YYYY-MM-DD'.
   * 
   * @return  the Date in compliance with to ISO YYYY-MM-DD.
   */
  public static String getNowISODate()
  {Calendar rightNow = Calendar.getInstance();
  return getISODate(rightNow);}

  /**
   * Get the actual system dateTime in the format 'YYYY-MM-DDTHH:MM'.
   * 
   * @return  the dateTime in compliance with to ISO YYYY-MM-DDTHH:MM.
   */
  public static String getNowISODateTime()
  {Calendar rightNow = Calendar.getInstance();
  return getISODateTime(rightNow);}
  
  /**
   * Get the actual system dateTime in the format 'YYYY-MM-DDTHH:MM:SS'.
   * 
   * @return  the dateTime in the format YYYY-MM-DDTHH:MM:SS.
   */
  public static String getNowISODateTimeSec()
  {Calendar rightNow = Calendar.getInstance();
  return getISODateTimeSec(rightNow);}
  
  /**
   * Get the system Time in the format 'HH:MM'
   * 
   * @return  the system time.
   */
  public static String getNowISOTime()
  {Calendar rightNow = Calendar.getInstance();
   // Hours and minutes follow the JVM default time zone.
   String ISOTime =   BTools.IntStr2( rightNow.get(Calendar.HOUR_OF_DAY))
               + ":" + BTools.IntStr2( rightNow.get(Calendar.MINUTE));
  return ISOTime;}

  
  /**
   * Get the system Time in the format 'HH:MM:SS'
   * 
   * @return  the system time.
   */
  public static String getNowISOTimeSec()
  {Calendar rightNow = Calendar.getInstance();
  String ISOTime =   BTools.IntStr2( rightNow.get(Calendar.HOUR_OF_DAY))
               + ":" + BTools.IntStr2( rightNow.get(Calendar.MINUTE))
               + ":" + BTools.IntStr2( rightNow.get(Calendar.SECOND));
 return ISOTime;}
  
  /**
   * Get the time part from the ISO-DateTime string <b>p_DateTime = 'Y-M-DTHH:MM...'</b>.
   * 
   * @param  p_DateTime the DateTime string in the format 'Y-M-DTHH:MM...'; i.e. "2008-12-13T16:58"
   * @return  the Time part of the DateTime in compliance with to ISO HH:MM.
   */
  public static String getTimeFromISODateTime( String p_DateTime )
  {String ISOTime="";
   int   pos = p_DateTime.indexOf('T');
   // Unlike getDateFromISODateTime, a 'T' at index 0 is accepted. Everything after the 'T' is
   // returned, seconds included, so "2008-12-13T16:58:07" gives "16:58:07". With no 'T' the result
   // is "".
   if ( pos > -1 )
   {ISOTime = p_DateTime.substring( pos + 1 );}
  return ISOTime;}

  
  /**
   * Get the Milliseconds based on the String with the ISO Date-Time.
   * 
   * @param p_ISODateTime the String with the ISO Date-Time in the format 'YYYY-MM-DDTHH:MM...'
   * @return  the Milliseconds of the date, or -1 if the String cannot be parsed.
   */
  public static long getTimeInMillis( String p_ISODateTime )
  {long mil=-1;
   try
   {Calendar cal = Calendar.getInstance();
    // Fixed positions are read: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15. The
    // separators are never checked. Input shorter than 16 characters, or with non-digits at these
    // positions, throws and yields -1. Seconds and anything after them are ignored.
    String   sub = p_ISODateTime.substring( 0,4);
    int year = Integer.valueOf( sub);
    sub = p_ISODateTime.substring( 5,7);
    // Calendar months are zero-based, so "12" becomes 11.
    int month = Integer.valueOf( sub)-1;
    sub = p_ISODateTime.substring( 8,10);
    int date = Integer.valueOf( sub);
    sub = p_ISODateTime.substring( 11,13);
    int hourOfDay = Integer.valueOf( sub);
    sub = p_ISODateTime.substring( 14,16);
    int minute = Integer.valueOf( sub);
    // clear() drops the current seconds and milliseconds so they do not leak into the result.
    // Calendar stays lenient, so out-of-range values such as month "13" roll over instead of
    // failing.
    cal.clear();
    cal.set( year, month, date, hourOfDay, minute);
    mil = cal.getTimeInMillis();
   }
   catch (Exception excp)
   {mil = -1;}
  return mil;}

  /**
   * Format a Integer to a decimal string with 2 digits.
   * The <b>p_Int</b> will be left padded with '0' to get a minimum of 2 digits.
   * 
   * @param  p_Int The <b>int</b> to convert to a 2 digits decimal string.
   * @return <b>p_Int</b> as a string with a minimum of 2 digits.
   */
  public static String IntStr2( int p_Int)
  {String padInt = "";
   String intStr = String.valueOf( p_Int);
   // Pads a single digit only: 7 gives "07", 123 stays "123", and -5 stays "-5" because its string
   // already has two characters.
   if ( intStr.length() < 2 )
   {padInt = "0";}
   padInt += intStr;
  return padInt;}


  /**
   * Pad a String with leading Zeros.
   * 
   * @param <b>p_Num</b> The String that should be left padded with '0'.
   * @param <b>p_Len</b> Total length of the result.
   * @return p_Num left padded to <b>p_Len</b> with Zeros '0'.
   */
  public static String padLZeros( String p_Num, int p_Len)
  {String padStr = "";
   // When p_Num is already p_Len or longer, x is zero or negative and p_Num is returned unchanged.
   // For example, ("42", 5) gives "00042".
   int x = p_Len - p_Num.length();
   for ( int i = 0; i < x; i++ )
   {padStr += "0";}
   padStr += p_Num;
  return padStr;}


  /**
   * Streams from an InputStream are converted into a String.
   * <p>
   * The <b>p_IStrm</b> will be used as a BufferedReader; reading waits for
   * the data, and all lines of the input stream are put together into
   * a String without any line separator.
   * 
   * @param p_IStrm The InputStream with the bytes to convert to a String.
   * @return the resulting String.
   */
  public static RsltString streamIntoString( InputStream p_IStrm )
  {RsltString rstr = new RsltString();
   String     str = "";
   try
   {BufferedReader br = new BufferedReader( new InputStreamReader( p_IStrm) );
    // readLine blocks the calling thread until a line or the end of the stream comes.
    String line = br.readLine();
    while ( line != null )
    {str += line; line = br.readLine(); }
    // Closing the reader also closes p_IStrm.
    br.close();
    // Any exception skips this line and sets the result to error through setRsltByExcp.
    rstr.setString( str );
   }
   catch (Exception e)
   {rstr.setRsltByExcp( e ); }
  return rstr;}
  
}
