package com.valtevex.DBacc;

//==============================================================================
/** class for DB access based on {@link SQLRslt} </br>
 *
 */
//==============================================================================
public class MSDBacc extends SQLRslt {

}
