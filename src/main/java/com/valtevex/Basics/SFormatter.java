/*
 * Static text helpers that hex-print byte arrays, truncate strings, re-decode text between
 * charsets, escape and unescape HTML entities and percent codes, hash a string, and fill numbered
 * placeholders. Each escaping method is a fixed chain of String.replaceAll calls, so the order of
 * the steps decides what a later step can still match. encodeURL and encodeISO apply their own
 * '%', space and '+' rules and then share the private encodeISORest. digestSHA formats its digest
 * through the private hexEncode. The format overloads share the FIELD markers and FLEN.
 */
package com.valtevex.Basics;

import java.security.MessageDigest;

/**
 * Holds no instance state; every member is static, so callers use the class name directly.
 */
public class SFormatter {
	/**
	 * Placeholder markers searched for by the format overloads: "{0}" takes the first substitution
	 * argument, "{1}" the second and "{2}" the third.
	 */
	public static final String FIELD0 = "{0}";
	public static final String FIELD1 = "{1}";
	public static final String FIELD2 = "{2}";
	/**
	 * Must equal the length of every FIELD marker, because format skips exactly FLEN characters
	 * after each match; a marker of another length would leave characters behind or swallow text.
	 */
	public static final int	FLEN = 3;
	
	/**
	 * Emits two uppercase hex digits per byte, each pair followed by a space, so {0x0A,
	 * (byte)0xFF} gives "0A FF " with a trailing space. An empty array gives "", and a null array
	 * throws NullPointerException at in.length.
	 */
	static public String byteArrayToHexString(byte[] in){
	      byte ch = 0x00;
	      int i = 0;
	      String pseudo[] = {"0", "1", "2","3", "4", "5", "6", "7", "8","9", "A", "B","C", "D", "E","F"};
	      String out = "";
	      int x = in.length;
	      for (i = 0; i < x; i++){
	         ch = in[i];
	         // The masked byte stays negative for values of 0x80 and above, and >>> works on the
	         // sign-extended int. For 0xA5 the byte becomes -96, the shift gives 0x0FFFFFFA, the
	         // cast keeps 0xFA, and only the mask two steps on brings the index down to 10, which
	         // is "A".
	         ch = (byte) (ch & 0xF0);
	         ch = (byte) (ch >>> 4 );
	         ch = (byte) (ch & 0x0F);
	         out = out + pseudo[ch];
	         // Masking with an int literal yields 0..15 whatever the sign of the byte, so the low
	         // digit needs no further step.
	         ch = (byte) (in[i] & 0x0f);
	         out = out+pseudo[ch];
	         out = out+" ";
	      }
	   return out;
	}

	/**
	 * When p_Str is longer than p_Len, keeps the first p_Len characters: chop("abcdef", 4)
	 * gives "abcd". A string of length p_Len or less is returned as is. A p_Len below 0 makes
	 * substring throw whenever p_Str is longer.
	 */
	static public String chop(String p_Str, int p_Len) {
		String res;
		
		if (p_Str.length() > p_Len)
			res = p_Str.substring(0, p_Len);
		else
			res = p_Str;
		return res;
	}
	
	/**
	 * Encodes as UTF-8 and then decodes with the JVM's default charset, so the result depends on
	 * that default. When the default is not UTF-8, non-ASCII characters come out as several
	 * characters each. Any exception, including one from a null p_Str, returns a fixed error text
	 * instead of throwing.
	 */
	static public String conv2HidUTF8(String p_Str) {
		String str;
		
		try {
			str = new String(p_Str.getBytes("UTF-8"));
		} catch (Exception excp) {
			str = "<error in conv2HidUTF8()>";
		}
		
		return str;
	}

	/**
	 * Same as the one-argument form, but decodes with p_Coding. An unsupported charset name throws
	 * UnsupportedEncodingException, and a null name throws NullPointerException; both are caught
	 * and return the error text.
	 */
	static public String conv2HidUTF8(String p_Str, String p_Coding) {
		String str;
		
		try {
			str = new String(p_Str.getBytes("UTF-8"), p_Coding);
		} catch (Exception excp) {
			str = "<error in conv2HidUTF8()>";
		}
		
		return str;
	}

	/**
	 * Runs the opposite direction: encodes with p_Coding and reads those bytes as UTF-8. The text
	 * goes into a new RsltString. On an exception, the exception is handed to setRsltByExcp and
	 * setString is never called.
	 */
	static public RsltString conv2UTF8(RsltString p_Val, String p_Coding) {
		RsltString rStr = new RsltString();
	
		try {
			String str = new String(p_Val.getString().getBytes(p_Coding), "UTF-8");
			rStr.setString(str);
		} catch (Exception excp) {
			rStr.setRsltByExcp(excp);
		}	
		
		return rStr;
	}
	
	/**
	 * Encodes with the default charset and reads the bytes back as UTF-8. A failure, such as a
	 * null p_Val, returns "", so callers cannot tell it apart from empty input.
	 */
	static public String conv2UTF8(String p_Val) {
		String str;
		
		try {
			str = new String(p_Val.getBytes(), "UTF-8");
		} catch (Exception excp) {
			str = "";
		}
		
		return str;
	}

	/**
	 * Same as the one-argument form, but encodes with p_Coding; an unsupported name also ends in
	 * "".
	 */
	static public String conv2UTF8(String p_Val, String p_Coding) {
		String str;
		
		try {
			str = new String(p_Val.getBytes(p_Coding), "UTF-8");
		} catch (Exception excp) {
			str = "";
		}
		
		return str;
	}
	
	/**
	 * Entity names match case-sensitively, so "&AMP;" is left alone. Entities that are not listed,
	 * including numeric ones, pass through unchanged.
	 */
	public static String decodeHTML (String p_Str) {
		// Every replaceAll scans the whole current string, in the order listed, so a later step
		// can match text produced by an earlier one. The entity names hold no regex
		// metacharacters, and the replacement texts hold no '$' or '\', so both sides act
		// literally.
		String res = p_Str;
		
		res = res.replaceAll("&nbsp;", " ");
		res = res.replaceAll("&iexcl;", "Â¡");
		res = res.replaceAll("&cent;", "Â¢");
		res = res.replaceAll("&pound;", "Â£");
		res = res.replaceAll("&curren;", "Â¤");
		res = res.replaceAll("&yen;", "Â¥");
		res = res.replaceAll("&brvbar;", "Â¦");
		res = res.replaceAll("&sect;", "Â§");
		res = res.replaceAll("&uml;", "Â¨");
		res = res.replaceAll("&copy;", "Â©");
		res = res.replaceAll("&ordf;", "Âª");
		res = res.replaceAll("&laquo;", "Â«");
		res = res.replaceAll("&not;", "Â¬");
		res = res.replaceAll("&shy;", "\u00c2\u00ad");
		res = res.replaceAll("&reg;", "Â®");
		res = res.replaceAll("&macr;", "Â¯");
		res = res.replaceAll("&deg;", "Â°");
		res = res.replaceAll("&plusmn;", "Â±");
		res = res.replaceAll("&sup2;", "Â²");
		res = res.replaceAll("&sup3;", "Â³");
		res = res.replaceAll("&acute;", "Â´");
		res = res.replaceAll("&micro;", "Âµ");
		res = res.replaceAll("&para;", "Â¶");
		res = res.replaceAll("&middot;", "Â·");
		res = res.replaceAll("&cedil;", "Â¸");
		res = res.replaceAll("&sup1;", "Â¹");
		res = res.replaceAll("&ordm;", "Âº");
		res = res.replaceAll("&raquo;", "Â»");
		res = res.replaceAll("&frac14;", "Â¼");
		res = res.replaceAll("&frac12;", "Â½");
		res = res.replaceAll("&frac34;", "Â¾");
		res = res.replaceAll("&iquest;", "Â¿");
		res = res.replaceAll("&Agrave;", "Ã€");
		res = res.replaceAll("&Aacute;", "\u00c3\ufffd");
		res = res.replaceAll("&Acirc;", "Ã‚");
		res = res.replaceAll("&Atilde;", "Ãƒ");
		res = res.replaceAll("&Auml;", "Ã„");
		res = res.replaceAll("&Aring;", "Ã…");
		res = res.replaceAll("&AElig;", "Ã†");
		res = res.replaceAll("&Ccedil;", "Ã‡");
		res = res.replaceAll("&Egrave;", "Ãˆ");
		res = res.replaceAll("&Eacute;", "Ã‰");
		res = res.replaceAll("&Ecirc;", "ÃŠ");
		res = res.replaceAll("&Euml;", "Ã‹");
		res = res.replaceAll("&Igrave;", "ÃŒ");
		res = res.replaceAll("&Iacute;", "\u00c3\ufffd");
		res = res.replaceAll("&Icirc;", "ÃŽ");
		res = res.replaceAll("&Iuml;", "\u00c3\ufffd");
		res = res.replaceAll("&ETH;", "\u00c3\ufffd");
		res = res.replaceAll("&Ntilde;", "Ã‘");
		res = res.replaceAll("&Ograve;", "Ã’");
		res = res.replaceAll("&Oacute;", "Ã“");
		res = res.replaceAll("&Ocirc;", "Ã”");
		res = res.replaceAll("&Otilde;", "Ã•");
		res = res.replaceAll("&Ouml;", "Ã–");
		res = res.replaceAll("&times;", "Ã—");
		res = res.replaceAll("&Oslash;", "Ã˜");
		res = res.replaceAll("&Ugrave;", "Ã™");
		res = res.replaceAll("&Uacute;", "Ãš");
		res = res.replaceAll("&Ucirc;", "Ã›");
		res = res.replaceAll("&Uuml;", "Ãœ");
		res = res.replaceAll("&Yacute;", "\u00c3\ufffd");
		res = res.replaceAll("&THORN;", "Ãž");
		res = res.replaceAll("&szlig;", "ÃŸ");
		res = res.replaceAll("&agrave;", "\u00c3\u00a0");
		res = res.replaceAll("&aacute;", "Ã¡");
		res = res.replaceAll("&acirc;", "Ã¢");
		res = res.replaceAll("&atilde;", "Ã£");
		res = res.replaceAll("&auml;", "Ã¤");
		res = res.replaceAll("&aring;", "Ã¥");
		res = res.replaceAll("&aelig;", "Ã¦");
		res = res.replaceAll("&ccedil;", "Ã§");
		res = res.replaceAll("&egrave;", "Ã¨");
		res = res.replaceAll("&eacute;", "Ã©");
		res = res.replaceAll("&ecirc;", "Ãª");
		res = res.replaceAll("&euml;", "Ã«");
		res = res.replaceAll("&igrave;", "Ã¬");
		res = res.replaceAll("&iacute;", "Ã­");
		res = res.replaceAll("&icirc;", "Ã®");
		res = res.replaceAll("&iuml;", "Ã¯");
		res = res.replaceAll("&eth;", "Ã°");
		res = res.replaceAll("&ntilde;", "Ã±");
		res = res.replaceAll("&ograve;", "Ã²");
		res = res.replaceAll("&oacute;", "Ã³");
		res = res.replaceAll("&ocirc;", "Ã´");
		res = res.replaceAll("&otilde;", "Ãµ");
		res = res.replaceAll("&ouml;", "Ã¶");
		res = res.replaceAll("&divide;", "Ã·");
		res = res.replaceAll("&oslash;", "Ã¸");
		res = res.replaceAll("&ugrave;", "Ã¹");
		res = res.replaceAll("&uacute;", "Ãº");
		res = res.replaceAll("&ucirc;", "Ã»");
		res = res.replaceAll("&uuml;", "Ã¼");
		res = res.replaceAll("&yacute;", "Ã½");
		res = res.replaceAll("&thorn;", "Ã¾");
		res = res.replaceAll("&yuml;", "Ã¿");
		res = res.replaceAll("&ndash;", "â€“");
		res = res.replaceAll("&mdash;", "â€”");
		res = res.replaceAll("&lsquo;", "â€˜");
		res = res.replaceAll("&rsquo;", "â€™");
		res = res.replaceAll("&sbquo;", "â€š");
		res = res.replaceAll("&ldquo;", "â€œ");
		res = res.replaceAll("&rdquo;", "\u00e2\u20ac\ufffd");
		res = res.replaceAll("&bdquo;", "â€ž");
		res = res.replaceAll("&dagger;", "\u00e2\u20ac\u00a0");
		res = res.replaceAll("&Dagger;", "â€¡");
		res = res.replaceAll("&hellip;", "â€¦");
		res = res.replaceAll("&permil;", "â€°");
		res = res.replaceAll("&lsaquo;", "â€¹");
		res = res.replaceAll("&rsaquo;", "â€º");
			
		res = res.replaceAll("&gt;", ">");
		res = res.replaceAll("&lt;", "<");
		// &amp; is decoded last, so "&amp;lt;" yields the text "&lt;" rather than "<".
		res = res.replaceAll("&amp;", "&");
		
		return res;
	}
	
	/**
	 * Escapes only the double quote, as the numeric reference &#34;: 'say "hi"' becomes 'say
	 * &#34;hi&#34;'. Ampersands, '<' and '>' pass through untouched.
	 */
	public static String encode4InpHTML(String p_Str) {
		return p_Str.replaceAll("\"", "&#34;");
	}

	/**
	 * Walks the same entity table as decodeHTML in the reverse direction. A null p_Str throws
	 * NullPointerException on the first replaceAll.
	 */
	public static String encodeHTML(String p_Str) {
		String res = p_Str;
		
		// Ampersands are escaped first. Escaping them later would re-escape the "&" of every
		// entity added below, turning "<" into "&amp;lt;".
		res = res.replaceAll("&", "&amp;");
		res = res.replaceAll(">", "&gt;");
		res = res.replaceAll("<", "&lt;");
		// "\\xA0" is a regex hex escape, so it matches the single character U+00A0.
		res = res.replaceAll("\\xA0", "&nbsp;");
		res = res.replaceAll("Â¡", "&iexcl;");
		res = res.replaceAll("Â¢", "&cent;");
		res = res.replaceAll("Â£", "&pound;");
		res = res.replaceAll("Â¤", "&curren;");
		res = res.replaceAll("Â¥", "&yen;");
		res = res.replaceAll("Â¦", "&brvbar;");
		res = res.replaceAll("Â§", "&sect;");
		res = res.replaceAll("Â¨", "&uml;");
		res = res.replaceAll("Â©", "&copy;");
		res = res.replaceAll("Âª", "&ordf;");
		res = res.replaceAll("Â«", "&laquo;");
		res = res.replaceAll("Â¬", "&not;");
		res = res.replaceAll("\u00c2\u00ad", "&shy;");
		res = res.replaceAll("Â®", "&reg;");
		res = res.replaceAll("Â¯", "&macr;");
		res = res.replaceAll("Â°", "&deg;");
		res = res.replaceAll("Â±", "&plusmn;");
		res = res.replaceAll("Â²", "&sup2;");
		res = res.replaceAll("Â³", "&sup3;");
		res = res.replaceAll("Â´", "&acute;");
		res = res.replaceAll("Âµ", "&micro;");
		res = res.replaceAll("Â¶", "&para;");
		res = res.replaceAll("Â·", "&middot;");
		res = res.replaceAll("Â¸", "&cedil;");
		res = res.replaceAll("Â¹", "&sup1;");
		res = res.replaceAll("Âº", "&ordm;");
		res = res.replaceAll("Â»", "&raquo;");
		res = res.replaceAll("Â¼", "&frac14;");
		res = res.replaceAll("Â½", "&frac12;");
		res = res.replaceAll("Â¾", "&frac34;");
		res = res.replaceAll("Â¿", "&iquest;");
		res = res.replaceAll("Ã€", "&Agrave;");
		res = res.replaceAll("\u00c3\ufffd", "&Aacute;");
		res = res.replaceAll("Ã‚", "&Acirc;");
		res = res.replaceAll("Ãƒ", "&Atilde;");
		res = res.replaceAll("Ã„", "&Auml;");
		res = res.replaceAll("Ã…", "&Aring;");
		res = res.replaceAll("Ã†", "&AElig;");
		res = res.replaceAll("Ã‡", "&Ccedil;");
		res = res.replaceAll("Ãˆ", "&Egrave;");
		res = res.replaceAll("Ã‰", "&Eacute;");
		res = res.replaceAll("ÃŠ", "&Ecirc;");
		res = res.replaceAll("Ã‹", "&Euml;");
		res = res.replaceAll("ÃŒ", "&Igrave;");
		res = res.replaceAll("\u00c3\ufffd", "&Iacute;");
		res = res.replaceAll("ÃŽ", "&Icirc;");
		res = res.replaceAll("\u00c3\ufffd", "&Iuml;");
		res = res.replaceAll("\u00c3\ufffd", "&ETH;");
		res = res.replaceAll("Ã‘", "&Ntilde;");
		res = res.replaceAll("Ã’", "&Ograve;");
		res = res.replaceAll("Ã“", "&Oacute;");
		res = res.replaceAll("Ã”", "&Ocirc;");
		res = res.replaceAll("Ã•", "&Otilde;");
		res = res.replaceAll("Ã–", "&Ouml;");
		res = res.replaceAll("Ã—", "&times;");
		res = res.replaceAll("Ã˜", "&Oslash;");
		res = res.replaceAll("Ã™", "&Ugrave;");
		res = res.replaceAll("Ãš", "&Uacute;");
		res = res.replaceAll("Ã›", "&Ucirc;");
		res = res.replaceAll("Ãœ", "&Uuml;");
		res = res.replaceAll("\u00c3\ufffd", "&Yacute;");
		res = res.replaceAll("Ãž", "&THORN;");
		res = res.replaceAll("ÃŸ", "&szlig;");
		res = res.replaceAll("\u00c3\u00a0", "&agrave;");
		res = res.replaceAll("Ã¡", "&aacute;");
		res = res.replaceAll("Ã¢", "&acirc;");
		res = res.replaceAll("Ã£", "&atilde;");
		res = res.replaceAll("Ã¤", "&auml;");
		res = res.replaceAll("Ã¥", "&aring;");
		res = res.replaceAll("Ã¦", "&aelig;");
		res = res.replaceAll("Ã§", "&ccedil;");
		res = res.replaceAll("Ã¨", "&egrave;");
		res = res.replaceAll("Ã©", "&eacute;");
		res = res.replaceAll("Ãª", "&ecirc;");
		res = res.replaceAll("Ã«", "&euml;");
		res = res.replaceAll("Ã¬", "&igrave;");
		res = res.replaceAll("Ã­", "&iacute;");
		res = res.replaceAll("Ã®", "&icirc;");
		res = res.replaceAll("Ã¯", "&iuml;");
		res = res.replaceAll("Ã°", "&eth;");
		res = res.replaceAll("Ã±", "&ntilde;");
		res = res.replaceAll("Ã²", "&ograve;");
		res = res.replaceAll("Ã³", "&oacute;");
		res = res.replaceAll("Ã´", "&ocirc;");
		res = res.replaceAll("Ãµ", "&otilde;");
		res = res.replaceAll("Ã¶", "&ouml;");
		res = res.replaceAll("Ã·", "&divide;");
		res = res.replaceAll("Ã¸", "&oslash;");
		res = res.replaceAll("Ã¹", "&ugrave;");
		res = res.replaceAll("Ãº", "&uacute;");
		res = res.replaceAll("Ã»", "&ucirc;");
		res = res.replaceAll("Ã¼", "&uuml;");
		res = res.replaceAll("Ã½", "&yacute;");
		res = res.replaceAll("Ã¾", "&thorn;");
		res = res.replaceAll("Ã¿", "&yuml;");
		res = res.replaceAll("â€“", "&ndash;");
		res = res.replaceAll("â€”", "&mdash;");
		res = res.replaceAll("â€˜", "&lsquo;");
		res = res.replaceAll("â€™", "&rsquo;");
		res = res.replaceAll("â€š", "&sbquo;");
		res = res.replaceAll("â€œ", "&ldquo;");
		res = res.replaceAll("\u00e2\u20ac\ufffd", "&rdquo;");
		res = res.replaceAll("â€ž", "&bdquo;");
		res = res.replaceAll("\u00e2\u20ac\u00a0", "&dagger;");
		res = res.replaceAll("â€¡", "&Dagger;");
		res = res.replaceAll("â€¦", "&hellip;");
		res = res.replaceAll("â€°", "&permil;");
		res = res.replaceAll("â€¹", "&lsaquo;");
		res = res.replaceAll("â€º", "&rsaquo;");
		
		return res;
	}

	/**
	 * Matches only uppercase hex after '%', so "%3c" stays as it is, and any code not listed
	 * passes through unchanged. The %A1..%FF codes are turned into the literals listed before the
	 * ASCII codes are handled.
	 */
	public static String decodeURL (String p_Str) {
		String res = p_Str;

		res = res.replaceAll("%A1", "Â¡");
		res = res.replaceAll("%A2", "Â¢");
		res = res.replaceAll("%A3", "Â£");
		res = res.replaceAll("%A4", "Â¤");
		res = res.replaceAll("%A5", "Â¥");
		res = res.replaceAll("%A6", "Â¦");
		res = res.replaceAll("%A7", "Â§");
		res = res.replaceAll("%A8", "Â¨");
		res = res.replaceAll("%A9", "Â©");
		res = res.replaceAll("%AA", "Âª");
		res = res.replaceAll("%AB", "Â«");
		res = res.replaceAll("%AC", "Â¬");
		res = res.replaceAll("%AD", "\u00c2\u00ad");
		res = res.replaceAll("%AE", "Â®");
		res = res.replaceAll("%AF", "Â¯");
		res = res.replaceAll("%B0", "Â°");
		res = res.replaceAll("%B1", "Â±");
		res = res.replaceAll("%B2", "Â²");
		res = res.replaceAll("%B3", "Â³");
		res = res.replaceAll("%B4", "Â´");
		res = res.replaceAll("%B5", "Âµ");
		res = res.replaceAll("%B6", "Â¶");
		res = res.replaceAll("%B7", "Â·");
		res = res.replaceAll("%B8", "Â¸");
		res = res.replaceAll("%B9", "Â¹");
		res = res.replaceAll("%BA", "Âº");
		res = res.replaceAll("%BB", "Â»");
		res = res.replaceAll("%BC", "Â¼");
		res = res.replaceAll("%BD", "Â½");
		res = res.replaceAll("%BE", "Â¾");
		res = res.replaceAll("%BF", "Â¿");
		res = res.replaceAll("%C0", "Ã€");
		res = res.replaceAll("%C1", "\u00c3\ufffd");
		res = res.replaceAll("%C2", "Ã‚");
		res = res.replaceAll("%C3", "Ãƒ");
		res = res.replaceAll("%C4", "Ã„");
		res = res.replaceAll("%C5", "Ã…");
		res = res.replaceAll("%C6", "Ã†");
		res = res.replaceAll("%C7", "Ã‡");
		res = res.replaceAll("%C8", "Ãˆ");
		res = res.replaceAll("%C9", "Ã‰");
		res = res.replaceAll("%CA", "ÃŠ");
		res = res.replaceAll("%CB", "Ã‹");
		res = res.replaceAll("%CC", "ÃŒ");
		res = res.replaceAll("%CD", "\u00c3\ufffd");
		res = res.replaceAll("%CE", "ÃŽ");
		res = res.replaceAll("%CF", "\u00c3\ufffd");
		res = res.replaceAll("%D0", "\u00c3\ufffd");
		res = res.replaceAll("%D1", "Ã‘");
		res = res.replaceAll("%D2", "Ã’");
		res = res.replaceAll("%D3", "Ã“");
		res = res.replaceAll("%D4", "Ã”");
		res = res.replaceAll("%D5", "Ã•");
		res = res.replaceAll("%D6", "Ã–");
		res = res.replaceAll("%D7", "Ã—");
		res = res.replaceAll("%D8", "Ã˜");
		res = res.replaceAll("%D9", "Ã™");
		res = res.replaceAll("%DA", "Ãš");
		res = res.replaceAll("%DB", "Ã›");
		res = res.replaceAll("%DC", "Ãœ");
		res = res.replaceAll("%DD", "\u00c3\ufffd");
		res = res.replaceAll("%DE", "Ãž");
		res = res.replaceAll("%DF", "ÃŸ");
		res = res.replaceAll("%E0", "\u00c3\u00a0");
		res = res.replaceAll("%E1", "Ã¡");
		res = res.replaceAll("%E2", "Ã¢");
		res = res.replaceAll("%E3", "Ã£");
		res = res.replaceAll("%E4", "Ã¤");
		res = res.replaceAll("%E5", "Ã¥");
		res = res.replaceAll("%E6", "Ã¦");
		res = res.replaceAll("%E7", "Ã§");
		res = res.replaceAll("%E8", "Ã¨");
		res = res.replaceAll("%E9", "Ã©");
		res = res.replaceAll("%EA", "Ãª");
		res = res.replaceAll("%EB", "Ã«");
		res = res.replaceAll("%EC", "Ã¬");
		res = res.replaceAll("%ED", "Ã­");
		res = res.replaceAll("%EE", "Ã®");
		res = res.replaceAll("%EF", "Ã¯");
		res = res.replaceAll("%F0", "Ã°");
		res = res.replaceAll("%F1", "Ã±");
		res = res.replaceAll("%F2", "Ã²");
		res = res.replaceAll("%F3", "Ã³");
		res = res.replaceAll("%F4", "Ã´");
		res = res.replaceAll("%F5", "Ãµ");
		res = res.replaceAll("%F6", "Ã¶");
		res = res.replaceAll("%F7", "Ã·");
		res = res.replaceAll("%F8", "Ã¸");
		res = res.replaceAll("%F9", "Ã¹");
		res = res.replaceAll("%FA", "Ãº");
		res = res.replaceAll("%FB", "Ã»");
		res = res.replaceAll("%FC", "Ã¼");
		res = res.replaceAll("%FD", "Ã½");
		res = res.replaceAll("%FE", "Ã¾");
		res = res.replaceAll("%FF", "Ã¿");
		// Uses the char form because '+' is a regex quantifier. It runs before "%2B" is decoded,
		// so an encoded plus survives as a plus: "a+b%2Bc" gives "a b+c".
		res = res.replace('+', ' ');
		res = res.replaceAll("%22", "\"");
		res = res.replaceAll("%23", "#");
		res = res.replaceAll("%27", "'");
		res = res.replaceAll("%2F", "/");
		res = res.replaceAll("%3C", "<");
		res = res.replaceAll("%3E", ">");
		res = res.replaceAll("%5B", "[");
		// Uses literal replace because, in a replaceAll replacement, a lone backslash is an escape
		// character and would make the call throw.
		res = res.replace("%5C", "\\");
		res = res.replaceAll("%5D", "]");
		res = res.replaceAll("%5E", "^");
		res = res.replaceAll("%7B", "{");
		res = res.replaceAll("%7C", "|");
		res = res.replaceAll("%7D", "}");
		res = res.replaceAll("%7E", "~");
		
		res = res.replaceAll("%3D", "=");
		res = res.replaceAll("%26", "&");
		res = res.replaceAll("%3F", "?");
		
		res = res.replaceAll("%2B", "+");
		// Decoded last, so "%253C" yields the text "%3C" rather than "<".
		res = res.replaceAll("%25", "%");
		
		return res;
	}
	
	/**
	 * Escapes '%' first, so the codes inserted by the later steps are not escaped again. The '+'
	 * is then escaped before spaces become '+', which keeps the two apart. "50% a+b" becomes
	 * "50%25 a+b", then "50%25 a%2Bb", then "50%25+a%2Bb".
	 */
	public static String encodeURL (String p_Str) {
		String res = p_Str;
		
		res = res.replaceAll("%", "%25");
		
		// The pattern is escaped because a bare "+" is not a valid regex.
		res = res.replaceAll("\\+", "%2B");
		res = res.replace(' ', '+');
		res = encodeISORest(res);
		
		return res;
	}

	/**
	 * Like encodeURL, but a space becomes "%20" instead of '+'. This runs after the '%' step, so
	 * the inserted "%20" is not turned into "%2520": "a b" gives "a%20b".
	 */
	public static String encodeISO (String p_Str) {
		String res = p_Str;
		
		res = res.replaceAll("%", "%25");
		
		res = res.replaceAll(" ", "%20");
		res = res.replaceAll("\\+", "%2B");

		res = encodeISORest(res);
		return res;
	}
		
	/**
	 * Never escapes '%', so the callers must escape it before calling. None of the patterns here
	 * contain '%', so the codes this method inserts are never touched by its own later steps. The
	 * regex metacharacters ? [ \ ] ^ { | } are escaped in their patterns so that they match
	 * literally.
	 */
	private static String encodeISORest (String p_Str) {
		String res = p_Str;
		
		res = res.replaceAll("\\?", "%3F");
		res = res.replaceAll("\"", "%22");
		res = res.replaceAll("#", "%23");
		res = res.replaceAll("&", "%26");
		res = res.replaceAll("'", "%27");
		res = res.replaceAll("/", "%2F");
		res = res.replaceAll("<", "%3C");
		res = res.replaceAll("=", "%3D");
		res = res.replaceAll(">", "%3E");
		res = res.replaceAll("\\[", "%5B");
		// "\\\\" in Java source is the regex \\, which matches one literal backslash.
		res = res.replaceAll("\\\\", "%5C");
		res = res.replaceAll("\\]", "%5D");
		res = res.replaceAll("\\^", "%5E");
		res = res.replaceAll("\\{", "%7B");
		res = res.replaceAll("\\|", "%7C");
		res = res.replaceAll("\\}", "%7D");
		res = res.replaceAll("~", "%7E");
		// The rest of the chain maps each listed literal to the fixed %XX code beside it, after
		// the ASCII escapes are done.
		res = res.replaceAll("â€˜", "%91");
		res = res.replaceAll("â€™", "%92");
		res = res.replaceAll("â€œ", "%93");
		res = res.replaceAll("\u00e2\u20ac\ufffd", "%94");
		res = res.replaceAll("â€¢", "%95");
		res = res.replaceAll("â€“", "%96");
		res = res.replaceAll("â€”", "%97");
		res = res.replaceAll("Ëœ", "%98");
		res = res.replaceAll("â„¢", "%99");
		res = res.replaceAll("Å¡", "%9A");
		res = res.replaceAll("â€º", "%9B");
		res = res.replaceAll("Å“", "%9C");
		res = res.replaceAll("Å¾", "%9E");
		res = res.replaceAll("Å¸", "%9F");
		res = res.replaceAll("Â¡", "%A1");
		res = res.replaceAll("Â¢", "%A2");
		res = res.replaceAll("Â£", "%A3");
		res = res.replaceAll("Â¤", "%A4");
		res = res.replaceAll("Â¥", "%A5");
		res = res.replaceAll("Â¦", "%A6");
		res = res.replaceAll("Â§", "%A7");
		res = res.replaceAll("Â¨", "%A8");
		res = res.replaceAll("Â©", "%A9");
		res = res.replaceAll("Âª", "%AA");
		res = res.replaceAll("Â«", "%AB");
		res = res.replaceAll("Â¬", "%AC");
		res = res.replaceAll("\u00c2\u00ad", "%AD");
		res = res.replaceAll("Â®", "%AE");
		res = res.replaceAll("Â¯", "%AF");
		res = res.replaceAll("Â°", "%B0");
		res = res.replaceAll("Â±", "%B1");
		res = res.replaceAll("Â²", "%B2");
		res = res.replaceAll("Â³", "%B3");
		res = res.replaceAll("Â´", "%B4");
		res = res.replaceAll("Âµ", "%B5");
		res = res.replaceAll("Â¶", "%B6");
		res = res.replaceAll("Â·", "%B7");
		res = res.replaceAll("Â¸", "%B8");
		res = res.replaceAll("Â¹", "%B9");
		res = res.replaceAll("Âº", "%BA");
		res = res.replaceAll("Â»", "%BB");
		res = res.replaceAll("Â¼", "%BC");
		res = res.replaceAll("Â½", "%BD");
		res = res.replaceAll("Â¾", "%BE");
		res = res.replaceAll("Â¿", "%BF");
		res = res.replaceAll("Ã€", "%C0");
		res = res.replaceAll("\u00c3\ufffd", "%C1");
		res = res.replaceAll("Ã‚", "%C2");
		res = res.replaceAll("Ãƒ", "%C3");
		res = res.replaceAll("Ã„", "%C4");
		res = res.replaceAll("Ã…", "%C5");
		res = res.replaceAll("Ã†", "%C6");
		res = res.replaceAll("Ã‡", "%C7");
		res = res.replaceAll("Ãˆ", "%C8");
		res = res.replaceAll("Ã‰", "%C9");
		res = res.replaceAll("ÃŠ", "%CA");
		res = res.replaceAll("Ã‹", "%CB");
		res = res.replaceAll("ÃŒ", "%CC");
		res = res.replaceAll("\u00c3\ufffd", "%CD");
		res = res.replaceAll("ÃŽ", "%CE");
		res = res.replaceAll("\u00c3\ufffd", "%CF");
		res = res.replaceAll("\u00c3\ufffd", "%D0");
		res = res.replaceAll("Ã‘", "%D1");
		res = res.replaceAll("Ã’", "%D2");
		res = res.replaceAll("Ã“", "%D3");
		res = res.replaceAll("Ã”", "%D4");
		res = res.replaceAll("Ã•", "%D5");
		res = res.replaceAll("Ã–", "%D6");
		res = res.replaceAll("Ã—", "%D7");
		res = res.replaceAll("Ã˜", "%D8");
		res = res.replaceAll("Ã™", "%D9");
		res = res.replaceAll("Ãš", "%DA");
		res = res.replaceAll("Ã›", "%DB");
		res = res.replaceAll("Ãœ", "%DC");
		res = res.replaceAll("\u00c3\ufffd", "%DD");
		res = res.replaceAll("Ãž", "%DE");
		res = res.replaceAll("ÃŸ", "%DF");
		res = res.replaceAll("\u00c3\u00a0", "%E0");
		res = res.replaceAll("Ã¡", "%E1");
		res = res.replaceAll("Ã¢", "%E2");
		res = res.replaceAll("Ã£", "%E3");
		res = res.replaceAll("Ã¤", "%E4");
		res = res.replaceAll("Ã¥", "%E5");
		res = res.replaceAll("Ã¦", "%E6");
		res = res.replaceAll("Ã§", "%E7");
		res = res.replaceAll("Ã¨", "%E8");
		res = res.replaceAll("Ã©", "%E9");
		res = res.replaceAll("Ãª", "%EA");
		res = res.replaceAll("Ã«", "%EB");
		res = res.replaceAll("Ã¬", "%EC");
		res = res.replaceAll("Ã­", "%ED");
		res = res.replaceAll("Ã®", "%EE");
		res = res.replaceAll("Ã¯", "%EF");
		res = res.replaceAll("Ã°", "%F0");
		res = res.replaceAll("Ã±", "%F1");
		res = res.replaceAll("Ã²", "%F2");
		res = res.replaceAll("Ã³", "%F3");
		res = res.replaceAll("Ã´", "%F4");
		res = res.replaceAll("Ãµ", "%F5");
		res = res.replaceAll("Ã¶", "%F6");
		res = res.replaceAll("Ã·", "%F7");
		res = res.replaceAll("Ã¸", "%F8");
		res = res.replaceAll("Ã¹", "%F9");
		res = res.replaceAll("Ãº", "%FA");
		res = res.replaceAll("Ã»", "%FB");
		res = res.replaceAll("Ã¼", "%FC");
		res = res.replaceAll("Ã½", "%FD");
		res = res.replaceAll("Ã¾", "%FE");
		res = res.replaceAll("Ã¿", "%FF");

		return res;
	}
	
	
	/**
	 * Hashes the bytes from the default charset, so the digest of non-ASCII text can differ
	 * between JVMs with different defaults. The result is lowercase hex with no separators, unlike
	 * byteArrayToHexString.
	 */
	static public String digestSHA(String p_Str) {
		String res = "";
		
		try {
			byte[]			raw = p_Str.getBytes();
			MessageDigest	md = MessageDigest.getInstance("SHA");
				
			md.update(raw);
			byte[]	dig = md.digest();
			res = hexEncode(dig);
			
		} catch (Exception e) {
		}
		
		return res;
	}
	
	/**
	 * Replaces every "{0}" in p_Str with p_subStr. For format("{0}-{0}", "ab"), x=0 appends "ab"
	 * and sets n=3; x=4 appends "-ab" and sets n=7; the next search returns -1, and the empty tail
	 * gives "ab-ab". Without any marker it returns p_Str's text unchanged. A null p_subStr is
	 * appended as "null", and a null p_Str throws NullPointerException.
	 */
	static public String format(String p_Str, String p_subStr) {
		String	rStr = "";
		int n = 0;
		// The search resumes at n, past the marker just replaced, and it searches p_Str rather
		// than the result, so a "{0}" inside p_subStr is left in place.
		for (int x = p_Str.indexOf(FIELD0); -1 != x; x = p_Str.indexOf(FIELD0, n)) {
			rStr += p_Str.substring(n, x);
			rStr += p_subStr;
			n = x + FLEN;
		}
		rStr += p_Str.substring(n);
		return rStr;
	}
	
	/**
	 * Runs two passes, and the second scans rStr0, which already contains p_subStr0. A "{1}"
	 * inside p_subStr0 is therefore replaced as well: format("{0}-{1}", "{1}", "x") gives
	 * "{1}-{1}" after the first pass and "x-x" after the second.
	 */
	static public String format(String p_Str, String p_subStr0, String p_subStr1) {
		String rStr0 = "", rStr1 = "";
		int n = 0, x;
		
		for (x = p_Str.indexOf(FIELD0); -1 != x; x = p_Str.indexOf(FIELD0, n)) {
			rStr0 += p_Str.substring(n, x);
			rStr0 += p_subStr0;
			n = x + FLEN;
		}
		rStr0 += p_Str.substring(n);
		// Resets n because it must now index into rStr0, not p_Str.
		n = 0;
		for (x = rStr0.indexOf(FIELD1); -1 != x; x = rStr0.indexOf(FIELD1, n)) {
			rStr1 += rStr0.substring(n, x);
			rStr1 += p_subStr1;
			n = x + FLEN;
		}
		rStr1 += rStr0.substring(n);
		return rStr1;
	}
	
	/**
	 * Runs three passes in the same way, so a "{2}" inside p_subStr0 or p_subStr1 is also replaced
	 * by p_subStr2.
	 */
	static public String format(String p_Str, String p_subStr0, String p_subStr1, String p_subStr2) {
		String rStr0 = "", rStr1 = "", rStr2 = "";
		int n = 0, x;
		
		for (x = p_Str.indexOf(FIELD0); -1 != x; x = p_Str.indexOf(FIELD0, n)) {
			rStr0 += p_Str.substring(n, x);
			rStr0 += p_subStr0;
			n = x + FLEN;
		}
		rStr0 += p_Str.substring(n);
		n = 0;
		for (x = rStr0.indexOf(FIELD1); -1 != x; x = rStr0.indexOf(FIELD1, n)) {
			rStr1 += rStr0.substring(n, x);
			rStr1 += p_subStr1;
			n = x + FLEN;
		}
		rStr1 += rStr0.substring(n);
		// Resets n before scanning rStr1, for the same reason as in the earlier passes.
		n = 0;
		for (x = rStr1.indexOf(FIELD2); -1 != x; x = rStr1.indexOf(FIELD2, n)) {
			rStr2 += rStr1.substring(n, x);
			rStr2 += p_subStr2;
			n = x + FLEN;
		}
		rStr2 += rStr1.substring(n);
		return rStr2;
	}
	
	/**
	 * Masking with 0xf0 promotes the byte to an int and drops the sign extension, so >> 4 stays
	 * within 0..15: (byte)0xA5 gives "a5". Each byte yields exactly two lowercase digits.
	 */
	private static String hexEncode(byte[] aInput) {
		StringBuffer result = new StringBuffer();
		char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		for (int idx = 0; idx < aInput.length; ++idx) {
			byte b = aInput[idx];
			result.append(digits[(b & 0xf0) >> 4]);
			result.append(digits[b & 0x0f]);
		}
		return result.toString();
	}

}
