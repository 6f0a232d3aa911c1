package com.valtevex.Basics;

import java.util.ArrayList;

//==============================================================================
/** class to have some simple helper-functions</br>
 *
 */
//==============================================================================
public class ToolsBase {

    //=======================================================================
    /**
     * handleErrors(result) writes status and messages to the console.
     *
     * @param res the Rslt to handle.
     */
    //=======================================================================
    public static void handleErrors(IRslt res) {
        if (res.notOK()) {
            println("Status: " + res.getRsltStatVal());
            println("Last Message: " + res.getRsltFinalMsg());
            ArrayList<String> addInfo = res.getRsltAddInfo();
            int x = addInfo.size();
            if (x > 0)
                println("Messages:");
            for (int i = 0; i < x ; i++) {
                println(addInfo.get(i));
            }
        }
    }
    //=======================================================================
    /**
     * print(String) shortcut for System.out.print(String).
     *
     * @param text  the desired text to print.
     */
    //=======================================================================
    public static void print(String text) {
        System.out.print(text);
    }


    //=======================================================================
    /**
     * println(String) shortcut for System.out.println(String).
     *
     * @param text  the desired text to print.
     */
    //=======================================================================
    public static void println(String text) {
        System.out.println(text);
    }
}
