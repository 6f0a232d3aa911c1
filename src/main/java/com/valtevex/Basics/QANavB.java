package com.valtevex.Basics;

/**
 * Version information of the classes of ValteVex.Basics.
 * <br>
 *
 */
public class QANavB
{
  /**
   * Version Number: 'V&lt;VersionNumber>'.
   */
  public String m_Version     = "V03.04.011";
  /**
   * Kept next to m_Version. Both are instance fields, so reading them needs an instance.
   */
  public String m_VersionDate = "2009-05-25";
  

}
