import com.valtevex.Basics.Rslt;
import com.valtevex.Basics.Rslt2DArray;
import com.valtevex.Basics.RsltString;
import com.valtevex.Basics.RsltTable;
import com.valtevex.Basics.ToolsBase;
import com.valtevex.DBacc.DBacc2;
import com.valtevex.XMLDB.XMLDB;

/**
 * The library's example: stores an XML file with XMLDB, lists what is stored and exports the
 * document again. Needs the local MariaDB of scripts/start-mariadb.sh and the UID server.
 * Arguments: the XML file to import, the file to export to.
 */
public class XMLDBExample {

  static void printRows(String p_Title, RsltTable p_Tbl) {
    ToolsBase.println(p_Title);
    for (int i = 0; i < p_Tbl.getRowNum(); i++) {
      ToolsBase.println("  " + String.join(" | ", p_Tbl.getRow(i)));
    }
  }

  public static void main(String[] args) {
    XMLDB xdb = new XMLDB(new DBacc2("xmldb", "127.0.0.1:3306", "valtevex", "valtevex"), "localhost");
    if (xdb.notOK()) {
      ToolsBase.handleErrors(xdb);
      return;
    }
    RsltString uid = xdb.importXMLFile(args[0]);
    if (uid.notOK()) {
      ToolsBase.handleErrors(uid);
      return;
    }
    ToolsBase.println("Imported " + args[0] + " as " + uid.getString());

    RsltTable top = xdb.getTopNodeLst();
    if (top.notOK()) {
      ToolsBase.handleErrors(top);
      return;
    }
    printRows("Top nodes (UID | element | attributes):", top);

    Rslt2DArray attrs = new Rslt2DArray(2);
    attrs.add(new String[] {"type", "fruit"});
    RsltTable fruit = xdb.getNodeLstByAttrs("item", attrs);
    if (fruit.notOK()) {
      ToolsBase.handleErrors(fruit);
      return;
    }
    printRows("Items with type=\"fruit\":", fruit);

    Rslt res = xdb.export2File(uid.getString(), args[1], "XMLDBExample");
    if (res.notOK()) {
      ToolsBase.handleErrors(res);
      return;
    }
    ToolsBase.println("Exported to " + args[1]);
  }
}
